/*
 * A debug menu action that writes false to the SECURITY_CHECK_BANNER_INTERACTED_WITH boolean and
 * null to the SECURITY_CHECKUP_COMPLETED_TIME instant in Preferences.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.datalayer.common.Preferences

class ResetSecurityCheckShownFlagFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset Security Check Shown Flag"

    override fun invoke(activity: FragmentActivity) {
        val preferences = Preferences.getInstance()

        preferences.setBoolean("SECURITY_CHECK_BANNER_INTERACTED_WITH", false)
        preferences.setBoolean("SECURITY_CHECK_BANNER_INTERACTED_WITH", false)
        // setInstant takes a nullable Instant, so null is stored in place of a completion time.
        preferences.setInstant("SECURITY_CHECKUP_COMPLETED_TIME", null)
    }
}
