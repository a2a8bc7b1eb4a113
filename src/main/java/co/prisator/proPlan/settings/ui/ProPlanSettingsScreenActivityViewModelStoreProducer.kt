/*
 * Gives the view model delegate the activity's own store, so the view model lives and is cleared
 * with it.
 */
package co.prisator.proPlan.settings.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ProPlanSettingsScreenActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
