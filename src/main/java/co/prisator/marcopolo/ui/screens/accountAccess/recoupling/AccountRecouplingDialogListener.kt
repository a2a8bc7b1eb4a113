/*
 * Callbacks for the dialog's two buttons, each called before dismissal.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

interface AccountRecouplingDialogListener {
  fun onDialogPositiveClick()
  fun onDialogNegativeClick()
}
