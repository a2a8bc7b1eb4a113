/*
 * A debug menu action that shows a single-choice True/False dialog and saves the answer as the
 * DEBUG_SHORTEN_BANNER_SPACING boolean in Preferences.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentActivity

import co.prisator.datalayer.common.Preferences

class ShortenBannerSpacingFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Shorten Banner Spacing"

    override fun invoke(activity: FragmentActivity) {
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle("Shorten Banner Spacing")
        val choices = ArrayList<String>()
        choices.add("True")
        choices.add("False")
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, choices)
        // With -1 as the checked item, neither row starts selected. Position 0 ("True") saves
        // true, and position 1 ("False") saves false.
        dialog.setSingleChoiceItems(adapter, -1) { alertDialog: DialogInterface, which: Int ->
            Preferences.getInstance().setBoolean(
                "DEBUG_SHORTEN_BANNER_SPACING",
                which == 0,
            )
            // The dialog closes as soon as a row is tapped. Cancelling it instead leaves the
            // stored flag unchanged.
            alertDialog.dismiss()
        }
        dialog.show()
    }
}
