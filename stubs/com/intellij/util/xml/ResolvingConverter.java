// Stand-in for the IntelliJ Platform's ResolvingConverter, with its boolean and any-text converters.
package com.intellij.util.xml;

import org.jetbrains.annotations.Nullable;

public abstract class ResolvingConverter<T> extends Converter<T> {
  public static final ResolvingConverter<Boolean> BOOLEAN_CONVERTER = new ResolvingConverter<>() {
    @Override
    public Boolean fromString(@Nullable final String s, final ConvertContext context) {
      return "true".equals(s) || "false".equals(s) ? Boolean.valueOf(s) : null;
    }
  };

  public static final ResolvingConverter<String> EMPTY_CONVERTER = new ResolvingConverter<>() {
    @Override
    public String fromString(@Nullable final String s, final ConvertContext context) {
      return s;
    }
  };
}
