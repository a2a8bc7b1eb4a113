/*
 * Holds three on/off settings as LiveData, read once from the key-value store when the view model
 * is built. Privacy mode and bluetooth are stored as inverted "disable" flags. Each toggle method
 * writes the store first and then updates its LiveData. The bluetooth toggle also calls the
 * platform audio output before that.
 */
package co.prisator.marcopolo.ui.screens.settings

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformAudioOutput
import co.prisator.marcopolo.R

class AdvancedSettingsViewModel(
    private val _preferences: KeyValueStore,
    private val _platformAudioOutput: PlatformAudioOutput
) : ViewModel() {

    @StringRes
    fun getPrivacyModeTitle(): Int = R.string.adv_settings_privacy_mode_header

    @StringRes
    fun getPrivacyModeSubtitle(): Int = R.string.adv_settings_privacy_mode_subtitle

    @StringRes
    fun getBackgroundAudioModeTitle(): Int = R.string.adv_settings_background_audio_header

    @StringRes
    fun getBackgroundAudioModeSubtitle(): Int = R.string.adv_settings_background_audio_subtitle

    @StringRes
    fun getBluetoothTitle(): Int = R.string.adv_settings_bluetooth_header

    @StringRes
    fun getBluetoothSubtitle(): Int = R.string.adv_settings_bluetooth_subtitle

    /**
     * The stored key records "disabled", so it is negated here: PRIVACY_MODE_DISABLE = true gives
     * isPrivacyModeEnabled = false.
     */
    private val _isPrivacyModeEnabled: MutableLiveData<Boolean> =
        MutableLiveData(!_preferences.getBoolean("PRIVACY_MODE_DISABLE"))

    val isPrivacyModeEnabled: LiveData<Boolean>
        get() = _isPrivacyModeEnabled

    private val _isBackgroundAudioEnabled: MutableLiveData<Boolean> =
        MutableLiveData(_preferences.getBoolean("BACKGROUND_AUDIO_SETTING_IS_ON", true))

    val isBackgroundAudioEnabled: LiveData<Boolean>
        get() = _isBackgroundAudioEnabled

    private val _isBluetoothEnabled: MutableLiveData<Boolean> =
        MutableLiveData(!_preferences.getBoolean("BLUETOOTH_DISABLE"))

    val isBluetoothEnabled: LiveData<Boolean>
        get() = _isBluetoothEnabled

    fun togglePrivacyMode(enabled: Boolean) {
        // Writes the inverse: togglePrivacyMode(true) stores PRIVACY_MODE_DISABLE = false.
        _preferences.setBoolean("PRIVACY_MODE_DISABLE", !enabled)
        // Assigning `value` uses LiveData's setValue, which must run on the main thread, as the
        // switch listeners do.
        _isPrivacyModeEnabled.value = enabled
    }

    fun toggleBackgroundAudioMode(enabled: Boolean) {
        _preferences.setBoolean("BACKGROUND_AUDIO_SETTING_IS_ON", enabled)
        _isBackgroundAudioEnabled.value = enabled
    }

    @SuppressLint("NewApi")
    fun toggleBluetooth(enabled: Boolean) {
        // The platform change comes first, so if it throws, neither the preference nor the
        // LiveData is updated.
        _platformAudioOutput.setEnableBluetooth(enabled)
        _preferences.setBoolean("BLUETOOTH_DISABLE", !enabled)
        _isBluetoothEnabled.value = enabled
    }
}
