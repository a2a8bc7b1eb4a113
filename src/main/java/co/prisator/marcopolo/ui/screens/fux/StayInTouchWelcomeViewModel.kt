/*
 * Holds the string resource ID that the welcome fragment resolves into its button label.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R

@StabilityInferred(parameters = 1)
class StayInTouchWelcomeViewModel {
    val buttonText = R.string.stay_in_touch_welcome_button
}
