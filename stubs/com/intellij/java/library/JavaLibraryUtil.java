// Stand-in for the IntelliJ Platform's JavaLibraryUtil: whether a module's libraries hold a class.
package com.intellij.java.library;

import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.NotNull;

public final class JavaLibraryUtil {
  public static boolean hasLibraryClass(@NotNull final Module module, @NotNull final String className) {
    return module.getLibrariesClassLoader().findResource(className.replace('.', '/') + ".class") != null;
  }
}
