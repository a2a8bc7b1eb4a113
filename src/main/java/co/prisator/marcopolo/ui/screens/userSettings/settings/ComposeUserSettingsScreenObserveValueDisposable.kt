/*
 * Is returned from a Compose DisposableEffect so that dispose() removes the given observer from
 * its LiveData when the effect ends.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ComposeUserSettingsScreenObserveValueDisposable<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<in T>
) : DisposableEffectResult {
    override fun dispose() {
        liveData.removeObserver(observer)
    }
}
