// Stand-in for the IntelliJ Platform's Condition.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Condition<T> {
  boolean value(T t);
}
