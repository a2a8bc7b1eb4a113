/*
 * Shows a single-choice dialog that switches a boolean preference between two delay options.
 * Picking the second entry stores true and picking the first stores false, and the dialog opens
 * with the entry that matches the stored flag already selected.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class SelectUnwatchedFollowupDelayDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Select Unwatched Followup Delay"

    override operator fun invoke(activity: FragmentActivity) {
        val builder = AlertDialog.Builder(activity)

        val speeds = arrayOf("36 hours", "1 minute")

        builder.setTitle("Unwatched Followup Delay")

        val isOverridden = Preferences.getInstance().getBoolean("OVERRIDE_UNWATCHED_FOLLOWUP_DELAY")
        // Maps the stored flag to a list position, so true selects the second entry and false
        // selects the first.
        val index = if (isOverridden) { 1 } else { 0 }

        builder.setSingleChoiceItems(ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, speeds), index) { _, which ->
            Preferences.getInstance().setBoolean("OVERRIDE_UNWATCHED_FOLLOWUP_DELAY", which == 1)
        }
        builder.show()
    }
}
