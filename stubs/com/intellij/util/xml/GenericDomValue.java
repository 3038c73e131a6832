// Stand-in for the IntelliJ Platform's GenericDomValue: the text of a sub-tag.
package com.intellij.util.xml;

import org.jetbrains.annotations.Nullable;

public interface GenericDomValue<T> {
  @Nullable String getStringValue();
}
