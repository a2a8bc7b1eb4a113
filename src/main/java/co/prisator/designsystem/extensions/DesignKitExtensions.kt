/*
 * Wraps Compose content for fragments and activities in DesignKitTheme and sets the system bar
 * icons to suit the theme. Both entry points call EnsureStatusBarIsVisible before the themed
 * content, with the same forceDarkMode flag, so the bars and the theme agree.
 */
package co.prisator.designsystem.extensions

import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.isDesignKitDarkMode

/**
 * Creates a [ComposeView] that renders [content] inside [DesignKitTheme] and keeps the system bars readable.
 */
fun Fragment.designKitContent(
  forceDarkMode: Boolean = false,
  content: @Composable () -> Unit,
) = ComposeView(requireContext()).apply {
  // Disposes the composition when the view tree's lifecycle owner is destroyed, so it does not
  // outlive the fragment's view.
  setViewCompositionStrategy(
    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
  )

  setContent {
    // If the fragment has no activity, the window is null and no bar appearance is set.
    EnsureStatusBarIsVisible(forceDarkMode, activity?.window)

    DesignKitTheme(forceDarkMode) {
      content()
    }
  }
}

/**
 * Sets the activity content to [content] inside [DesignKitTheme] and keeps the system bars readable.
 */
fun ComponentActivity.designKitContent(
  parent: CompositionContext? = null,
  forceDarkMode: Boolean = false,
  content: @Composable () -> Unit,
) = setContent(parent) {
  EnsureStatusBarIsVisible(forceDarkMode, window)

  DesignKitTheme(forceDarkMode) {
    content()
  }
}

@Composable
fun EnsureStatusBarIsVisible(darkMode: Boolean, window: Window?) {
  // A forced dark mode wins over the theme check: when isDark is true, both light-appearance flags
  // become false.
  val isDark = isDesignKitDarkMode() || darkMode
  val view = LocalView.current

  if (window != null) {
    // SideEffect runs after each successful recomposition, so the window flags follow theme
    // changes.
    SideEffect {
      val insetsController = WindowCompat.getInsetsController(window, view)
      insetsController.isAppearanceLightStatusBars = !isDark
      insetsController.isAppearanceLightNavigationBars = !isDark
    }
  }
}
