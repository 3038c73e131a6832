// Stand-in for the IntelliJ Platform's ConvertContext: the file whose value is converted, and its module.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConvertContext {
  private final XmlFile myFile;

  public ConvertContext(@NotNull final XmlFile file) {
    myFile = file;
  }

  public @NotNull XmlFile getFile() {
    return myFile;
  }

  public @Nullable Module getModule() {
    return myFile.getModule();
  }
}
