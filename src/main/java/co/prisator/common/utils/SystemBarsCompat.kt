package co.prisator.common.utils

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import org.slf4j.LoggerFactory

/**
 * Utility for managing system bars across Android versions.
 *
 * This utility provides a unified API to:
 * - Wrap content views with colored system bar overlays (API 35+)
 * - Set status bar and navigation bar colors (API < 35)
 * - Control system bar icon appearance
 *
 * Usage:
 * ```
 * // During onCreate: opt into edge-to-edge rendering
 * SystemBarsCompat.initialize(activity)
 *
 * // Wrap your content view at the call site
 * val originalContent = binding.root
 * val wrappedView = SystemBarsCompat.wrapContent(activity, originalContent, protectBottom = false)
 * switchContent(wrappedView)
 * ```
 *
 * Protection colors are set via applyTheme().
 */
object SystemBarsCompat {

    /**
     * Loggers are tagged with ProtectionViewWrapper's class and created lazily, so none is built
     * unless an icon update fails.
     */
    private val log by lazy { LoggerFactory.getLogger(ProtectionViewWrapper::class.java) }

    /**
     * Color scheme for a system bar.
     *
     * @param colorRes Resource ID of the bar background color
     * @param useDarkIconsInLightMode Passed to the insets controller as the bar's light-appearance
     *     flag, which gives dark icons
     */
    data class ColorScheme(
        @ColorRes val colorRes: Int,
        val useDarkIconsInLightMode: Boolean
    )

    /**
     * Theme configuration for system bars.
     *
     * @param statusBarColor Status bar color scheme
     * @param navigationBarColor Navigation bar color scheme
     */
    data class Theme(
        val statusBarColor: ColorScheme,
        val navigationBarColor: ColorScheme
    )

    /**
     * Opts into edge-to-edge rendering on API 35+.
     *
     * No-op on API < 35.
     */
    @JvmStatic
    fun initialize(activity: ComponentActivity) {
        /**
         * Same API 35 gate as wrapContent and applyTheme, so content is drawn edge-to-edge only
         * where protection views exist to cover the bars.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            activity.enableEdgeToEdge()
        }
    }

    /**
     * Wrap content with system bar handling.
     *
     * On API 35+: Wraps content via ProtectionViewWrapper.
     * On API < 35: Returns content unchanged.
     *
     * @param activity The Activity context
     * @param view The content view to wrap
     * @param consumeInsets If true, consume all insets. If false, pass through.
     * @param protectTop If true, add protection view for status bar area.
     * @param protectBottom If true, add protection view for navigation bar area.
     * @return Wrapped view on API 35+, unwrapped content on API < 35
     */
    @JvmStatic
    fun wrapContent(
        activity: Activity,
        view: View,
        consumeInsets: Boolean = true,
        protectTop: Boolean = true,
        protectBottom: Boolean = true
    ): View {
        // Only wrap on API 35+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Below API 35 the caller gets its own view back, so it must not expect a
            // SystemBarsProtectionLayout parent.
            return view
        }

        // The argument order here is top, bottom, then consumeInsets, which differs from this
        // method's parameter order.
        return ProtectionViewWrapper.create(activity, view, protectTop, protectBottom, consumeInsets)
    }

    /**
     * Apply theme colors to system bars.
     *
     * On API 35+: Updates the protection view colors via ProtectionViewWrapper.
     * On API < 35: Sets window status bar and navigation bar colors directly.
     *
     * @param activity The Activity context
     * @param theme The theme to apply
     */
    fun applyTheme(activity: Activity, theme: Theme) {
        // Update protection view colors (API 35+) or set window colors (API < 35)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On API 35+ the window bar colors are left untouched, and the color comes from the
            // protection views instead.
            ProtectionViewWrapper.updateColors(activity, theme)
        } else {
            // Pre-35 fallback: set window colors directly
            activity.window?.let { window ->
                @Suppress("DEPRECATION")
                window.statusBarColor = ContextCompat.getColor(activity, theme.statusBarColor.colorRes)

                @Suppress("DEPRECATION")
                window.navigationBarColor = ContextCompat.getColor(activity, theme.navigationBarColor.colorRes)
            }
        }

        // Set icon appearance for each bar independently
        try {
            // Runs on every API level after the colors are set. If the activity has no window,
            // icons are skipped without logging.
            activity.window?.let { window ->
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    // Each bar takes its own flag, so a dark status bar can sit above a light
                    // navigation bar.
                    isAppearanceLightStatusBars = theme.statusBarColor.useDarkIconsInLightMode
                    isAppearanceLightNavigationBars = theme.navigationBarColor.useDarkIconsInLightMode
                }
            }
        } catch (e: Throwable) {
            // Icon appearance is cosmetic; failures are only logged.
            log.warn("Failed to get window insets controller", e)
        }
    }

    /**
     * Set the icon appearance of both the status bar and the navigation bar.
     *
     * @param activity The Activity context
     * @param isLight Passed to the insets controller as the light-appearance flag for both bars
     */
    fun setLightIcons(activity: Activity, isLight: Boolean = true) {
        // Any Throwable is caught and logged, so a failed icon update never propagates to the
        // caller.
        try {
            activity.window?.let { window ->
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    isAppearanceLightStatusBars = isLight
                    isAppearanceLightNavigationBars = isLight
                }
            }
        } catch (e: Throwable) {
            // See comment in applyTheme().
            log.warn("Failed to get window insets controller", e)
        }
    }

    /**
     * Show or hide the action bar area.
     *
     * On API 35+: Updates the protection view to show/hide the action bar spacer.
     * On API < 35: No-op.
     *
     * @param activity The Activity context
     * @param isActionBarVisible If true, show action bar spacer
     */
    fun updateActionBarArea(activity: AppCompatActivity, isActionBarVisible: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Below API 35 no wrapper exists, so no spacer exists to resize.
            ProtectionViewWrapper.updateActionBarArea(activity, isActionBarVisible)
        }
    }
}
