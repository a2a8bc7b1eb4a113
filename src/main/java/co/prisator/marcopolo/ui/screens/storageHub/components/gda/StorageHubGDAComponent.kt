/*
 * Forwards the processor's one-shot actions to a UI dependent: init passes processor.action and
 * consumeAction to consume on the view lifecycle owner, and each ShowAlert goes to whichever
 * Dependent was last installed.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.gda

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner

import co.prisator.common.utils.consume
import co.prisator.marcopolo.utils.SimpleAlertData

@StabilityInferred(parameters = 0)
class StorageHubGDAComponent(
  processor: StorageHubGDAComponentProcessor,
  viewLifecycleOwner: LifecycleOwner
) {

  private var dependent: Dependent? = null
  interface Dependent {
    fun showAlert(data: SimpleAlertData)
  }

  fun install(dependent: Dependent) {
    this@StorageHubGDAComponent.dependent = dependent
  }

  private fun consumeAction(action: StorageHubGDAComponentProcessor.Action) {
    // With no dependent installed, the safe call means the alert is dropped.
    when (action) {
      is StorageHubGDAComponentProcessor.Action.ShowAlert -> dependent?.showAlert(action.data)
    }
  }

  init {
    viewLifecycleOwner.consume(processor.action, ::consumeAction)
  }
}
