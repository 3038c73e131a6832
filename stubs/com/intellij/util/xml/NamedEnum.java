// Stand-in for the IntelliJ Platform's NamedEnum: an enum constant's value as XML writes it.
package com.intellij.util.xml;

public interface NamedEnum {
  String getValue();
}
