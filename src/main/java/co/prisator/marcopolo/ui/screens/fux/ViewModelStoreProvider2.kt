/*
 * Returns the activity's view-model store, read from the activity on each call.
 */
package co.prisator.marcopolo.ui.screens.fux

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
