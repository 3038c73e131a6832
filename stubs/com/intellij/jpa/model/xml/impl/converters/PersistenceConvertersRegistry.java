// Stand-in for the IntelliJ JPA support's PersistenceConvertersRegistry: converters by element class, condition and name.
package com.intellij.jpa.model.xml.impl.converters;

import com.intellij.openapi.util.Condition;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.DomElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PersistenceConvertersRegistry {
  private final Map<String, List<Map.Entry<Condition<DomElement>, Converter<?>>>> myConverters = new HashMap<>();

  public <T extends DomElement> void registerValueConverter(@NotNull final Class<T> elementClass,
                                                            @NotNull final Condition<? super T> condition,
                                                            @NotNull final String name,
                                                            @NotNull final Converter<?> converter) {
    final Condition<DomElement> accepts = element -> elementClass.isInstance(element) && condition.value(elementClass.cast(element));
    myConverters.computeIfAbsent(name, key -> new ArrayList<>()).add(Map.entry(accepts, converter));
  }

  /** The converter registered for the element's class and the name whose condition holds for the element, else null. */
  public @Nullable Converter<?> getValueConverter(@NotNull final DomElement element, @Nullable final String name) {
    for (Map.Entry<Condition<DomElement>, Converter<?>> entry : myConverters.getOrDefault(name, List.of())) {
      if (entry.getKey().value(element)) return entry.getValue();
    }
    return null;
  }
}
