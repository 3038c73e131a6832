// Stand-in for the IntelliJ Platform's IconManager: finds an SVG icon and reads its size; it renders nothing.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.io.InputStream;

import javax.swing.Icon;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;

public final class IconManager {
  private static final IconManager ourInstance = new IconManager();

  public static @NotNull IconManager getInstance() {
    return ourInstance;
  }

  /**
   * cacheKey and flags go unused in this stub, and every call reads and parses the file anew,
   * whereas the platform keys an image cache on cacheKey.
   */
  public @NotNull Icon loadRasterizedIcon(@NotNull final String path, @NotNull final ClassLoader classLoader, final long cacheKey, final int flags) {
    try (InputStream stream = classLoader.getResourceAsStream(path)) {
      if (stream == null) throw new IllegalStateException("Icon not found: " + path);
      final Element svg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
      final int width = Integer.parseInt(svg.getAttribute("width"));
      final int height = Integer.parseInt(svg.getAttribute("height"));
      return new Icon() {
        @Override
        public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        }

        @Override
        public int getIconWidth() {
          return width;
        }

        @Override
        public int getIconHeight() {
          return height;
        }
      };
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot load icon " + path, e);
    }
  }
}
