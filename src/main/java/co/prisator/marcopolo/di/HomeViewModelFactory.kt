/*
 * Builds HomeViewModel through a new HomeComponent on each call when the requested class is
 * HomeViewModel or a supertype, such as ViewModel. Any other class throws
 * IllegalArgumentException.
 */
package co.prisator.marcopolo.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.ui.screens.home.main.ui.HomeViewModel

class HomeViewModelFactory(
    private val appComponent: AppComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return appComponent.homeComponent.getHomeViewModel() as T
        }
        throw IllegalArgumentException("cannot create $modelClass")
    }
}
