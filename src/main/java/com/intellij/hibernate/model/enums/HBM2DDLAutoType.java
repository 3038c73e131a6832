/*
 * The allowed values of the hbm2ddl.auto setting. Each constant keeps its XML spelling, such as
 * "create-drop" for CREATE_DROP, and getValue returns it.
 */
package com.intellij.hibernate.model.enums;

import com.intellij.util.xml.NamedEnum;

import org.jetbrains.annotations.NotNull;

public enum HBM2DDLAutoType implements NamedEnum {
  VALIDATE("validate"),
  UPDATE("update"),
  CREATE("create"),
  CREATE_DROP("create-drop");

  private final String myValue;

  HBM2DDLAutoType(@NotNull final String value) {
    myValue = value;
  }

  @Override
  public @NotNull String getValue() {
    return myValue;
  }
}
