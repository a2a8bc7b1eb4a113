/*
 * A debug menu action that opens a two-choice True/False dialog and stores the pick as the
 * DEBUG_IGNORE_LOGIN_SPACING_REQS boolean in Preferences.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentActivity

import co.prisator.datalayer.common.Preferences

class IgnoreLoginSpacingFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Ignore login spacing requirements"

    override fun invoke(activity: FragmentActivity) {
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle("Ignore post-lapse takeover spacing")
        val choices = ArrayList<String>()
        choices.add("True")
        choices.add("False")
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, choices)
        // A checked index of -1 starts with no item selected. which is the tapped list position,
        // so True (0) stores true and False (1) stores false.
        dialog.setSingleChoiceItems(adapter, -1) { alertDialog: DialogInterface, which: Int ->
            Preferences.getInstance().setBoolean(
                "DEBUG_IGNORE_LOGIN_SPACING_REQS",
                which == 0,
            )
            // Dismissing on the first tap makes the choice final; backing out of the dialog
            // without tapping writes nothing.
            alertDialog.dismiss()
        }
        dialog.show()
    }
}
