/*
 * Implemented by the host context, and fragments read the flow from it when they attach.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

interface AccountRecouplingFlowProvider {
  val accountRecouplingFlow: AccountRecouplingFlow
}
