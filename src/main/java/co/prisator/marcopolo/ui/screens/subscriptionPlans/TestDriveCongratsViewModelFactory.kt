/*
 * Creates TestDriveCongratsViewModel from the held scenario and resource provider for
 * ViewModelProvider.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TestDriveCongratsViewModelFactory(
    private val _scenario: TestDriveCongratsScenario,
    private val _repository: SubscriptionCongratsResourceProviderIntf
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked, so the cast is only valid when TestDriveCongratsViewModel is
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TestDriveCongratsViewModel(_scenario, _repository) as T
}
