/*
 * Builds the accessibility settings screen as a LinearLayout: construction sets the host
 * activity's action bar title and back arrow, then inflates the layout into itself. The
 * flip-recording switch is found lazily, so reading it before inflation would throw.
 */
package co.prisator.marcopolo.ui.screens.userSettings.accessibility

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ActivityUtils

@SuppressLint("ViewConstructor")
class AccessibilitySettingsActivityView(activity: AccessibilitySettingsActivity) : LinearLayout(activity) {
    val flipRecordingSwitch: SwitchCompat by lazy { findViewById(R.id.accessibility_settings_activity_flip_recording_switch)!! }


    init {

        val title = activity.resources.getString(R.string.accessibility_settings_title)

        ActivityUtils.setCustomActionBarTitle(activity, title)
        ActivityUtils.setBackVisible(activity, true)

        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view lets the lazy lookups find the inflated children.
        layoutInflater.inflate(R.layout.accessibility_settings_activity, this, true)
    }
}
