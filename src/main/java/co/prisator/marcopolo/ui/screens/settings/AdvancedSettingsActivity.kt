/*
 * Shows an advanced settings screen with three rows (privacy mode, background audio and
 * bluetooth), each with a title, subtitle and switch. onCreate inflates the binding and builds the
 * view model through its factory from the shared preferences and the platform audio output. It
 * then fills each row's text and starting switch state from the view model. Only after that does
 * it attach listeners that forward user toggles back to the view model. The toolbar's up arrow is
 * routed to the normal back handling.
 */
package co.prisator.marcopolo.ui.screens.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.AdvancedSettingsActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.ActivityUtils

class AdvancedSettingsActivity : BaseActionBarActivity(), LogProducer {

    /**
     * Assigned at the start of onCreate, so touching it before onCreate runs throws for an
     * uninitialized lateinit.
     */
    private lateinit var _viewBinding: AdvancedSettingsActivityBinding

    private lateinit var _viewModel: AdvancedSettingsViewModel

    /**
     * Looked up from the app component on each access rather than cached in a field.
     */
    private val analyticTracker: AnalyticTracker
        get() = getAppComponent(this).analyticTracker

    override val uiMode: UiMode = UiMode.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = AdvancedSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.adv_settings_activity_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        val preferences = Preferences.getInstance()
        // The `!!` throws if the Hbmx instance has not been set up before this screen is created.
        val platformAudioOut = Hbmx.instance!!.platform.getPlatformAudioOut()
        val vmFactory = AdvancedSettingsViewModelFactory(preferences, platformAudioOut)
        // ViewModelProvider keeps the same view model across configuration changes, so the factory
        // runs, and preferences are read, only the first time.
        _viewModel = ViewModelProvider(this, vmFactory)[AdvancedSettingsViewModel::class.java]

        // Only the row's visibility depends on the plan; its text, switch state and listener are
        // still set up below when it is hidden.
        if (subscriptionPlanFeatures.showBackgroundAudioToggleSetting) {
            _viewBinding.backgroundAudio.root.visibility = View.VISIBLE
        } else {
            _viewBinding.backgroundAudio.root.visibility = View.GONE
        }

        // Set text.
        _viewBinding.privacyMode.title.setText(getString(_viewModel.getPrivacyModeTitle()))
        _viewBinding.privacyMode.subtitle.setText(getString(_viewModel.getPrivacyModeSubtitle()))

        // Set switches.
        _viewBinding.privacyMode.settingSwitch.setChecked(_viewModel.isPrivacyModeEnabled.value == true)

        // Set text.
        _viewBinding.backgroundAudio.title.setText(getString(_viewModel.getBackgroundAudioModeTitle()))
        _viewBinding.backgroundAudio.subtitle.setText(getString(_viewModel.getBackgroundAudioModeSubtitle()))

        // Set switches.
        _viewBinding.backgroundAudio.settingSwitch.setChecked(_viewModel.isBackgroundAudioEnabled.value == true)

        _viewBinding.bluetooth.title.setText(getString(_viewModel.getBluetoothTitle()))
        _viewBinding.bluetooth.subtitle.setText(getString(_viewModel.getBluetoothSubtitle()))
        _viewBinding.bluetooth.settingSwitch.setChecked(_viewModel.isBluetoothEnabled.value == true)
        _viewBinding.bluetooth.root.visibility = View.VISIBLE // feature is always visible

        // Listeners are attached after every setChecked call above, so filling in the starting
        // state does not count as a user toggle that writes preferences or sends analytics.
        _viewBinding.privacyMode.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
            log.info("User toggled privacy mode: " + isChecked)
            _viewModel.togglePrivacyMode(isChecked)
        }

        _viewBinding.backgroundAudio.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
            log.info("User toggled background audio mode: " + isChecked)
            // The ON/OFF analytics event is sent before the view model stores the new value.
            analyticTracker.track(
                AnalyticSchema.BackgroundAudio.Toggle(
                    if (isChecked) AnalyticSchema.Properties.Toggle.ON
                    else AnalyticSchema.Properties.Toggle.OFF
                )
            )
            _viewModel.toggleBackgroundAudioMode(isChecked)
        }

        _viewBinding.bluetooth.settingSwitch.setOnCheckedChangeListener { _, isChecked ->
            log.info("User toggled bluetooth: " + isChecked)
            _viewModel.toggleBluetooth(isChecked)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home id is the action bar's up arrow, enabled by setBackVisible above; it acts
            // like a back press and returns true to consume the event.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(activity: Activity): Intent {
            // Callers use this to get an intent that opens this screen.
            return BaseActivityLoadIntent(activity, AdvancedSettingsActivity::class.java)
        }
    }
}
