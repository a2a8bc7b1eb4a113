/*
 * Supplies SecondsSettingsViewModel to the fragment's viewModels delegate by taking it from the
 * application component reached through the fragment.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.di.requireAppComponent

class SecondsSettingsViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds because this check has just confirmed the type; any other
        // requested class gets IllegalArgumentException.
        if (modelClass.isAssignableFrom(SecondsSettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return fragment.requireAppComponent().secondsSettingsViewModel as T
        }
        throw IllegalArgumentException("cannot create $modelClass")
    }
}
