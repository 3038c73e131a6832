// Stand-in for the IntelliJ Platform's Application: one instance of each service class, made on first request.
package com.intellij.openapi.application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class Application {
  private final Map<Class<?>, Object> myServices = new ConcurrentHashMap<>();

  public <T> @NotNull T getService(@NotNull final Class<T> serviceClass) {
    return serviceClass.cast(myServices.computeIfAbsent(serviceClass, Application::newInstance));
  }

  private static Object newInstance(@NotNull final Class<?> aClass) {
    try {
      return aClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + aClass.getName(), e);
    }
  }
}
