/*
 * The connection release modes, each paired with its underscore-separated XML value, such as
 * "after_transaction", which getValue returns.
 */
package com.intellij.hibernate.model.enums;

import com.intellij.util.xml.NamedEnum;

import org.jetbrains.annotations.NotNull;

public enum ReleaseConnectionsType implements NamedEnum {
  AUTO("auto"),
  ON_CLOSE("on_close"),
  AFTER_TRANSACTION("after_transaction"),
  AFTER_STATEMENT("after_statement");

  private final String myValue;

  ReleaseConnectionsType(@NotNull final String value) {
    myValue = value;
  }

  @Override
  public @NotNull String getValue() {
    return myValue;
  }
}
