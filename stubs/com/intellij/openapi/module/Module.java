// Stand-in for the IntelliJ Platform's Module: the user's module, as the class path of its libraries' jars.
package com.intellij.openapi.module;

import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

public final class Module {
  private final URLClassLoader myLibrariesClassLoader;

  public Module(@NotNull final Path... jars) {
    final URL[] urls = new URL[jars.length];
    for (int i = 0; i < jars.length; i++) {
      try {
        urls[i] = jars[i].toUri().toURL();
      }
      catch (MalformedURLException e) {
        throw new UncheckedIOException(e);
      }
    }
    myLibrariesClassLoader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
  }

  /** The classes of the module's libraries, and of the JDK beneath them. */
  public @NotNull URLClassLoader getLibrariesClassLoader() {
    return myLibrariesClassLoader;
  }
}
