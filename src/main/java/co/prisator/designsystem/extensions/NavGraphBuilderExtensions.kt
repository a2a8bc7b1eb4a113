/*
 * Registers a navigation destination whose screen sits inside a Material 3 Scaffold, so callers
 * write only the inner content. Route, arguments, deep links and transitions go straight to
 * composable, and the content runs in a Box padded by the Scaffold's padding values.
 */
package co.prisator.designsystem.extensions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark

/**
 * The pop transitions default to the enter and exit transitions given here, so the back navigation
 * animates the same unless set separately. containerColor is a composable lambda read during
 * composition and defaults to the theme's backgroundDark.
 */
fun NavGraphBuilder.composableScaffold(
    route: String,
    containerColor: @Composable () -> Color = { DesignKitTheme.colorScheme.backgroundDark },
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    enterTransition: (
    @JvmSuppressWildcards
    (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)
    )? = null,
    exitTransition: (
    @JvmSuppressWildcards
    (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)
    )? = null,
    popEnterTransition: (
    @JvmSuppressWildcards
    (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)
    )? = enterTransition,
    popExitTransition: (
    @JvmSuppressWildcards
    (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)
    )? = exitTransition,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // Each parameter is forwarded unchanged, and scope here is the destination's
    // NavBackStackEntry.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
    ) { scope ->
        Scaffold(
            containerColor = containerColor(),
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // The content gets the AnimatedContentScope as its receiver and the back stack
                // entry as its argument.
                content(scope)
            }
        }
    }
}
