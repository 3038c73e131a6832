/*
 * Exposes one icon constant, created once at class initialization by a private helper that asks
 * the platform IconManager to rasterize an SVG resource.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class HibernateCoreIcons {
  public static final @NotNull Icon HibConsoleToolWindow = load("resources/icons/hibConsoleToolWindow.svg", -1177139725420700795L, 2);

  /**
   * Resolves the path through this class's own class loader, so the SVG must be reachable from the
   * loader that loaded this class.
   */
  private static @NotNull Icon load(@NotNull final String path, final long cacheKey, final int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path,
      HibernateCoreIcons.class.getClassLoader(),
      cacheKey,
      flags);
  }
}
