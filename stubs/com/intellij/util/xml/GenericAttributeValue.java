// Stand-in for the IntelliJ Platform's GenericAttributeValue: the text of an attribute.
package com.intellij.util.xml;

public interface GenericAttributeValue<T> extends GenericDomValue<T> {
}
