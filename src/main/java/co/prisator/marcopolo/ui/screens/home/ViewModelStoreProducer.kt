/*
 * Hands out the activity's view model store each time it is invoked.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
