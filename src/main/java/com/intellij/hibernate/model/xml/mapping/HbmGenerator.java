/*
 * A DOM interface for a generator tag, whose class attribute is read through getClazz because
 * "class" is a Java keyword.
 */
package com.intellij.hibernate.model.xml.mapping;

import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * hbm.xml's {@code <generator>}.
 */
public interface HbmGenerator extends DomElement {
  @Attribute("class")
  @NotNull GenericAttributeValue<String> getClazz();
}
