/*
 * Shows the accessibility settings screen with two switches backed by Preferences. One flips
 * recording horizontally, and the other, shown only when a feature flag is on, controls a
 * closed-captions button. The switch getters read _viewBinding, so they work only after onCreate
 * has inflated it. Each switch is given its stored value before its listener is attached, so
 * loading the screen neither writes nor tracks anything. Under a second flag, the captions switch
 * saves through the privacy settings repository and restores the stored value if the save fails.
 */
package co.prisator.marcopolo.ui.screens.userSettings.accessibility

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.AccessibilitySettingsActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.utils.ActivityUtils
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

class AccessibilitySettingsActivity : BaseNotificationActionBarActivity() {
    /**
     * Assigned in onCreate, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: AccessibilitySettingsActivityBinding

    override val uiMode: UiMode = UiMode.SETTINGS

    private val flipRecordingSwitch: SwitchCompat
        get() = _viewBinding.accessibilitySettingsActivityFlipRecordingSwitch

    /**
     * The getter reads the binding on every access rather than caching the view.
     */
    val _showCcSwitch: SwitchCompat
        get() = _viewBinding.accessibilitySettingsActivityShowCcSwitch

    private val showCcDesc: TextView
        get() = _viewBinding.accessibilitySettingsActivityShowCcDesc

    /**
     * Resolved from appComponent on every access.
     */
    private val analyticTracker: AnalyticTracker
        get() = appComponent.analyticTracker

    @Suppress("MemberVisibilityCanBePrivate")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = AccessibilitySettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.accessibility_settings_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        flipRecordingSwitch.isChecked =
            Preferences.getInstance().getBoolean("FLIP_RECORDING_HORIZONTALLY")
        // Each user flip stores the new value and reports it through
        // SettingsAnalytics.flipFrontCamera.
        flipRecordingSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            Preferences.getInstance().setBoolean("FLIP_RECORDING_HORIZONTALLY", isChecked)
            SettingsAnalytics.instance.flipFrontCamera(isChecked)
        }

        if (FeatureManager.accessibilityCcButtonToggleAndroid.get()) {
            _showCcSwitch.visibility = View.VISIBLE
            showCcDesc.visibility = View.VISIBLE

            _showCcSwitch.isChecked =
                Preferences.getInstance().getBoolean("SHOW_CLOSED_CAPTIONS_BUTTON")

            // This local flag is captured by both the listener and the coroutine. It lets the
            // failure path reset the switch without the listener tracking or saving a second time.
            var suppressCcToggleCallback = false
            _showCcSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (suppressCcToggleCallback) return@setOnCheckedChangeListener
                analyticTracker.track(AnalyticSchema.AccessibilityCcButton.Toggle(isChecked))
                // With backend sync on, this branch does not write the local preference itself. A
                // failed save resets the switch to whatever Preferences currently holds.
                if (FeatureManager.accessibilityCcButtonBackendSyncAndroid.get()) {
                    // lifecycleScope ties the save to this activity. If the activity is destroyed
                    // first, the coroutine is cancelled and the revert does not run.
                    lifecycleScope.launch {
                        val result = appComponent.privacySettingsRepository.updateClosedCaptionsPreference(isChecked)
                        result.onFailure { e ->
                            log.warn("Failed to persist closed captions preference: $e")
                            // Revert UI toggle on failure to the stored preference, without re-triggering the listener
                            suppressCcToggleCallback = true
                            // For example: the stored value is false, the user turns the switch
                            // on, and the save fails. The flag is raised, the switch is set back
                            // to false, the listener returns early, and the flag is cleared.
                            _showCcSwitch.isChecked = Preferences.getInstance()
                                .getBoolean("SHOW_CLOSED_CAPTIONS_BUTTON")
                            suppressCcToggleCallback = false
                        }
                    }
                } else {
                    // Without sync, the preference is written immediately and nothing is ever
                    // reverted.
                    Preferences.getInstance()
                        .setBoolean("SHOW_CLOSED_CAPTIONS_BUTTON", isChecked)
                }
            }
        } else {
            // When the flag is off, both views are hidden and no listener is attached to the
            // captions switch.
            _showCcSwitch.visibility = View.GONE
            showCcDesc.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the action-bar up arrow through the back dispatcher, so it behaves the
                // same as a system back.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(activity: Activity): Intent {
            // Returns a BaseActivityLoadIntent aimed at this class. Starting the activity is left
            // to the caller.
            return BaseActivityLoadIntent(activity, AccessibilitySettingsActivity::class.java)
        }
    }
}
