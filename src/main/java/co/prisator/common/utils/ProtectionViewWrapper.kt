package co.prisator.common.utils

import android.app.Activity
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import co.prisator.common.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object ProtectionViewWrapper {
    private val log: Logger by lazy {
        LoggerFactory.getLogger(ProtectionViewWrapper::class.java)
    }

    /**
     * Creates a protective wrapper view that handles system bars and insets.
     *
     * @param activity The activity to wrap
     * @param content The content view to protect
     * @param protectTop Whether to protect the top system bar
     * @param protectBottom Whether to protect the bottom system bar
     * @param consumeInsets Whether to consume the insets (prevent propagation to child views)
     * @return The wrapped view
     */
    internal fun create(
        activity: Activity,
        content: View,
        protectTop: Boolean = true,
        protectBottom: Boolean = true,
        consumeInsets: Boolean = true,
    ): View {
        // Below API 35 the content is returned unwrapped, so the update functions below may find
        // no protection container and return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return content
        }

        // This is 0 for non-AppCompat activities, NoActionBar themes, or an ActionBar that is not
        // showing at creation.
        val initialActionBarHeight = getThemeActionbarHeight(activity)
        val protectionLayout = SystemBarsProtectionLayout(
            context = activity,
            content = content,
            initialActionBarHeight = initialActionBarHeight
        )

        log.debug("Initial ActionBar height: $initialActionBarHeight for ${activity.javaClass.simpleName}")

        // Register the insets listener directly on the layout
        ViewCompat.setOnApplyWindowInsetsListener(protectionLayout) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            log.debug("Applying system insets - top: ${insets.top}, bottom: ${insets.bottom}")

            // Apply the insets through the protection layout
            protectionLayout.applySystemInsets(insets, protectTop, protectBottom)

            // CONSUMED stops child views from also receiving the system bar insets, so they are
            // not applied a second time below the layout.
            if (consumeInsets) {
                // Consume the insets
                WindowInsetsCompat.CONSUMED
            } else {
                // Let the insets propagate
                windowInsets
            }
        }

        // Initial setup of insets controller
        try {
            // The window can be null, and any failure here is only logged, so the wrapper is still
            // returned.
            activity.window?.let { window ->
                WindowCompat.getInsetsController(window, protectionLayout).apply {
                    // Light appearance means dark icons on both bars, whatever colors updateColors
                    // later applies.
                    isAppearanceLightStatusBars = true
                    isAppearanceLightNavigationBars = true
                }
            }
        } catch (e: Throwable) {
            log.warn("Failed to set initial window insets controller", e)
        }

        return protectionLayout
    }

    /**
     * Updates the colors of the protection layout
     * @param activity The activity containing the protection layout
     * @param theme The theme containing the colors to apply
     */
    internal fun updateColors(activity: Activity, theme: SystemBarsCompat.Theme) {
        val protectionLayout = activity.findViewById<SystemBarsProtectionLayout>(
            R.id.system_bars_protection_container
        )
        if (protectionLayout == null) {
            log.debug("No protection layout found, skipping color update")
            return
        }

        // Update the colors
        protectionLayout.updateStatusBarColor(theme.statusBarColor.colorRes)
        protectionLayout.updateNavBarColor(theme.navigationBarColor.colorRes)
        log.debug("Updated protection colors")
    }

    /**
     * Updates the ActionBar area height based on its visibility
     * @param activity The activity containing the protection layout
     * @param isActionBarVisible Whether the ActionBar is currently visible
     */
    internal fun updateActionBarArea(activity: AppCompatActivity, isActionBarVisible: Boolean) {
        val protectionLayout = activity.findViewById<SystemBarsProtectionLayout>(
            R.id.system_bars_protection_container
        ) ?: return

        // With a NoActionBar theme the stored height is left unchanged rather than reset to 0.
        if (!hasThemeActionBar(activity)) {
            log.debug(
                "Theme for ${activity::class.simpleName} has no ActionBar, not updating ActionBar area"
            )
            return
        }

        val height = when {
            isActionBarVisible -> getActionBarHeightFromTheme(activity)
            else -> 0
        }
        protectionLayout.setActionBarHeight(height)
        log.debug("Updated ActionBar height to $height for ${activity.javaClass.simpleName}")
    }

    /**
     * Gets the ActionBar height to apply based on the current theme and ActionBar visibility
     * @param activity The activity to check
     * @return The ActionBar height in pixels, or 0 if the ActionBar should not be visible
     */
    private fun getThemeActionbarHeight(activity: Activity): Int {
        if (activity is AppCompatActivity) {
            // Check if the theme has an ActionBar
            if (!hasThemeActionBar(activity)) {
                log.debug("Theme has no ActionBar, skipping ActionBar spacing")
                return 0
            }

            return when {
                activity.supportActionBar?.isShowing == true -> {
                    getActionBarHeightFromTheme(activity)
                }
                else -> 0
            }
        }
        return 0
    }

    /**
     * Checks if the activity has an ActionBar in the current theme
     */
    private fun hasThemeActionBar(activity: Activity): Boolean {
        try {
            // The activity's own theme is used first, then the application theme when the activity
            // declares none (0).
            val info = activity.packageManager.getActivityInfo(activity.componentName, 0)
            var themeId = info.theme
            if (themeId == 0) {
                // If activity doesn't have a theme, use the application's theme
                themeId = info.applicationInfo.theme
            }

            if (themeId != 0) {
                val themeName = activity.resources.getResourceEntryName(themeId)
                // Detection is by the theme's resource entry name only. A theme without these
                // words in its name counts as having an ActionBar.
                if (themeName.contains("NoTitleBar", ignoreCase = true) ||
                    themeName.contains("NoActionBar", ignoreCase = true)
                ) {
                    log.debug("Activity ${activity.javaClass.simpleName} uses NoActionBar theme: $themeName")
                    return false
                }
            }
        } catch (e: Exception) {
            log.warn("Failed to get theme name for activity ${activity.javaClass.simpleName}", e)
        }
        // This defaults to true, including when the lookup throws.
        return true
    }

    /**
     * Gets the ActionBar height from the current theme
     */
    private fun getActionBarHeightFromTheme(activity: Activity): Int {
        val attr = android.R.attr.actionBarSize
        val typedValue = TypedValue()
        return if (activity.theme.resolveAttribute(attr, typedValue, true)) {
            // This converts the dimension to pixels for the current density, e.g. 56dp at density
            // 2.75 gives 154px.
            TypedValue.complexToDimensionPixelSize(typedValue.data, activity.resources.displayMetrics)
        } else {
            0
        }
    }
}
