/*
 * Maps the short generator names of hbm.xml to Hibernate's generator classes.
 */
package com.intellij.hibernate.model.converters;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class GeneratorClassResolvingConverter {
  /**
   * The map is immutable, and its keys are matched exactly, so a short name in a different case is
   * returned unchanged as if it were a class name.
   */
  private static final Map<String, String> ourGeneratorClasses = Map.of(
    "assigned", "org.hibernate.id.Assigned",
    "increment", "org.hibernate.id.IncrementGenerator",
    "sequence", "org.hibernate.id.SequenceGenerator",
    "hilo", "org.hibernate.id.TableHiLoGenerator",
    "seqhilo", "org.hibernate.id.SequenceHiLoGenerator",
    "select", "org.hibernate.id.SelectGenerator",
    "foreign", "org.hibernate.id.ForeignGenerator",
    "sequence-identity", "org.hibernate.id.SequenceIdentityGenerator");

  private GeneratorClassResolvingConverter() {
  }

  /**
   * The class of a generator's short name; any other value (a class name) as it is.
   */
  public static @Nullable String getGeneratorClassName(@Nullable final String value) {
    // A null value gives null. For example, "increment" gives org.hibernate.id.IncrementGenerator,
    // while "com.acme.MyGen" comes back unchanged.
    return value == null ? null : ourGeneratorClasses.getOrDefault(value, value);
  }
}
