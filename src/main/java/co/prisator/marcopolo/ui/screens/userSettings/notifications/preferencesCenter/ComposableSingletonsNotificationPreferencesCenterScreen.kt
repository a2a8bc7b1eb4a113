/*
 * Holds composable lambdas as single stored instances, so the same object can be reused instead of
 * being rebuilt each recomposition; one draws a title and the other two draw nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsNotificationPreferencesCenterScreen {
    @JvmField
    var `lambda-830583215` =
        @Composable {
            Text(
                stringResource(R.string.profile_notifications_shown_title),
                style = MPTextStyle.medium15
            )
        }

    /**
     * This lambda and the next have empty bodies, so invoking them emits no UI.
     */
    @JvmField
    var `lambda-1986427666` =
        @Composable {
        }

    @JvmField
    var `lambda-1369808272` =
        @Composable {
        }
}
