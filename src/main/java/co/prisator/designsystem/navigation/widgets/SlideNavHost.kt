/*
 * Wraps Compose's NavHost so that a Navigator drives it. The navigator's start route path picks
 * the first destination, the same controller goes to LaunchedConsumeNavigator, and every screen
 * change slides horizontally while fading.
 */
package co.prisator.designsystem.navigation.widgets

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import co.prisator.designsystem.navigation.core.LaunchedConsumeNavigator
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.designsystem.navigation.core.Route

@Composable
public fun <T : Route> SlideNavHost(
    navigator: Navigator<T>,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    route: String? = null,
    controller: NavHostController = rememberNavController(),
    builder: NavGraphBuilder.() -> Unit
) {
    // Gets the same controller as NavHost, so both act on one back stack; the default
    // rememberNavController keeps it across recompositions.
    LaunchedConsumeNavigator(controller, navigator)

    // The offset lambdas receive the full width: on a 1080 px host, a new screen enters from x =
    // 1080 while the old one leaves to -1080. Pops mirror this, and all four transitions use
    // default tween timing.
    NavHost(
        navController = controller,
        startDestination = navigator.startRoute.path,
        modifier = modifier,
        contentAlignment = alignment,
        route = route,
        enterTransition = { slideInHorizontally(tween()) { it } + fadeIn(tween()) },
        exitTransition = { slideOutHorizontally(tween()) { -it } + fadeOut(tween()) },
        popEnterTransition = { slideInHorizontally(tween()) { -it } + fadeIn(tween()) },
        popExitTransition = { slideOutHorizontally(tween()) { it } + fadeOut(tween()) },
        builder = builder,
    )
}
