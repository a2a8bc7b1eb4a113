/*
 * Hands the contacts primer view model to ViewModelProvider by taking it from the app-wide
 * dependency component rather than constructing it here.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.contactsPrimer.FuxContactsPrimerViewModel

class ContactsPrimerViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches that class or any of its supertypes; any other class reaches the throw below.
        if (modelClass.isAssignableFrom(FuxContactsPrimerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MPStatic.appComponent.fuxContactsPrimerViewModel() as T
        }

        throw IllegalArgumentException("cannot create $modelClass")
    }
}
