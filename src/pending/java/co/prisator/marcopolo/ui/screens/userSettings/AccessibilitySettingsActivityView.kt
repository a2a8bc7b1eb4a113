/*
 * Builds the accessibility settings layout. The constructor sets the title and the back button on
 * the owning activity's action bar, then inflates the layout into this view, after which the two
 * lazy switch fields can be looked up.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.widget.LinearLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ActivityUtils

@SuppressLint("ViewConstructor")
class AccessibilitySettingsActivityView(activity: AccessibilitySettingsActivity): LinearLayout(activity) {
    /**
     * Resolved on first access, so it only finds the switch once the inflate in init has run.
     */
    val flipRecordingSwitch: SwitchCompat by lazy {
        findViewById<SwitchCompat>(R.id.accessibility_settings_activity_flip_recording_switch)
    }
    val flipPreviewSwitch: SwitchCompat by lazy {
        findViewById<SwitchCompat>(R.id.accessibility_settings_activity_flip_preview_switch)
    }

    init {
        activity.supportActionBar?.title = activity.getString(R.string.accessibility_settings_title)
        ActivityUtils.setBackVisible(activity, true)

        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.accessibility_settings_activity,
            this,
            true
        )
    }
}
