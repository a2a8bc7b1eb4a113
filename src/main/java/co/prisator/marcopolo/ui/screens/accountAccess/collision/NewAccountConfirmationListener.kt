/*
 * Callbacks for the confirmation dialog's confirm and cancel buttons.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.collision

interface NewAccountConfirmationListener {
  fun onDialogPositiveClick()
  fun onDialogNegativeClick()
}
