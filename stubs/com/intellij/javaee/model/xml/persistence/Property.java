// Stand-in for the IntelliJ JPA support's DOM of persistence.xml's <property>.
package com.intellij.javaee.model.xml.persistence;

import com.intellij.util.xml.DomElement;

public interface Property extends DomElement {
}
