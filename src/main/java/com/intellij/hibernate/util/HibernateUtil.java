/*
 * Detects the Hibernate version from marker classes in a module's libraries.
 */
package com.intellij.hibernate.util;

import com.intellij.hibernate.facet.HibernateVersion;
import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HibernateUtil {
  private HibernateUtil() {
  }

  /**
   * The Hibernate version whose classes the module's libraries hold, newest first; null for a module without Hibernate.
   */
  public static @Nullable HibernateVersion getHibernateVersion(@NotNull final Module module) {
    // The checks run from the newest version down, because newer libraries also hold the older
    // marker classes. A module whose libraries hold both org.hibernate.Session and
    // org.hibernate.boot.MetadataSources therefore gives Hibernate_5_0. A module with none of the
    // four classes gives null.
    if (JavaLibraryUtil.hasLibraryClass(module, "org.hibernate.query.Query")) return HibernateVersion.Hibernate_5_2;
    if (JavaLibraryUtil.hasLibraryClass(module, "org.hibernate.boot.MetadataSources")) return HibernateVersion.Hibernate_5_0;
    if (JavaLibraryUtil.hasLibraryClass(module, "org.hibernate.service.ServiceRegistry")) return HibernateVersion.Hibernate_4_X;
    if (JavaLibraryUtil.hasLibraryClass(module, "org.hibernate.Session")) return HibernateVersion.Hibernate_3_X;
    return null;
  }
}
