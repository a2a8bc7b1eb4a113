/*
 * Asks for a whole number of days and stores a timestamp that many days before now under a
 * preference key. Code that reads that key then sees the first view as having happened in the
 * past.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class SetBcastFirstWatched : DebugRecyclerView.DebugFeature {
    override val name: String = "Set Home Tooltip first watched"

    override operator fun invoke(activity: FragmentActivity) {
        val builder = AlertDialog.Builder(activity)
        val editText = EditText(activity)
        editText.setSingleLine()
        editText.setGravity(Gravity.CENTER_HORIZONTAL)
        // Entry is limited to two characters, and the numeric input type allows digits only, so
        // the accepted range is 0 to 99 days.
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(2)))
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.textSize = 45f

        var numWeeksEdit = 0

        builder.setTitle("How many days ago did your viewer first view a Sharecast Polo?")
        builder.setView(editText)
        builder.setPositiveButton("OK") { _, _ ->
            numWeeksEdit = editText.text.toString().toIntOrNull() ?: return@setPositiveButton
            // Converts days to milliseconds using Long arithmetic; for example, 3 days gives 3 *
            // 86,400,000 = 259,200,000.
            val milliSecs2Weeks = (numWeeksEdit.toLong() * 24 * 60 * 60 * 1000)
            val viewTimeMillis = System.currentTimeMillis() - milliSecs2Weeks
            Preferences.getInstance().setLong("BCAST_VIEWER_FIRST_WATCHED_TIMESTAMP", viewTimeMillis)
        }
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        builder.show()
    }
}
