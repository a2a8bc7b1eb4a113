/*
 * Builds the settings view model from the key-value store and audio output it was given, so the
 * view model gets its dependencies through its constructor.
 */
package co.prisator.marcopolo.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformAudioOutput

class AdvancedSettingsViewModelFactory(
    private val _preferences: KeyValueStore,
    private val _platformAudioOutput: PlatformAudioOutput
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always returns this view model type, so it only works when that
        // type is requested.
        return AdvancedSettingsViewModel(_preferences, _platformAudioOutput) as T
    }
}
