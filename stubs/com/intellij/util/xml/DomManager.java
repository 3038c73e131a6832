// Stand-in for the IntelliJ Platform's DomManager: builds a DOM element of an interface over a tag's values.
package com.intellij.util.xml;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DomManager {
  /**
   * @param values the tag's attributes and the text of its sub-tags, by XML name; a getter reads the one that its
   *               {@link Attribute} names, else the one its own name gives (getFooBar: foo-bar)
   */
  public static <T extends DomElement> @NotNull T createDomElement(@NotNull final Class<T> type,
                                                                   @Nullable final DomElement parent,
                                                                   @NotNull final Map<String, String> values) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      switch (method.getName()) {
        case "getParent":
          return parent;
        case "getParentOfType":
          for (DomElement element = (Boolean)args[1] ? parent : (DomElement)proxy; element != null; element = element.getParent()) {
            if (((Class<?>)args[0]).isInstance(element)) return element;
          }
          return null;
        case "toString":
          return type.getSimpleName() + values;
        default:
          final Attribute attribute = method.getAnnotation(Attribute.class);
          final String name = attribute != null
                              ? attribute.value()
                              : method.getName().substring(3).replaceAll("(?<=.)([A-Z])", "-$1").toLowerCase();
          final String value = values.get(name);
          return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{method.getReturnType()}, (p, m, a) -> value);
      }
    }));
  }
}
