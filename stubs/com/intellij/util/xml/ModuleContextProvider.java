// Stand-in for the IntelliJ Platform's ModuleContextProvider: the modules a file is seen in.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlFile;

import org.jetbrains.annotations.NotNull;

public final class ModuleContextProvider {
  public static Module @NotNull [] getModules(@NotNull final XmlFile file) {
    final Module module = file.getModule();
    return module == null ? new Module[0] : new Module[]{module};
  }
}
