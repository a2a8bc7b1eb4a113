/*
 * Collects a Navigator's actions and carries them out on a NavController and the hosting Activity.
 * Navigate goes to the route's path with the stored options. Pop either pops the back stack or
 * finishes the Activity. Finish sets an optional result and then finishes the Activity.
 */
package co.prisator.designsystem.navigation.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.navigation.NavController
import co.prisator.common.utils.findActivity
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.isOnStartDestination

@Composable
fun <T : Route> LaunchedConsumeNavigator(
    controller: NavController,
    navigator: Navigator<T>,
    finishOnPop: Boolean = true,
) {
    // In inspection mode, such as previews, it returns before looking up an Activity or collecting
    // any actions.
    if (LocalInspectionMode.current) return

    val context = LocalContext.current
    val activity = context.findActivity()
    val navigationActions = navigator.navigationActions
    LaunchedConsume(navigationActions) { action ->
        when (action) {
            is NavigationAction.Navigate -> {
                controller.navigate(route = action.route.path) {
                    action.navOptions(this)
                }
            }

            is NavigationAction.Pop -> {
                // With finishOnPop set, popping from the start destination closes the Activity
                // instead of popping the last back-stack entry.
                if (finishOnPop && controller.isOnStartDestination()) {
                    activity.finish()
                } else {
                    controller.popBackStack()
                }
            }

            is NavigationAction.Finish -> {
                // A null result finishes the Activity without calling setResult.
                action.result?.let {
                    activity.setResult(it.resultCode, it.data)
                }
                activity.finish()
            }
        }
    }
}
