/*
 * Models the three requests a navigator can emit: go to a route with optional NavOptions tweaks,
 * pop the current screen, or finish with an optional result.
 */
package co.prisator.designsystem.navigation.core

import androidx.navigation.NavOptionsBuilder

public sealed interface NavigationAction<out T : Route> {
    public data class Navigate<out T : Route>(
        val route: T,
        val navOptions: (NavOptionsBuilder.() -> Unit) = { }
    ) : NavigationAction<T>

    public class Pop<out T : Route> : NavigationAction<T>

    public class Finish<out T : Route>(public val result: NavigationResult? = null) : NavigationAction<T>
}
