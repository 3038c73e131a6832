// Stand-in for the IntelliJ Platform's XmlFile: an XML file of the project, in its module or in none.
package com.intellij.psi.xml;

import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.Nullable;

public final class XmlFile {
  private final Module myModule;

  public XmlFile(@Nullable final Module module) {
    myModule = module;
  }

  public @Nullable Module getModule() {
    return myModule;
  }
}
