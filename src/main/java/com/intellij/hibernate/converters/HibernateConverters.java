/*
 * Registers value converters that give the IDE meaning for Hibernate configuration property values
 * and for id-generator param values in mapping files. The constructor fills a per-version table of
 * session-context shortcuts and then calls registerAllConverters. That method sends each property
 * name through registerConfigProperty, which registers one converter for both the Hibernate config
 * Property and the persistence.xml Property. Properties that name a class get converters built
 * from VersionsHelper maps, which choose the expected base class from the Hibernate version of the
 * file's modules. Generator params are matched to their generator class by conditions from
 * createGeneratorTypeCondition, and all registrations go into the inherited myRegistry.
 */
package com.intellij.hibernate.converters;

import com.intellij.hibernate.facet.HibernateVersion;
import com.intellij.hibernate.model.converters.GeneratorClassResolvingConverter;
import com.intellij.hibernate.model.enums.EntityModeType;
import com.intellij.hibernate.model.enums.HBM2DDLAutoType;
import com.intellij.hibernate.model.enums.ReleaseConnectionsType;
import com.intellij.hibernate.model.xml.mapping.HbmGenerator;
import com.intellij.hibernate.model.xml.mapping.HbmParam;
import com.intellij.hibernate.util.HibernateUtil;
import com.intellij.javaee.model.JavaeePersistenceORMResolveConverters;
import com.intellij.javaee.model.xml.persistence.PersistenceUnit;
import com.intellij.javaee.model.xml.persistence.Property;
import com.intellij.jpa.model.xml.impl.converters.ClassWithShortcutsResolvingConverter;
import com.intellij.jpa.model.xml.impl.converters.PersistenceConvertersRegistry;
import com.intellij.jpa.model.xml.impl.converters.providers.PersistenceConverters;
import com.intellij.jpa.util.JpaUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Conditions;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.ConverterManager;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.EnumConverter;
import com.intellij.util.xml.ModuleContextProvider;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final subclass of PersistenceConverters that fills the inherited myRegistry while it is being
 * constructed, so a new instance is complete and needs no further setup calls.
 */
public final class HibernateConverters extends PersistenceConverters {
  /**
   * Matches a persistence.xml property only when the provider found for its enclosing
   * PersistenceUnit counts as Hibernate. The search is strict, so it starts above the property
   * element itself.
   */
  private static final Condition<Property> ourHibernateProviderCondition =
    domElement -> JpaUtil.isHibernate(JpaUtil.findJpaProvider(null, domElement.getParentOfType(PersistenceUnit.class, true), false), null);
  /**
   * Maps a Hibernate version to a shortcut name and then to a fully qualified context class. The
   * session-context converter reads it lazily in getShortcutsMap, so it must hold all entries
   * before any resolution happens.
   */
  private final Map<HibernateVersion, Map<String, String>> mySessionContextMap = new HashMap<>();

  /**
   * Fills the shortcut table first and registers the converters last, so each converter registered
   * here sees the finished table.
   */
  public HibernateConverters() {
    // Hibernate 3.x keeps the context classes in org.hibernate.context, while 4.x, 5.0 and 5.2 use
    // the internal subpackage. So "thread" under Hibernate_5_2 expands to
    // org.hibernate.context.internal.ThreadLocalSessionContext.
    sessionContextMap(HibernateVersion.Hibernate_3_X, "jta", "org.hibernate.context.JTASessionContext");
    sessionContextMap(HibernateVersion.Hibernate_3_X, "thread", "org.hibernate.context.ThreadLocalSessionContext");
    sessionContextMap(HibernateVersion.Hibernate_3_X, "managed", "org.hibernate.context.ManagedSessionContext");
    sessionContextMap(HibernateVersion.Hibernate_4_X, "jta", "org.hibernate.context.internal.JTASessionContext");
    sessionContextMap(HibernateVersion.Hibernate_4_X, "thread", "org.hibernate.context.internal.ThreadLocalSessionContext");
    sessionContextMap(HibernateVersion.Hibernate_4_X, "managed", "org.hibernate.context.internal.ManagedSessionContext");
    sessionContextMap(HibernateVersion.Hibernate_5_0, "jta", "org.hibernate.context.internal.JTASessionContext");
    sessionContextMap(HibernateVersion.Hibernate_5_0, "thread", "org.hibernate.context.internal.ThreadLocalSessionContext");
    sessionContextMap(HibernateVersion.Hibernate_5_0, "managed", "org.hibernate.context.internal.ManagedSessionContext");
    sessionContextMap(HibernateVersion.Hibernate_5_2, "jta", "org.hibernate.context.internal.JTASessionContext");
    sessionContextMap(HibernateVersion.Hibernate_5_2, "thread", "org.hibernate.context.internal.ThreadLocalSessionContext");
    sessionContextMap(HibernateVersion.Hibernate_5_2, "managed", "org.hibernate.context.internal.ManagedSessionContext");

    registerAllConverters();
  }

  /**
   * Hands the shared Hibernate-provider condition to the base class, the same condition that
   * registerConfigProperty uses for persistence.xml properties.
   */
  @Override
  protected Condition<Property> getCondition() {
    return ourHibernateProviderCondition;
  }

  /**
   * Creates the inner map for a version on first use. Adding the same key again for a version
   * replaces the earlier class name.
   */
  private void sessionContextMap(final HibernateVersion version, @NotNull final String key, @NotNull final String value) {
    if (!mySessionContextMap.containsKey(version)) {
      mySessionContextMap.put(version, new HashMap<>());
    }
    mySessionContextMap.get(version).put(key, value);
  }


  /**
   * Fetches the ConverterManager application service once and passes it to the helpers that look
   * up schema, catalog, table, sequence and column resolver instances.
   */
  private void registerAllConverters() {
    final ConverterManager converterManager = ApplicationManager.getApplication().getService(ConverterManager.class);

    registerConfigProperty(myRegistry, "transaction.auto_close_session", ResolvingConverter.BOOLEAN_CONVERTER);

    // Passes java.sql.Driver as the base type name to the inherited getPsiClassConverter, so the
    // driver value is checked against that type.
    registerConfigProperty(myRegistry, "connection.driver_class", getPsiClassConverter("java.sql.Driver"));
    registerConfigProperty(myRegistry, "connection.isolation", ResolvingConverter.INTEGER_CONVERTER);
    // Free-text values such as URLs and credentials use EMPTY_CONVERTER, so their text is not
    // resolved to any element.
    registerConfigProperty(myRegistry, "connection.url", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "connection.username", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "connection.password", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "connection.autocommit", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "connection.pool_size", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "connection.datasource", ResolvingConverter.EMPTY_CONVERTER);

    registerConfigProperty(myRegistry, "jndi.class", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "jndi.url", ResolvingConverter.EMPTY_CONVERTER);

    registerConfigProperty(myRegistry, "session_factory_name", ResolvingConverter.EMPTY_CONVERTER);

    // Schema and catalog names use the shared ORM resolvers from
    // JavaeePersistenceORMResolveConverters, the same ones the generator params use below.
    registerConfigProperty(myRegistry, "default_schema", getSchemaConverter(converterManager));
    registerConfigProperty(myRegistry, "default_catalog", getCatalogConverter(converterManager));

    registerConfigProperty(myRegistry, "show_sql", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "format_sql", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "use_sql_comments", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "max_fetch_depth", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "default_batch_fetch_size", ResolvingConverter.INTEGER_CONVERTER);

    registerConfigProperty(myRegistry, "jdbc.use_streams_for_binary", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "jdbc.use_scrollable_resultset", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "jdbc.use_get_generated_keys", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "jdbc.fetch_size", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "jdbc.batch_size", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "jdbc.batch_versioned_data", ResolvingConverter.BOOLEAN_CONVERTER);

    // getResourceConverter returns EMPTY_CONVERTER, so the stylesheet value gets no resolution.
    registerConfigProperty(myRegistry, "xml.output_stylesheet", getResourceConverter());

    registerConfigProperty(myRegistry, "c3p0.max_size", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "c3p0.min_size", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "c3p0.timeout", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "c3p0.max_statements", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "c3p0.acquire_increment", ResolvingConverter.INTEGER_CONVERTER);
    registerConfigProperty(myRegistry, "c3p0.idle_test_period", ResolvingConverter.INTEGER_CONVERTER);

    registerConfigProperty(myRegistry, "proxool.xml", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "proxool.properties", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "proxool.existing_pool", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "proxool.pool_alias", ResolvingConverter.EMPTY_CONVERTER);

    registerConfigProperty(myRegistry, "transaction.auto_close_session", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "transaction.flush_before_completion", ResolvingConverter.BOOLEAN_CONVERTER);
    // Only constants of ReleaseConnectionsType are accepted here, and the same rule applies with
    // HBM2DDLAutoType and EntityModeType below.
    registerConfigProperty(myRegistry, "connection.release_mode", EnumConverter.createEnumConverter(ReleaseConnectionsType.class));

    registerConfigProperty(myRegistry, "jta.UserTransaction", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "cache.provider_configuration_file_resource_path", getFilePathConverter());
    registerConfigProperty(myRegistry, "cache.jndi", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "cache.use_query_cache", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "cache.use_second_level_cache", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "cache.use_minimal_puts", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "cache.region_prefix", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "cache.use_structured_entries", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "generate_statistics", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "use_identifier_rollback", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "bytecode.use_reflection_optimizer", ResolvingConverter.BOOLEAN_CONVERTER);

    registerConfigProperty(myRegistry, "query.substitutions", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "hbm2ddl.auto", EnumConverter.createEnumConverter(HBM2DDLAutoType.class));

    registerConfigProperty(myRegistry, "jdbc.wrap_result_sets", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "order_updates", ResolvingConverter.BOOLEAN_CONVERTER);
    registerConfigProperty(myRegistry, "default_entity_mode", EnumConverter.createEnumConverter(EntityModeType.class));
    registerConfigProperty(myRegistry, "jacc_context_id", ResolvingConverter.EMPTY_CONVERTER);
    registerConfigProperty(myRegistry, "query.jpaql_strict_compliance", ResolvingConverter.BOOLEAN_CONVERTER);


    // Hibernate_3_X expects org.hibernate.connection.ConnectionProvider, while 4.x, 5.0 and 5.2
    // share the service.jdbc interface. A module on Hibernate_5_0 therefore resolves against the
    // service.jdbc class.
    registerConfigProperty(myRegistry, "connection.provider_class", getConverter(
      VersionsHelper
        .get("org.hibernate.connection.ConnectionProvider", HibernateVersion.Hibernate_3_X)
        .add("org.hibernate.service.jdbc.connections.spi.ConnectionProvider",
             HibernateVersion.Hibernate_4_X,
             HibernateVersion.Hibernate_5_0,
             HibernateVersion.Hibernate_5_2
      )
    ));

    // Passing HibernateVersion.values() maps every version constant to the same Dialect base
    // class.
    registerConfigProperty(myRegistry, "dialect", getConverter(VersionsHelper.get("org.hibernate.dialect.Dialect", HibernateVersion.values())));


    // Only Hibernate_3_X has an entry, so for a file whose modules are all on later versions
    // getBaseClassName returns null.
    registerConfigProperty(myRegistry, "jdbc.factory_class",
                           getConverter(VersionsHelper.get("org.hibernate.jdbc.Batcher", HibernateVersion.Hibernate_3_X)));

    registerConfigProperty(myRegistry, "ejb.naming_strategy",
                           getConverter(VersionsHelper.get("org.hibernate.cfg.NamingStrategy", HibernateVersion.values())));

    // Maps 3.x to the org.hibernate.transaction interface and 4.x to the engine.transaction.spi
    // one. Neither 5.x version has an entry.
    registerConfigProperty(myRegistry, "transaction.factory_class",
                           getConverter(VersionsHelper.get("org.hibernate.transaction.TransactionFactory", HibernateVersion.Hibernate_3_X)
                                          .add("org.hibernate.engine.transaction.spi.TransactionFactory", HibernateVersion.Hibernate_4_X)));

    registerConfigProperty(myRegistry, "transaction.manager_lookup_class",
                           getConverter(VersionsHelper.get("org.hibernate.transaction.TransactionManagerLookup",
                                                           HibernateVersion.Hibernate_4_X,
                                                           HibernateVersion.Hibernate_3_X
                           )));

    registerConfigProperty(myRegistry, "cache.provider_class",
                           getConverter(VersionsHelper
                                          .get("org.hibernate.cache.CacheProvider",
                                               HibernateVersion.Hibernate_3_X)));

    // The spi interface covers 5.2, 5.0 and 4.x, and the old package covers 3.x. A module on
    // Hibernate_4_X resolves against org.hibernate.cache.spi.QueryCacheFactory, and one on
    // Hibernate_3_X against org.hibernate.cache.QueryCacheFactory.
    registerConfigProperty(myRegistry, "cache.query_cache_factory",
                           getConverter(
                             VersionsHelper.get("org.hibernate.cache.spi.QueryCacheFactory",
                                                HibernateVersion.Hibernate_5_2,
                                                HibernateVersion.Hibernate_5_0,
                                                HibernateVersion.Hibernate_4_X)
                               .add("org.hibernate.cache.QueryCacheFactory", HibernateVersion.Hibernate_3_X)
                           ));

    registerConfigProperty(myRegistry, "query.factory_class",
                           getConverter(
                             VersionsHelper.get("org.hibernate.hql.spi.QueryTranslatorFactory",
                                                HibernateVersion.Hibernate_5_2,
                                                HibernateVersion.Hibernate_5_0,
                                                HibernateVersion.Hibernate_4_X)
                               .add("org.hibernate.hql.QueryTranslatorFactory", HibernateVersion.Hibernate_3_X)
                           ));

    registerConfigProperty(myRegistry, "jdbc.sql_exception_converter",
                           getConverter(VersionsHelper
                                          .get("org.hibernate.exception.SQLExceptionConverter",
                                               HibernateVersion.values())));

    registerConfigProperty(myRegistry, "bytecode.provider",
                           getConverter(
                             VersionsHelper.get("org.hibernate.bytecode.spi.BytecodeProvider",
                                                HibernateVersion.Hibernate_5_2,
                                                HibernateVersion.Hibernate_5_0, HibernateVersion.Hibernate_4_X
                               )
                               .add("org.hibernate.bytecode.BytecodeProvider", HibernateVersion.Hibernate_3_X)
                           ));

    // Handled by its own method because this converter needs both a version-dependent base class
    // and the shortcut table.
    registerSessionContextClass();


    // Each generator param converter is keyed by the HbmParam name and guarded by a condition on
    // the enclosing generator's class. For example, "entity_name" gets this converter only inside
    // a generator whose class matches org.hibernate.id.Assigned.
    final Condition<HbmParam> genAssignedCondition = createGeneratorTypeCondition("org.hibernate.id.Assigned");
    myRegistry.registerValueConverter(HbmParam.class, genAssignedCondition, "entity_name", getEntityConverter());

    final Condition<HbmParam> genIncrementCondition = createGeneratorTypeCondition("org.hibernate.id.IncrementGenerator");
    myRegistry.registerValueConverter(HbmParam.class, genIncrementCondition, "schema", getSchemaConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genIncrementCondition, "catalog", getCatalogConverter(converterManager));
    // "tables" and "identity_tables" pass multiple=true and so get EMPTY_CONVERTER, while the
    // single "table" param of the hi/lo generator gets the table resolver.
    myRegistry.registerValueConverter(HbmParam.class, genIncrementCondition, "tables", getTableConverter(true, converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genIncrementCondition, "identity_tables", getTableConverter(true, converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genIncrementCondition, "target_column", getColumnConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genIncrementCondition, "column", getColumnConverter(converterManager));

    // Sequence-based generators share the schema, catalog and sequence resolvers, while
    // "parameters" is left as unresolved text.
    final Condition<HbmParam> genSequenceCondition = createGeneratorTypeCondition("org.hibernate.id.SequenceGenerator");
    myRegistry.registerValueConverter(HbmParam.class, genSequenceCondition, "schema", getSchemaConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSequenceCondition, "catalog", getCatalogConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSequenceCondition, "sequence", getSequenceConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSequenceCondition, "parameters", ResolvingConverter.EMPTY_CONVERTER);

    // Hi/lo generators also take "max_lo", which is read as an integer.
    final Condition<HbmParam> genHiLoCondition = createGeneratorTypeCondition("org.hibernate.id.TableHiLoGenerator");
    myRegistry.registerValueConverter(HbmParam.class, genHiLoCondition, "schema", getSchemaConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genHiLoCondition, "catalog", getCatalogConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genHiLoCondition, "table", getTableConverter(false, converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genHiLoCondition, "max_lo", ResolvingConverter.INTEGER_CONVERTER);

    final Condition<HbmParam> genSeqHiLoCondition = createGeneratorTypeCondition("org.hibernate.id.SequenceHiLoGenerator");
    myRegistry.registerValueConverter(HbmParam.class, genSeqHiLoCondition, "schema", getSchemaConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSeqHiLoCondition, "catalog", getCatalogConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSeqHiLoCondition, "sequence", getSequenceConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSeqHiLoCondition, "parameters", ResolvingConverter.EMPTY_CONVERTER);
    myRegistry.registerValueConverter(HbmParam.class, genSeqHiLoCondition, "max_lo", ResolvingConverter.INTEGER_CONVERTER);


    // The select generator's "key" and the foreign generator's "property" use
    // getPropertyConverter, which returns EMPTY_CONVERTER.
    final Condition<HbmParam> genSelectCondition = createGeneratorTypeCondition("org.hibernate.id.SelectGenerator");
    myRegistry.registerValueConverter(HbmParam.class, genSelectCondition, "key", getPropertyConverter());

    final Condition<HbmParam> genForeignCondition = createGeneratorTypeCondition("org.hibernate.id.ForeignGenerator");
    myRegistry.registerValueConverter(HbmParam.class, genForeignCondition, "property", getPropertyConverter());
    myRegistry.registerValueConverter(HbmParam.class, genForeignCondition, "entity_name", getEntityConverter());

    // Registers the same schema, catalog, sequence and parameters converters as the sequence
    // generator, but under this generator's own class condition.
    final Condition<HbmParam> genSequenceIdentityCondition = createGeneratorTypeCondition(
      "org.hibernate.id.SequenceIdentityGenerator");
    myRegistry.registerValueConverter(HbmParam.class, genSequenceIdentityCondition, "schema", getSchemaConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSequenceIdentityCondition, "catalog", getCatalogConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSequenceIdentityCondition, "sequence", getSequenceConverter(converterManager));
    myRegistry.registerValueConverter(HbmParam.class, genSequenceIdentityCondition, "parameters", ResolvingConverter.EMPTY_CONVERTER);
  }

  /**
   * Builds the converter for current_session_context_class. It takes its base interface from the
   * module versions and its short names such as "jta" from mySessionContextMap.
   */
  private void registerSessionContextClass() {
    ClassWithShortcutsResolvingConverter converter = new ClassWithShortcutsResolvingConverter() {
      @Override
      @Nullable
      protected String getBaseClassName(final ConvertContext context) {
        String className = null;
        // Walks the file's modules in order, and the first module on a known version decides the
        // interface. Modules on any other version are skipped, and className stays null if no
        // module matches.
        for (Module module : ModuleContextProvider.getModules(context.getFile())) {
          final HibernateVersion version = HibernateUtil.getHibernateVersion(module);


          // Hibernate 3.x uses the interface in org.hibernate.context, while 4.x and both 5.x
          // versions use the context.spi package.
          if (version == HibernateVersion.Hibernate_3_X) {
            className = "org.hibernate.context.CurrentSessionContext";
            break;
          }

          if (version == HibernateVersion.Hibernate_4_X ||
              version == HibernateVersion.Hibernate_5_0 ||
              version == HibernateVersion.Hibernate_5_2) {
            className = "org.hibernate.context.spi.CurrentSessionContext";
            break;
          }
        }

        return className;
      }

      @Override
      @NotNull
      protected Map<String, String> getShortcutsMap(final ConvertContext context) {
        // Shortcuts come from the single context module and not from the loop over all modules. A
        // missing module, or a version with no entry in mySessionContextMap, gives an empty map.
        // For a module on Hibernate_4_X, "managed" maps to
        // org.hibernate.context.internal.ManagedSessionContext.
        final Module module = context.getModule();
        if (module != null) {
          final HibernateVersion version = HibernateUtil.getHibernateVersion(module);
          final Map<String, String> map = mySessionContextMap.get(version);
          if (map != null) return map;
        }
        return Collections.emptyMap();
      }
    };


    registerConfigProperty(myRegistry, "current_session_context_class", converter);
  }

  /**
   * Registers each converter four times: for the Hibernate config Property under the bare name and
   * the "hibernate."-prefixed name, both always active, and for the persistence.xml Property under
   * both names, active only when the provider is Hibernate. So "show_sql" also covers
   * "hibernate.show_sql". The config Property is fully qualified because the imported Property is
   * the persistence one.
   */
  protected static void registerConfigProperty(PersistenceConvertersRegistry registry, String name, Converter<?> converter) {
    registry.registerValueConverter(com.intellij.hibernate.model.xml.config.Property.class, Conditions.alwaysTrue(), name, converter);
    registry.registerValueConverter(com.intellij.hibernate.model.xml.config.Property.class, Conditions.alwaysTrue(), "hibernate." + name,
                                    converter);

    registry.registerValueConverter(Property.class, ourHibernateProviderCondition, name, converter);
    registry.registerValueConverter(Property.class, ourHibernateProviderCondition, "hibernate." + name, converter);
  }

  /**
   * The condition is false unless the param's direct parent is an HbmGenerator. The generator's
   * class attribute text goes through GeneratorClassResolvingConverter.getGeneratorClassName, and
   * the result is compared with the target using Objects.equals, so a null result never matches a
   * non-null target.
   */
  private static Condition<HbmParam> createGeneratorTypeCondition(final String generatorClassName) {
    return domElement -> {
      DomElement parent = domElement.getParent();
      if (!(parent instanceof HbmGenerator)) return false;
      HbmGenerator generator = (HbmGenerator)parent;
      final String className = GeneratorClassResolvingConverter.getGeneratorClassName(generator.getClazz().getStringValue());
      return Objects.equals(className, generatorClassName);
    };
  }

  /**
   * Returns a class-with-shortcuts converter whose base class comes from the helper's version map
   * and which has no shortcuts.
   */
  private static Converter<?> getConverter(final VersionsHelper helper) {
    return new ClassWithShortcutsResolvingConverter() {
      @Override
      @Nullable
      protected String getBaseClassName(final ConvertContext context) {
        // Tries the file's modules in order and returns the first class mapped for a module's
        // version. With the transaction.factory_class helper, a module on Hibernate_5_2 has no
        // entry, so the loop moves on to the next module. The result is null when no module
        // matches.
        for (Module module : ModuleContextProvider.getModules(context.getFile())) {
          final HibernateVersion version = HibernateUtil.getHibernateVersion(module);
          final String className = helper.getVersionsMap().get(version);
          if (className != null) return className;
        }
        return null;
      }

      @Override
      @NotNull
      protected Map<String, String> getShortcutsMap(final ConvertContext context) {
        return Collections.emptyMap();
      }
    };
  }


  private static Converter<?> getSchemaConverter(ConverterManager converterManager) {
    return converterManager.getConverterInstance(JavaeePersistenceORMResolveConverters.SchemaResolver.class);
  }

  private static Converter<?> getCatalogConverter(ConverterManager converterManager) {
    return converterManager.getConverterInstance(JavaeePersistenceORMResolveConverters.CatalogResolver.class);
  }

  /**
   * multiple=true gives EMPTY_CONVERTER, so lists of table names are not resolved. A single table
   * name uses the TableResolver instance.
   */
  private static Converter<?> getTableConverter(boolean multiple, ConverterManager converterManager) {
    if (!multiple) {
      return converterManager.getConverterInstance(JavaeePersistenceORMResolveConverters.TableResolver.class);
    }
    return ResolvingConverter.EMPTY_CONVERTER;
  }

  private static Converter<?> getSequenceConverter(ConverterManager converterManager) {
    return converterManager.getConverterInstance(JavaeePersistenceORMResolveConverters.SequenceResolver.class);
  }

  private static Converter<?> getColumnConverter(ConverterManager converterManager) {
    return converterManager.getConverterInstance(JavaeePersistenceORMResolveConverters.ColumnResolver.class);
  }

  /**
   * Entity, property, resource and file-path values all get EMPTY_CONVERTER from these helpers, so
   * they are accepted without resolution.
   */
  private static Converter<?> getEntityConverter() {
    return ResolvingConverter.EMPTY_CONVERTER;
  }

  private static Converter<?> getPropertyConverter() {
    return ResolvingConverter.EMPTY_CONVERTER;
  }

  private static Converter<?> getResourceConverter() {
    return ResolvingConverter.EMPTY_CONVERTER;
  }

  private static Converter<?> getFilePathConverter() {
    return ResolvingConverter.EMPTY_CONVERTER;
  }

  /**
   * Small builder for a map from Hibernate version to expected base class name. A later add for
   * the same version overwrites the earlier class name.
   */
  private static final class VersionsHelper {
    Map<HibernateVersion, String> myMap = new HashMap<>();

    /**
     * Returns the builder's own map, so changes made later through add are visible to any
     * converter already holding it.
     */
    public Map<HibernateVersion, String> getVersionsMap() {
      return myMap;
    }

    public VersionsHelper add(HibernateVersion version, String className) {
      myMap.put(version, className);
      return this;
    }

    /**
     * Maps every given version to one class name, and an empty varargs list adds nothing. Returns
     * this so calls can chain, for example get(...).add(...).
     */
    public VersionsHelper add(String className, HibernateVersion... versions) {
      for (HibernateVersion version: versions) {
        myMap.put(version, className);
      }
      return this;
    }

    /**
     * Static factory that starts a chain with one class name and the versions that expect it.
     */
    public static VersionsHelper get(String className, HibernateVersion ... versions) {
      VersionsHelper helper =  new VersionsHelper();
      helper.add(className, versions);
      return helper;
    }
  }
}
