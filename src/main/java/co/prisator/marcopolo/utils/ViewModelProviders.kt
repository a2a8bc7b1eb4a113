/*
 * Extension functions on ComponentActivity and Fragment that return a ViewModel built by a
 * caller-supplied lambda. Each passes a one-off ViewModelProvider.Factory to the host's
 * viewModelStore. The factory runs the lambda only when the store holds no instance yet, so later
 * calls return the stored object and their lambda is ignored. The unkeyed forms read .value right
 * away, so the ViewModel is resolved at call time, not on first use.
 */
package co.prisator.marcopolo.utils

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> ComponentActivity.viewModel(
    noinline lambda: () -> T
) = ViewModelLazy(
    T::class,
    { viewModelStore },
    {
        // The lambda's result is cast to whatever class is requested; because T::class is what
        // gets requested, that class is T.
        object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                lambda() as VM
        }
    }
).value

/**
 * Stores the instance under the given key rather than the default class-based one, so two
 * ViewModels of the same type can live side by side when their keys differ.
 */
inline fun <reified T : ViewModel> ComponentActivity.viewModel(
    key: String,
    noinline lambda: () -> T
) = ViewModelProvider(
    this,
    object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            lambda() as VM
    }
).get(key, T::class.java)

/**
 * Same eager lookup as the activity form, but through the fragment's own store, so it needs a
 * fragment whose store is reachable.
 */
inline fun <reified T : ViewModel> Fragment.viewModel(
    noinline lambda: () -> T
) = createViewModelLazy(
    T::class,
    { viewModelStore },
    factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                lambda() as VM
        }
    }
).value

inline fun <reified T : ViewModel> Fragment.viewModel(
    key: String,
    noinline lambda: () -> T
) = ViewModelProvider(
    this,
    object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            lambda() as VM
    }
).get(key, T::class.java)
