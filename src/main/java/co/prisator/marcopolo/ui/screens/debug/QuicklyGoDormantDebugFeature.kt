/*
 * Debug menu action that shows a single-choice dialog backed by the DEBUG_QUICKLY_GO_DORMANT
 * preference: choosing the first item stores true and choosing the second stores false.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences

class QuicklyGoDormantDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Quickly Go Dormant"

    override fun invoke(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("Go dormant after:")
            .setSingleChoiceItems(
                arrayOf<CharSequence?>("2 minutes", "The usual duration"),
                // Index 0 is the quick option, so it is checked when the flag is set
                if (Preferences.getInstance().getBoolean("DEBUG_QUICKLY_GO_DORMANT")) 0 else 1,
            ) { dialog: DialogInterface?, which: Int ->
                Preferences.getInstance().setBoolean("DEBUG_QUICKLY_GO_DORMANT", which == 0)
                // Picking an item saves at once and closes the dialog, so there is no confirm
                // button; dismissing the dialog without picking leaves the flag unchanged.
                dialog!!.dismiss()
            }
            .show()
    }
}
