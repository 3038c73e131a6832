// Stand-in for the IntelliJ Platform's ConverterManager: one instance of each converter class.
package com.intellij.util.xml;

import com.intellij.openapi.application.ApplicationManager;

import org.jetbrains.annotations.NotNull;

public final class ConverterManager {
  public <T extends Converter<?>> @NotNull T getConverterInstance(@NotNull final Class<T> converterClass) {
    return ApplicationManager.getApplication().getService(converterClass);
  }
}
