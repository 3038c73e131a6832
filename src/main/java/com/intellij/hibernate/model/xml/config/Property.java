package com.intellij.hibernate.model.xml.config;

import com.intellij.util.xml.DomElement;

/**
 * hibernate.cfg.xml's {@code <property>}.
 */
public interface Property extends DomElement {
}
