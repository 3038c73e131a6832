// Stand-in for the IntelliJ JPA support's ClassWithShortcutsResolvingConverter: a class of the module's libraries that extends a base class.
package com.intellij.jpa.model.xml.impl.converters;

import com.intellij.openapi.module.Module;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ClassWithShortcutsResolvingConverter extends ResolvingConverter<Class<?>> {
  protected abstract @Nullable String getBaseClassName(ConvertContext context);

  protected abstract @NotNull Map<String, String> getShortcutsMap(ConvertContext context);

  /** The value, or the class its shortcut stands for, loaded (not initialised) from the module's libraries, if it extends the base class. */
  @Override
  public Class<?> fromString(@Nullable final String s, final ConvertContext context) {
    final Module module = context.getModule();
    final String baseClassName = getBaseClassName(context);
    if (s == null || module == null || baseClassName == null) return null;
    final ClassLoader loader = module.getLibrariesClassLoader();
    try {
      final Class<?> aClass = Class.forName(getShortcutsMap(context).getOrDefault(s, s), false, loader);
      return Class.forName(baseClassName, false, loader).isAssignableFrom(aClass) ? aClass : null;
    }
    catch (ClassNotFoundException | LinkageError e) {
      return null;
    }
  }
}
