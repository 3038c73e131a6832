/*
 * The entity modes a setting can take, each held with the string it is written as in XML, which
 * getValue returns.
 */
package com.intellij.hibernate.model.enums;

import com.intellij.util.xml.NamedEnum;

import org.jetbrains.annotations.NotNull;

public enum EntityModeType implements NamedEnum {
  POJO("pojo"),
  DOM4J("dom4j"),
  DYNAMIC_MAP("dynamic-map");

  private final String myValue;

  EntityModeType(@NotNull final String value) {
    myValue = value;
  }

  @Override
  public @NotNull String getValue() {
    return myValue;
  }
}
