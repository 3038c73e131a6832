// Stand-in for the IntelliJ Platform's DomElement: an XML tag seen through a DOM interface (see DomManager).
package com.intellij.util.xml;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DomElement {
  @Nullable DomElement getParent();

  <T extends DomElement> @Nullable T getParentOfType(@NotNull Class<T> type, boolean strict);
}
