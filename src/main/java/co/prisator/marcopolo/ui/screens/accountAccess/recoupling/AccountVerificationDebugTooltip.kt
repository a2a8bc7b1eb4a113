/*
 * Adds a debug menu entry that shows a confirm dialog and sets the
 * DEBUG_REQUIRE_PHONE_VERIFICATION preference to true; cancelling changes nothing.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class AccountVerificationDebugTooltip : DebugRecyclerView.DebugFeature {
    /**
     * Label the debug list shows for this entry.
     */
    override val name: String = "Trigger number verification flow"

    override fun invoke(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("Enable?")
            .setMessage("This will trigger the Account Access Re-verification flow on the home screen")
            .setPositiveButton("Yup!") { _, _ -> Preferences.getInstance().setBoolean("DEBUG_REQUIRE_PHONE_VERIFICATION", true) }
            .setNegativeButton("Negative, Ghost Rider.", null)
            .create()
            .show()
    }
}
