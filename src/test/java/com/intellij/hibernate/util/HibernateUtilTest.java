/*
 * Checks that HibernateUtil.getHibernateVersion maps the hibernate-core jar on a module's class
 * path to its version constant (3.6 to 3_X, 4.2 to 4_X, 5.0 and 5.2 to their own), and that it
 * gives null when only a non-Hibernate jar is present.
 */
package com.intellij.hibernate.util;

import com.intellij.hibernate.facet.HibernateVersion;
import com.intellij.openapi.module.Module;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class HibernateUtilTest {
  @Test
  void versionOfTheModulesHibernateJar() {
    assertEquals(HibernateVersion.Hibernate_3_X, HibernateUtil.getHibernateVersion(module("hibernate-core-3.6.10.Final.jar")));
    assertEquals(HibernateVersion.Hibernate_4_X, HibernateUtil.getHibernateVersion(module("hibernate-core-4.2.21.Final.jar")));
    assertEquals(HibernateVersion.Hibernate_5_0, HibernateUtil.getHibernateVersion(module("hibernate-core-5.0.12.Final.jar")));
    assertEquals(HibernateVersion.Hibernate_5_2, HibernateUtil.getHibernateVersion(module("hibernate-core-5.2.18.Final.jar")));
    assertNull(HibernateUtil.getHibernateVersion(module("h2-2.2.224.jar")));
  }

  /**
   * A one-jar module whose path is relative to the working directory.
   */
  private static Module module(final String jar) {
    return new Module(Path.of("target/hibernate", jar));
  }
}
