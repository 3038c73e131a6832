// Stand-in for the IntelliJ Platform's EnumConverter: the constant whose XML value is the text.
package com.intellij.util.xml;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnumConverter<T extends Enum<T>> extends ResolvingConverter<T> {
  private final Class<T> myType;

  private EnumConverter(@NotNull final Class<T> type) {
    myType = type;
  }

  public static <T extends Enum<T>> @NotNull EnumConverter<T> createEnumConverter(@NotNull final Class<T> type) {
    return new EnumConverter<>(type);
  }

  @Override
  public T fromString(@Nullable final String s, final ConvertContext context) {
    for (T constant : myType.getEnumConstants()) {
      final String value = constant instanceof NamedEnum ? ((NamedEnum)constant).getValue() : constant.name();
      if (value.equals(s)) return constant;
    }
    return null;
  }
}
