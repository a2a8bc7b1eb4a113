/*
 * Edits a short region string in the platform key-value store through a text dialog. The dialog is
 * prefilled with the value cached in this object, and pressing OK writes the new text to both the
 * cache and the store.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class SetPonyRegionDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Set Pony Region"

    /**
     * Read once when the feature is constructed. Later edits update this field, so reopening the
     * dialog shows the last value entered here instead of reading the store again.
     */
    private var regionText: String? = PlatformKeyValueStore.getInstance().getString("HBMX_PONY_REGION")

    override operator fun invoke(activity: FragmentActivity) {
        val builder = AlertDialog.Builder(activity)
        val editText = EditText(activity)
        editText.setSingleLine()
        editText.setGravity(Gravity.CENTER_HORIZONTAL)
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
        editText.inputType = InputType.TYPE_CLASS_PHONE
        editText.textSize = 45f
        editText.setText(regionText)

        builder.setTitle("Pony Region")
        builder.setView(editText)
        builder.setPositiveButton("OK") { _, _ ->
            regionText = editText.text.toString()
            PlatformKeyValueStore.getInstance().setString("HBMX_PONY_REGION", regionText)
        }
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        builder.show()
    }
}
