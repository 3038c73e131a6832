// Stand-in for the IntelliJ Platform's DOM Converter: turns the text of an XML value into its meaning, or null.
package com.intellij.util.xml;

import org.jetbrains.annotations.Nullable;

public abstract class Converter<T> {
  public static final Converter<Integer> INTEGER_CONVERTER = new Converter<>() {
    @Override
    public Integer fromString(@Nullable final String s, final ConvertContext context) {
      try {
        return s == null ? null : Integer.valueOf(s.trim());
      }
      catch (NumberFormatException e) {
        return null;
      }
    }
  };

  public abstract @Nullable T fromString(@Nullable String s, ConvertContext context);
}
