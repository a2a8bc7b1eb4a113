/*
 * Turns both the EditText's editor action and its loss of focus into one onCommit callback that
 * carries the current text. Both paths go through handleEditorCommit, which clears focus and hides
 * the keyboard before notifying the listener. The background is tinted while the field is focused,
 * and the tint is removed when focus leaves.
 */
package co.prisator.marcopolo.utils

import android.graphics.PorterDuff
import android.view.View
import android.widget.EditText
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R

@StabilityInferred(parameters = 0)
class EditViewCommitSupport(
    private val _editor: EditText,
    private val _listener: OnCommitListener?,
) {

    fun interface OnCommitListener {
        fun onCommit(newText: String)
    }

    /**
     * Blocks re-entry, because clearFocus during a commit fires the focus listener, which would
     * otherwise commit a second time.
     */
    private var _handlingCommit: Boolean = false
    private var _focusListener: View.OnFocusChangeListener? = null
    init {
        _editor.setOnEditorActionListener {
            _, _, _ ->

            handleEditorCommit(true)
            // Returning true consumes the action, so the default editor handling does not also
            // run.
            true
        }

        _editor.onFocusChangeListener = View.OnFocusChangeListener {
            v, hasFocus ->

            _focusListener?.onFocusChange(v, hasFocus)

            val background = _editor.background
            if (hasFocus) {
                background?.mutate()?.setColorFilter(getColor(R.color.summer_sky), PorterDuff.Mode.SRC_ATOP)
            } else {
                background?.mutate()?.colorFilter = null
                handleEditorCommit(false)
            }
        }
    }

    @MainThread
    private fun handleEditorCommit(checkFocus: Boolean) {
        PlatformUtils.AssertMainThread()

        if (_handlingCommit) {
            return
        }

        // Editor actions on an unfocused field are ignored, while the focus-loss path passes false
        // because focus is already gone.
        if (checkFocus && !_editor.hasFocus()) {
            return
        }

        _handlingCommit = true

        _editor.clearFocus()
        MPApplication.getInstance().currentActivity?.hideKeyboard(_editor)
        _listener?.onCommit(_editor.text.toString())

        _handlingCommit = false
    }
}
