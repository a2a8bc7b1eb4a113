/*
 * Debug menu entry that deletes the stored EMAIL_VERIFICATION_BANNER_STEP preference and shows a
 * toast. The toast tells the user that a relaunch is needed for the reset to take effect.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.widget.Toast
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.utils.Preferences

internal class EmailVerifyBannerStepDebugFeature : DebugRecyclerView.DebugFeature {

    override val name = "Reset Email Verify Banner Step"

    override operator fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().remove("EMAIL_VERIFICATION_BANNER_STEP")
        Toast.makeText(activity, "Step has been reset. Relaunch required to take effect.", Toast.LENGTH_SHORT).show()
    }
}
