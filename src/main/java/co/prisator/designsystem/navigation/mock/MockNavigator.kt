/*
 * No-op Navigator that keeps only its start route; pop, finish and navigate return Unit and emit
 * nothing.
 */
package co.prisator.designsystem.navigation.mock

import androidx.navigation.NavOptionsBuilder
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.designsystem.navigation.core.NavigationAction
import co.prisator.designsystem.navigation.core.NavigationResult
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.designsystem.navigation.core.Route

public class MockNavigator<T : Route>(override val startRoute: T) : Navigator<T> {
    /**
     * The getter builds a new MutableActionStateFlow on every read, so two reads never return the
     * same flow.
     */
    override val navigationActions: ActionStateFlow<NavigationAction<T>>
        get() = MutableActionStateFlow()

    override fun pop() = Unit

    override fun finish(result: NavigationResult?) = Unit

    override fun navigate(to: T, navOptions: NavOptionsBuilder.() -> Unit) = Unit
}
