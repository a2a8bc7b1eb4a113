/*
 * A debug menu action that removes the EMAIL_VERIFICATION_BANNER_STEP key from Preferences and
 * shows a short toast.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import co.prisator.datalayer.common.Preferences

class ResetEmailVerifyBannerStepFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset Email Verify Banner Step"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().remove("EMAIL_VERIFICATION_BANNER_STEP")
        // The toast tells the tester that the removed step is only picked up after the app is
        // relaunched.
        Toast.makeText(activity, "Step has been reset. Relaunch required to take effect.", Toast.LENGTH_SHORT).show()
    }
}
