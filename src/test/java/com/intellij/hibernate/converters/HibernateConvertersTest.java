/*
 * Tests that HibernateConverters picks a converter for each setting by its name and by the DOM
 * element holding it, and that those converters turn text into values or library classes. Each
 * test builds proxy DOM elements with dom() and asks getValueConverter for a converter. It then
 * runs fromString through convert() under a ConvertContext whose module class path is a set of
 * jars under target/hibernate. The three shared contexts differ only in those jars, so a
 * class-valued setting resolves against whichever Hibernate version, if any, is on that path.
 */
package com.intellij.hibernate.converters;

import com.intellij.hibernate.model.enums.HBM2DDLAutoType;
import com.intellij.hibernate.model.enums.ReleaseConnectionsType;
import com.intellij.hibernate.model.xml.config.Property;
import com.intellij.hibernate.model.xml.mapping.HbmGenerator;
import com.intellij.hibernate.model.xml.mapping.HbmParam;
import com.intellij.javaee.model.JavaeePersistenceORMResolveConverters;
import com.intellij.javaee.model.xml.persistence.PersistenceUnit;
import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;
import icons.HibernateCoreIcons;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class HibernateConvertersTest {
  /**
   * Paths are relative to the working directory; if a jar is absent, the loader finds no classes
   * in it and the class assertions fail.
   */
  private static final ConvertContext HIBERNATE_3_6 = context("hibernate-core-3.6.10.Final.jar");
  /**
   * The H2 jar is here so that connection.driver_class can resolve org.h2.Driver.
   */
  private static final ConvertContext HIBERNATE_5_2 = context("hibernate-core-5.2.18.Final.jar", "h2-2.2.224.jar");
  private static final ConvertContext NO_HIBERNATE = context("h2-2.2.224.jar");

  private final HibernateConverters myConverters = new HibernateConverters();
  /**
   * A hibernate.cfg.xml property with no parent; the config tests share it because the converter
   * is chosen by the setting name passed in, not by values on the element.
   */
  private final Property myConfigProperty = dom(Property.class, null);

  @Test
  void configPropertiesWithAndWithoutPrefix() {
    // The setting name with and without the hibernate. prefix must reach the same converter.
    assertEquals(true, convert(myConfigProperty, "show_sql", "true", HIBERNATE_5_2));
    assertEquals(true, convert(myConfigProperty, "hibernate.show_sql", "true", HIBERNATE_5_2));
    assertEquals(10, convert(myConfigProperty, "connection.pool_size", "10", HIBERNATE_5_2));
    // "ten" is not an integer, so the integer converter gives null; convert() has already asserted
    // that a converter exists.
    assertNull(convert(myConfigProperty, "hibernate.connection.pool_size", "ten", HIBERNATE_5_2));
    assertEquals(ReleaseConnectionsType.AFTER_TRANSACTION, convert(myConfigProperty, "connection.release_mode", "after_transaction", HIBERNATE_5_2));
    assertEquals(HBM2DDLAutoType.CREATE_DROP, convert(myConfigProperty, "hbm2ddl.auto", "create-drop", HIBERNATE_5_2));
    assertEquals(HBM2DDLAutoType.CREATE_DROP, convert(myConfigProperty, "hibernate.hbm2ddl.auto", "create-drop", HIBERNATE_5_2));
    // Only the resolver's type is checked here, since resolving schema and catalog names needs no
    // value.
    assertInstanceOf(JavaeePersistenceORMResolveConverters.SchemaResolver.class, myConverters.getValueConverter(myConfigProperty, "default_schema"));
    assertInstanceOf(JavaeePersistenceORMResolveConverters.CatalogResolver.class, myConverters.getValueConverter(myConfigProperty, "hibernate.default_catalog"));
    // An unknown setting name gets no converter at all.
    assertNull(myConverters.getValueConverter(myConfigProperty, "no_such_setting"));
  }

  @Test
  void persistenceXmlPropertiesOnlyUnderHibernateProvider() {
    // The provider sits in a sub-tag value, which dom() exposes through getProvider via the name
    // "provider".
    final PersistenceUnit hibernateUnit = dom(PersistenceUnit.class, null, "provider", "org.hibernate.jpa.HibernatePersistenceProvider");
    // The property is nested under an intermediate element, as <properties> nests it in
    // persistence.xml, so this case passes only if the unit is found beyond the direct parent.
    final DomElement properties = dom(DomElement.class, hibernateUnit);
    assertEquals(true, convert(dom(com.intellij.javaee.model.xml.persistence.Property.class, properties), "hibernate.show_sql", "true", HIBERNATE_5_2));

    final PersistenceUnit eclipseLinkUnit = dom(PersistenceUnit.class, null, "provider", "org.eclipse.persistence.jpa.PersistenceProvider");
    // A unit whose provider is not a Hibernate class gets no Hibernate converter for the same
    // name.
    assertNull(myConverters.getValueConverter(dom(com.intellij.javaee.model.xml.persistence.Property.class, eclipseLinkUnit), "hibernate.show_sql"));
    assertNull(myConverters.getValueConverter(dom(com.intellij.javaee.model.xml.persistence.Property.class, null), "hibernate.show_sql"));
  }

  @Test
  void classSettingsAgainstTheModulesHibernateVersion() {
    // className() turns the resolved Class back into its name so that the result can be compared
    // as text.
    assertEquals("org.hibernate.dialect.H2Dialect", className(convert(myConfigProperty, "hibernate.dialect", "org.hibernate.dialect.H2Dialect", HIBERNATE_5_2)));
    // java.lang.String loads from the JDK beneath the libraries but does not extend the dialect
    // base, so it resolves to null.
    assertNull(convert(myConfigProperty, "dialect", "java.lang.String", HIBERNATE_5_2));
    // cache.provider_class resolves only against Hibernate 3.6; a dialect class is not a cache
    // provider on either version.
    assertEquals("org.hibernate.cache.HashtableCacheProvider", className(convert(myConfigProperty, "cache.provider_class", "org.hibernate.cache.HashtableCacheProvider", HIBERNATE_3_6)));
    assertNull(convert(myConfigProperty, "cache.provider_class", "org.hibernate.dialect.H2Dialect", HIBERNATE_3_6));
    assertNull(convert(myConfigProperty, "cache.provider_class", "org.hibernate.dialect.H2Dialect", HIBERNATE_5_2));
    assertEquals("org.h2.Driver", className(convert(myConfigProperty, "connection.driver_class", "org.h2.Driver", HIBERNATE_5_2)));
    assertNull(convert(myConfigProperty, "connection.driver_class", "org.hibernate.dialect.H2Dialect", HIBERNATE_5_2));
    // Without a Hibernate jar, neither the dialect nor its base class can be loaded, so the result
    // is null.
    assertNull(convert(myConfigProperty, "dialect", "org.hibernate.dialect.H2Dialect", NO_HIBERNATE));
  }

  @Test
  void sessionContextShortcutsPerVersion() {
    // The shortcut "thread" names a different class on each version: 3.6 has it in
    // org.hibernate.context, and 5.2 in org.hibernate.context.internal.
    assertEquals("org.hibernate.context.ThreadLocalSessionContext", className(convert(myConfigProperty, "current_session_context_class", "thread", HIBERNATE_3_6)));
    assertEquals("org.hibernate.context.internal.ThreadLocalSessionContext", className(convert(myConfigProperty, "hibernate.current_session_context_class", "thread", HIBERNATE_5_2)));
    assertNull(convert(myConfigProperty, "current_session_context_class", "thread", NO_HIBERNATE));
  }

  @Test
  void generatorParamsByGeneratorClass() {
    // A generator's short name and its full class name select the same parameter converter.
    assertInstanceOf(JavaeePersistenceORMResolveConverters.ColumnResolver.class, paramConverter("increment", "column"));
    assertInstanceOf(JavaeePersistenceORMResolveConverters.ColumnResolver.class, paramConverter("org.hibernate.id.IncrementGenerator", "column"));
    assertInstanceOf(JavaeePersistenceORMResolveConverters.SequenceResolver.class, paramConverter("sequence", "sequence"));
    // A native generator gives its column param no converter.
    assertNull(paramConverter("native", "column"));
    // A param whose parent is not a generator gets no converter.
    assertNull(myConverters.getValueConverter(dom(HbmParam.class, dom(DomElement.class, null)), "column"));
  }

  @Test
  void consoleToolWindowIconLoads() {
    // The width comes from the SVG's own width attribute, so 13 shows that the icon resource was
    // found and parsed.
    assertEquals(13, HibernateCoreIcons.HibConsoleToolWindow.getIconWidth());
  }

  private Converter<?> paramConverter(final String generatorClass, final String paramName) {
    return myConverters.getValueConverter(dom(HbmParam.class, dom(HbmGenerator.class, null, "class", generatorClass)), paramName);
  }

  /**
   * Asserting that a converter exists first means a null result can only come from fromString
   * rejecting the value.
   */
  private Object convert(final DomElement element, final String name, final String value, final ConvertContext context) {
    final Converter<?> converter = myConverters.getValueConverter(element, name);
    assertNotNull(converter, name);
    return converter.fromString(value, context);
  }

  private static String className(final Object aClass) {
    return aClass == null ? null : ((Class<?>)aClass).getName();
  }

  /**
   * namesAndValues holds name, value pairs, so ("class", "increment") gives {class=increment}; an
   * odd count throws ArrayIndexOutOfBoundsException.
   */
  private static <T extends DomElement> T dom(final Class<T> type, final DomElement parent, final String... namesAndValues) {
    final Map<String, String> values = new HashMap<>();
    for (int i = 0; i < namesAndValues.length; i += 2) values.put(namesAndValues[i], namesAndValues[i + 1]);
    return DomManager.createDomElement(type, parent, values);
  }

  /**
   * With no jars, the module's class path holds only the JDK classes.
   */
  static ConvertContext context(final String... jars) {
    final Path[] paths = new Path[jars.length];
    for (int i = 0; i < jars.length; i++) paths[i] = Path.of("target/hibernate", jars[i]);
    return new ConvertContext(new XmlFile(new Module(paths)));
  }
}
