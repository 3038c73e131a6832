// Stand-in for the IntelliJ JPA support's PersistenceConverters: a provider of converters for persistence setting values.
package com.intellij.jpa.model.xml.impl.converters.providers;

import com.intellij.javaee.model.xml.persistence.Property;
import com.intellij.jpa.model.xml.impl.converters.ClassWithShortcutsResolvingConverter;
import com.intellij.jpa.model.xml.impl.converters.PersistenceConvertersRegistry;
import com.intellij.openapi.util.Condition;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.DomElement;

import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PersistenceConverters {
  protected final PersistenceConvertersRegistry myRegistry = new PersistenceConvertersRegistry();

  protected abstract Condition<Property> getCondition();

  /** The converter that the host uses for the value of the setting {@code name} in {@code element}. */
  public @Nullable Converter<?> getValueConverter(@NotNull final DomElement element, @Nullable final String name) {
    return myRegistry.getValueConverter(element, name);
  }

  protected static @NotNull Converter<?> getPsiClassConverter(@NotNull final String baseClassName) {
    return new ClassWithShortcutsResolvingConverter() {
      @Override
      protected String getBaseClassName(final ConvertContext context) {
        return baseClassName;
      }

      @Override
      protected @NotNull Map<String, String> getShortcutsMap(final ConvertContext context) {
        return Collections.emptyMap();
      }
    };
  }
}
