package com.intellij.hibernate.model.xml.mapping;

import com.intellij.util.xml.DomElement;

/**
 * hbm.xml's {@code <param>} of a {@code <generator>}.
 */
public interface HbmParam extends DomElement {
}
