/*
 * Turns dialog click and cancel callbacks into MultiItemDialogListener calls, keeping the last
 * chosen index so OK reports it.
 */
package co.prisator.marcopolo.utils

import android.content.DialogInterface

internal class MultiItemDialogHandler(private val _listener: MultiItemDialogListener,
                                      private var _selection: Int) {
    /**
     * Stores which before notifying, so a later OK reports this item.
     */
    val changeListener = DialogInterface.OnClickListener { dialog, which ->
        _selection = which
        _listener.onChanged(which)
    }
    /**
     * Ignores which and reports the stored selection, initially the constructor value.
     */
    val okListener = DialogInterface.OnClickListener { dialog, which ->
        _listener.onOk(_selection)
    }
    val cancelListener = DialogInterface.OnClickListener { dialog, which ->
        _listener.onCancel()
    }
    val dialogCancelListener = DialogInterface.OnCancelListener { dialog: DialogInterface? ->
        _listener.onCancel()
    }
}
