// Stand-in for the IntelliJ JPA support's JpaUtil: a persistence unit's provider, and whether it is Hibernate.
package com.intellij.jpa.util;

import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.PersistencePackage;

import org.jetbrains.annotations.Nullable;

public final class JpaUtil {
  /** The class named by the unit's {@code <provider>}; the stand-in looks at nothing else, so the module and the flag go unused. */
  public static @Nullable String findJpaProvider(@Nullable final Module module, @Nullable final PersistencePackage unit, final boolean flag) {
    return unit == null ? null : unit.getProvider().getStringValue();
  }

  public static boolean isHibernate(@Nullable final String providerClassName, @Nullable final Module module) {
    return providerClassName != null && providerClassName.startsWith("org.hibernate.");
  }
}
