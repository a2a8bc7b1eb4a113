/*
 * Shows two switches that mirror boolean flags kept in the platform key-value store. onCreate
 * builds the view and sets each switch from its stored flag. It then attaches a listener that
 * writes every later toggle back under the same key, so the store stays the only record of both
 * values. The action bar's home button is routed to the back action.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity

class AccessibilitySettingsActivity: BaseNotificationActionBarActivity() {
    companion object {
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, AccessibilitySettingsActivity::class.java)
        }
    }

    override val uiMode: UiMode
        get() = UiMode.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = AccessibilitySettingsActivityView(this)
        setContentView(view)
        // The checked state is set before the listener is attached, so loading the stored value
        // does not trigger a write back to the store.
        view.flipRecordingSwitch.isChecked =
            PlatformKeyValueStore.getInstance().getBoolean("FLIP_RECORDING_HORIZONTALLY")
        view.flipRecordingSwitch.setOnCheckedChangeListener { _, isChecked ->
            PlatformKeyValueStore.getInstance().setBoolean("FLIP_RECORDING_HORIZONTALLY", isChecked)
        }
        view.flipPreviewSwitch.isChecked =
            PlatformKeyValueStore.getInstance().getBoolean("FLIP_PREVIEW_HORIZONTALLY")
        view.flipPreviewSwitch.setOnCheckedChangeListener { _, isChecked ->
            PlatformKeyValueStore.getInstance().setBoolean("FLIP_PREVIEW_HORIZONTALLY", isChecked)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
