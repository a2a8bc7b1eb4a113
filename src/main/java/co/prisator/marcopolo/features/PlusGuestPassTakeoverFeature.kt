/*
 * Debug flow feature that clears the guest pass takeover seen flag by writing false to it,
 * ignoring the activity argument, which may be null.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class PlusGuestPassTakeoverFeature : FlowManager.Feature {
    override fun getName(): String = "Reset Guest Pass Takeover"

    override fun invoke(activity: Activity?) {
        Preferences.getInstance().setBoolean("HAS_SEEN_GUEST_PASS_AVAILABLE_TAKEOVER", false)
    }
}
