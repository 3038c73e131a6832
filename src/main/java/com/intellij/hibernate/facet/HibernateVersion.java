/*
 * Hibernate versions from oldest to newest, as HibernateUtil detects them.
 */
package com.intellij.hibernate.facet;

public enum HibernateVersion {
  Hibernate_3_X,
  Hibernate_4_X,
  Hibernate_5_0,
  Hibernate_5_2
}
