/*
 * Builds FuxPoloWaitingViewModel from the app component, passing it the fragment's referrer.
 */
package co.prisator.marcopolo.ui.screens.fux.poloWaiting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.di.requireAppComponent

internal class FuxPoloWaitingViewModelFactory(
    private val fragment: FuxPoloWaitingFragment,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected.
        if (!modelClass.isAssignableFrom(FuxPoloWaitingViewModel::class.java)) {
            throw IllegalArgumentException("cannot create $modelClass")
        }

        val component = fragment.requireAppComponent()
        // Reading referrer here requires the fragment's arguments to exist.
        val viewModel = component.fuxPoloWaitingViewModel(fragment.referrer)
        return viewModel as T
    }
}
