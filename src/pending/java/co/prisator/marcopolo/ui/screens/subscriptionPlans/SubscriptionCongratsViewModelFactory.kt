/*
 * Builds a SubscriptionCongratsViewModel from the scenario and repository given at construction,
 * for use with ViewModelProvider.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SubscriptionCongratsViewModelFactory(
    private val _scenario: SubscriptionCongratsScenario,
    private val _repository: SubscriptionCongratsRepository

): ViewModelProvider.NewInstanceFactory() {
    /**
     * Returns a new view model on each call, whatever modelClass asks for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SubscriptionCongratsViewModel(
        _scenario,
        _repository
    ) as T
}
