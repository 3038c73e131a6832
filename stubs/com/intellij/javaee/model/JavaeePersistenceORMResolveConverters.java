// Stand-in for the IntelliJ JPA support's ORM name resolvers: with no database here, each takes a name as it is.
package com.intellij.javaee.model;

import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ResolvingConverter;

import org.jetbrains.annotations.Nullable;

public final class JavaeePersistenceORMResolveConverters {
  private abstract static class NameResolver extends ResolvingConverter<String> {
    @Override
    public String fromString(@Nullable final String s, final ConvertContext context) {
      return s;
    }
  }

  public static final class SchemaResolver extends NameResolver {
  }

  public static final class CatalogResolver extends NameResolver {
  }

  public static final class TableResolver extends NameResolver {
  }

  public static final class SequenceResolver extends NameResolver {
  }

  public static final class ColumnResolver extends NameResolver {
  }
}
