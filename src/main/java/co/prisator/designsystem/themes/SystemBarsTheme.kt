/*
 * Defines named pairs of status-bar and navigation-bar settings, one SystemBarsCompat.Theme per
 * screen style. Each bar names a color resource, taken from the Android framework palette or this
 * module's R, plus a flag for whether its icons are dark in light mode. Each value is built from
 * fixed arguments, so every read of a name returns the same Theme instance. The object only
 * supplies these values and does not apply them itself.
 */
package co.prisator.designsystem.themes

import co.prisator.common.utils.SystemBarsCompat
import co.prisator.designsystem.R

/**
 * Kotlin builds all of these properties together the first time any member of this object is read.
 */
object SystemBarsTheme {
  /**
   * Both bars use framework white with dark icons, so the icons stay visible on the white
   * background.
   */
  val LIGHT =
    SystemBarsCompat.Theme(
      statusBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = android.R.color.white,
          useDarkIconsInLightMode = true,
        ),
      navigationBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = android.R.color.white,
          useDarkIconsInLightMode = true,
        ),
    )

  /**
   * Has the same shape as LIGHT but uses the module's bg_white resource, so its shade follows that
   * resource and any configuration-specific variant of it rather than fixed framework white.
   */
  val BG_WHITE =
    SystemBarsCompat.Theme(
      statusBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.bg_white,
          useDarkIconsInLightMode = true,
        ),
      navigationBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.bg_white,
          useDarkIconsInLightMode = true,
        ),
    )

  /**
   * Mixes two styles: a deep_ocean status bar with light icons above a bg_white navigation bar
   * with dark icons.
   */
  val FUX_WELCOME =
    SystemBarsCompat.Theme(
      statusBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.deep_ocean,
          useDarkIconsInLightMode = false,
        ),
      navigationBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.bg_white,
          useDarkIconsInLightMode = true,
        ),
    )

  /**
   * Both bars use the same dark background resource, but the status bar asks for dark icons while
   * the navigation bar asks for light ones.
   */
  val DESIGN_KIT_LIGHT_BACKGROUND_DARK =
    SystemBarsCompat.Theme(
      statusBarColor = SystemBarsCompat.ColorScheme(
        colorRes = R.color.design_kit_light_mode_bg_dark,
        useDarkIconsInLightMode = true,
      ),
      navigationBarColor = SystemBarsCompat.ColorScheme(
        colorRes = R.color.design_kit_light_mode_bg_dark,
        useDarkIconsInLightMode = false,
      ),
    )

  /**
   * Uses deep_ocean with light icons on both bars. FUX_WELCOME matches this value only in its
   * status bar.
   */
  val DEEP_OCEAN =
    SystemBarsCompat.Theme(
      statusBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.deep_ocean,
          useDarkIconsInLightMode = false,
        ),
      navigationBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.deep_ocean,
          useDarkIconsInLightMode = false,
        ),
    )

  /**
   * Same as DEEP_OCEAN except that it uses the deep_ocean_dark resource.
   */
  val DEEP_OCEAN_DARK =
    SystemBarsCompat.Theme(
      statusBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.deep_ocean_dark,
          useDarkIconsInLightMode = false,
        ),
      navigationBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = R.color.deep_ocean_dark,
          useDarkIconsInLightMode = false,
        ),
    )

  /**
   * The counterpart of LIGHT: framework black on both bars, with light icons on each.
   */
  val DARK =
    SystemBarsCompat.Theme(
      statusBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = android.R.color.black,
          useDarkIconsInLightMode = false,
        ),
      navigationBarColor =
        SystemBarsCompat.ColorScheme(
          colorRes = android.R.color.black,
          useDarkIconsInLightMode = false,
        ),
    )

  /**
   * Theme for pages with medium background:
   * - Status bar (top): medium background, dark icons (for light mode)
   * - Navigation bar (bottom): black, light icons
   */
  val HOME_RESKIN =
    SystemBarsCompat.Theme(
      statusBarColor = SystemBarsCompat.ColorScheme(
        colorRes = R.color.design_kit_light_mode_bg_medium,
        useDarkIconsInLightMode = true,
      ),
      navigationBarColor = SystemBarsCompat.ColorScheme(
        colorRes = android.R.color.black,
        useDarkIconsInLightMode = false,
      ),
    )

  /**
   * Theme for pages with white background:
   * - Status bar (top): white, dark icons
   * - Navigation bar (bottom): black, light icons
   */
  val HOME_RESKIN_ONLY_BOTTOM =
    SystemBarsCompat.Theme(
      statusBarColor = SystemBarsCompat.ColorScheme(
        colorRes = android.R.color.white,
        useDarkIconsInLightMode = true,
      ),
      navigationBarColor = SystemBarsCompat.ColorScheme(
        colorRes = android.R.color.black,
        useDarkIconsInLightMode = false,
      ),
    )

  /**
   * Theme for settings pages:
   * - Status bar (top): dark background, dark icons
   * - Navigation bar (bottom): black, light icons
   */
  val SETTINGS_RESKIN =
    SystemBarsCompat.Theme(
      statusBarColor = SystemBarsCompat.ColorScheme(
        colorRes = R.color.design_kit_light_mode_bg_dark,
        useDarkIconsInLightMode = true,
      ),
      navigationBarColor = SystemBarsCompat.ColorScheme(
        colorRes = android.R.color.black,
        useDarkIconsInLightMode = false,
      ),
    )
}
