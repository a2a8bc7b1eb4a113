/*
 * Returns the activity's default view-model factory, read from the activity each time it is
 * invoked.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider1(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
