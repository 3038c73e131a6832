// Stand-in for the IntelliJ JPA support's DOM of persistence.xml's <persistence-unit>.
package com.intellij.javaee.model.xml.persistence;

import com.intellij.persistence.model.PersistencePackage;

public interface PersistenceUnit extends PersistencePackage {
}
