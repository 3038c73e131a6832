// Plays the IDE's part: creates the converters extension that plugin.xml registers, builds the DOM of a Hibernate
// file in a module of the given library jars, and prints what the converter of each setting makes of its value.
import com.intellij.hibernate.model.xml.mapping.HbmGenerator;
import com.intellij.hibernate.model.xml.mapping.HbmParam;
import com.intellij.javaee.model.xml.persistence.PersistenceUnit;
import com.intellij.jpa.model.xml.impl.converters.providers.PersistenceConverters;
import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;
import icons.HibernateCoreIcons;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Each Element of the file becomes a DomElement, built before its children so that each child gets
 * its parent. A "param" tag, or a "property" tag inside a hibernate-configuration or persistence
 * root, gets a line naming the converter and its result.
 */
public final class HibernateExample {
  public static void main(final String[] args) throws Exception {
    // The first argument is the file to walk, and any further arguments are library jars, so with
    // no arguments there is nothing to parse.
    if (args.length == 0) {
      System.err.println("usage: java -cp target/classes HibernateExample FILE.xml [LIBRARY.jar ...]");
      return;
    }
    // The converters class is not referenced directly: it is read from the implementation
    // attribute of the first persistenceConverters tag in plugin.xml and built through its
    // no-argument constructor.
    final Element plugin = parse(HibernateExample.class.getResourceAsStream("/META-INF/plugin.xml"));
    final String implementation = ((Element)plugin.getElementsByTagName("persistenceConverters").item(0)).getAttribute("implementation");
    final PersistenceConverters converters = (PersistenceConverters)Class.forName(implementation).getDeclaredConstructor().newInstance();

    // Every argument after the first becomes a library path of the module, so with just one
    // argument the module has no libraries.
    final Module module = new Module(Arrays.stream(args).skip(1).map(Path::of).toArray(Path[]::new));
    final Element root = parse(Files.newInputStream(Path.of(args[0])));
    // The root tag name is passed down the whole walk because domClass needs it to tell the two
    // kinds of property apart. The root has no parent, and one ConvertContext serves every
    // conversion.
    visit(root, null, root.getTagName(), converters, new ConvertContext(new XmlFile(module)));
    System.out.println("console tool window icon: " + HibernateCoreIcons.HibConsoleToolWindow.getIconWidth() + "x" +
                       HibernateCoreIcons.HibConsoleToolWindow.getIconHeight());
  }

  private static void visit(final Element tag, @Nullable final DomElement parent, final String root,
                            final PersistenceConverters converters, final ConvertContext context) {
    // Attributes go in first and child element texts after them, so a child tag overwrites an
    // attribute of the same name, and of repeated child tags the last wins.
    final Map<String, String> values = new HashMap<>();
    final NamedNodeMap attributes = tag.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) values.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    for (Node child = tag.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) values.put(child.getNodeName(), child.getTextContent().trim());
    }
    final Class<? extends DomElement> type = domClass(root, tag.getTagName());
    final DomElement element = DomManager.createDomElement(type, parent, values);
    // The && binds before the ||. A "property" tag is converted only where domClass gave it a
    // typed class, which means only under a hibernate-configuration or persistence root.
    if (type == HbmParam.class || type != DomElement.class && tag.getTagName().equals("property")) {
      final String name = tag.getAttribute("name");
      // A value attribute wins over the text. For example, <property
      // name="hibernate.hbm2ddl.auto">update</property> has no value attribute, so its value is
      // the trimmed text "update".
      final String value = tag.hasAttribute("value") ? tag.getAttribute("value") : tag.getTextContent().trim();
      final Converter<?> converter = converters.getValueConverter(element, name);
      // With no converter registered for the name, nothing is converted. A converter returning
      // null counts as an unresolved value and not as an error.
      final Object result = converter == null ? null : converter.fromString(value, context);
      System.out.println(name + " = " + value + (converter == null ? ": no converter registered"
                         : result == null ? ": does not resolve (" + converterName(converter) + ")"
                         : " -> " + (result instanceof Class ? ((Class<?>)result).getName() : result) + " (" + converterName(converter) + ")"));
    }
    // The children are walked after the tag's own line is printed, so the output follows document
    // order.
    for (Node child = tag.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) visit((Element)child, element, root, converters, context);
    }
  }

  private static Class<? extends DomElement> domClass(final String root, final String tagName) {
    switch (tagName) {
      case "property":
        if (root.equals("hibernate-configuration")) return com.intellij.hibernate.model.xml.config.Property.class;
        return root.equals("persistence") ? com.intellij.javaee.model.xml.persistence.Property.class : DomElement.class;
      case "persistence-unit":
        return PersistenceUnit.class;
      case "generator":
        return HbmGenerator.class;
      case "param":
        return HbmParam.class;
      default:
        return DomElement.class;
    }
  }

  private static String converterName(final Converter<?> converter) {
    // The simple name of an anonymous class is empty, so the class it extends names such a
    // converter instead.
    final Class<?> aClass = converter.getClass().isAnonymousClass() ? converter.getClass().getSuperclass() : converter.getClass();
    return aClass.getSimpleName();
  }

  private static Element parse(final InputStream stream) throws Exception {
    // The try-with-resources block closes the stream even when parsing throws.
    try (stream) {
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Skips loading the DTD that a DOCTYPE names, so a file with a DOCTYPE parses without
      // reading the DTD.
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      return factory.newDocumentBuilder().parse(stream).getDocumentElement();
    }
  }
}
