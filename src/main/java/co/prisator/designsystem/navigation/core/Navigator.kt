/*
 * Route-typed navigation contract with a start route, pop, finish and navigate commands, and a
 * flow exposing the emitted actions.
 */
package co.prisator.designsystem.navigation.core

import androidx.navigation.NavOptionsBuilder
import co.prisator.common.utils.ActionStateFlow

public interface Navigator<out T : Route> {
    public val startRoute: T

    /**
     * UnsafeVariance lets the covariant T appear here and in navigate's parameter.
     */
    public val navigationActions: ActionStateFlow<NavigationAction<@UnsafeVariance T>>

    public fun pop()

    public fun finish(result: NavigationResult? = null)

    public fun navigate(to: @UnsafeVariance T, navOptions: NavOptionsBuilder.() -> Unit = {})
}
