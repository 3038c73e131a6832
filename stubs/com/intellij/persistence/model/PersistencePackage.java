// Stand-in for the IntelliJ JPA support's PersistencePackage: a persistence unit, with its provider.
package com.intellij.persistence.model;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;

public interface PersistencePackage extends DomElement {
  @NotNull GenericDomValue<String> getProvider();
}
