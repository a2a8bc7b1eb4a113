/*
 * Debug flow feature that sets the uninstalled-user override preference to true and then shows a
 * short toast naming the value just written.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import android.widget.Toast
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

/**
 * Override the next auth as "user has uninstalled".
 */
class UninstalledUserFeature : FlowManager.Feature {
    override fun getName(): String = "Set Next User No Recent Auth"

    override fun invoke(activity: Activity?) {
        Preferences.getInstance().setBoolean("OVERRIDE_USER_UNINSTALLED", true)
        // The toast uses the activity as its context and appears only after the preference is
        // already stored.
        Toast.makeText(activity, "OVERRIDE_USER_UNINSTALLED = true", Toast.LENGTH_SHORT).show()
    }
}
