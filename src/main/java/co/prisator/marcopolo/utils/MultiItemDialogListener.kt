/*
 * Receives item changes, confirmation with an index, and cancellation from a dialog.
 */
package co.prisator.marcopolo.utils

interface MultiItemDialogListener {
    fun onChanged(which: Int)
    fun onOk(which: Int)
    fun onCancel()
}
