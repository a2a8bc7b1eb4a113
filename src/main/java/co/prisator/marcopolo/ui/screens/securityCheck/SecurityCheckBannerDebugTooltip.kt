/*
 * Debug menu entry that asks for confirmation in a dialog. On the positive button it resets the
 * stored security check banner state: it sets the interacted-with flag to false and passes null
 * for the checkup completion time.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class SecurityCheckBannerDebugTooltip : DebugRecyclerView.DebugFeature {
    override val name: String
        get() = "Reset security check flow"

    override fun matches(filter: String): Boolean = super.matches(filter)

    override fun invoke(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("Enable?")
            .setMessage("This will reset the account Security Check home screen banner")
            .setPositiveButton("Yup!") { _, _ ->
                Preferences.getInstance().setBoolean(
                    "SECURITY_CHECK_BANNER_INTERACTED_WITH",
                    false
                )
                Preferences.getInstance().setBoolean(
                    "SECURITY_CHECK_BANNER_INTERACTED_WITH",
                    false
                )
                Preferences.getInstance().setInstant(
                    "SECURITY_CHECKUP_COMPLETED_TIME",
                    null
                )
            }
            .setNegativeButton("Negative, Ghost Rider.", null)
            .create()
            .show()
    }
}
