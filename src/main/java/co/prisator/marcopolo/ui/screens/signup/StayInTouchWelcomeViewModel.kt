/*
 * Supplies the string resource ids for the welcome screen's description and button.
 */
package co.prisator.marcopolo.ui.screens.signup

import co.prisator.marcopolo.R

class StayInTouchWelcomeViewModel {
    val labelText: Int
        get() = R.string.stay_in_touch_welcome_text

    val buttonText: Int
        get() = R.string.stay_in_touch_welcome_button
}
