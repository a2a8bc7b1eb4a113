/*
 * Turns navigation calls into NavigationAction events on an exposed action flow, for a collector
 * such as LaunchedConsumeNavigator to carry out. No method here touches a NavController directly.
 */
package co.prisator.designsystem.navigation.core

import androidx.navigation.NavOptionsBuilder
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow

class DefaultNavigator<T : Route>(
    override val startRoute: T,
) : Navigator<T> {

    private val _navigationActions = MutableActionStateFlow<NavigationAction<T>>()
    override val navigationActions: ActionStateFlow<NavigationAction<T>> = _navigationActions

    override fun navigate(to: T, navOptions: NavOptionsBuilder.() -> Unit) {
        // The navOptions lambda is stored without being applied; the collector runs it later
        // against the NavController's options builder.
        _navigationActions.event = NavigationAction.Navigate(to, navOptions)
    }

    override fun pop() {
        _navigationActions.event = NavigationAction.Pop()
    }

    override fun finish(result: NavigationResult?) {
        _navigationActions.event = NavigationAction.Finish(result)
    }
}
