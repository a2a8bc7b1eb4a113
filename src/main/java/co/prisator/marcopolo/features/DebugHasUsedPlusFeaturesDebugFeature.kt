/*
 * Debug menu entry that opens a single-choice dialog to set or clear the
 * DEBUG_HAS_USED_PLUS_FEATURES preference. After any choice it sets TAB_REBOOT_NEEDED, finishes
 * the calling activity and dismisses the dialog.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ArrayAdapter
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.utils.Preferences

internal class DebugHasUsedPlusFeaturesDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Debug Has Used Plus Features"

    override operator fun invoke(activity: FragmentActivity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Has Used Plus Features")
        val values = arrayOf("Not Set", "True", "False")
        // Passing -1 preselects no row, so the dialog does not show the currently stored value.
        builder.setSingleChoiceItems(ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, values), -1,
            DialogInterface.OnClickListener { dialog, which ->
                val preferences = Preferences.getInstance()
                // which is the tapped index into values: 0 removes the key ("Not Set"), 1 stores
                // true, and 2 falls to the else branch and stores false.
                when (which) {
                    0 -> preferences.remove("DEBUG_HAS_USED_PLUS_FEATURES")
                    1 -> preferences.setBoolean("DEBUG_HAS_USED_PLUS_FEATURES", true)
                    else -> preferences.setBoolean("DEBUG_HAS_USED_PLUS_FEATURES", false)
                }
                // Tell the ui it needs to reboot
                Preferences.getInstance().setBoolean("TAB_REBOOT_NEEDED", true)
                // Each tap applies at once, with no confirm step, and closes the screen that
                // opened the dialog.
                activity.finish()
                dialog.dismiss()
            })
        builder.show()
    }
}
