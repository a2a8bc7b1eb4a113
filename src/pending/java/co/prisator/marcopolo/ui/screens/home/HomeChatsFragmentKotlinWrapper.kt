/*
 * Gives a fragment the HomeViewModelV1 that lives in its parent fragment's ViewModelStore, so
 * every child of that parent shares one instance. The factory runs only when that store holds none
 * yet, and it takes the instance from the app component.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import co.prisator.marcopolo.di.requireAppComponent

/**
 * Lets Java fragments obtain the HomeViewModelV1 scoped to their parent fragment.
 */
class HomeChatsFragmentKotlinWrapper(val fragment: Fragment) {
    fun getViewModel(): HomeViewModelV1 {
        // requireParentFragment throws if the fragment has no parent fragment. This lambda runs
        // only when the lazy value is read.
        val ownerProducer: () -> ViewModelStoreOwner = { fragment.requireParentFragment() }

        val viewModelLazy: Lazy<HomeViewModelV1> = fragment.createViewModelLazy(
                HomeViewModelV1::class,
                { ownerProducer().viewModelStore },
                {
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // Rejects any requested class to which HomeViewModelV1 cannot be
                            // assigned.
                            if (!modelClass.isAssignableFrom(HomeViewModelV1::class.java)) {
                                throw IllegalArgumentException("cannot create $modelClass")
                            }

                            // The instance comes from the app component, not from a constructor
                            // call.
                            return requireAppComponent(fragment).homeViewModelV1 as T
                        }
                    }
                }
        )

        // Reading value here resolves the lazy at once, so getViewModel must be called while the
        // fragment is attached to its parent.
        return viewModelLazy.value
    }
}
