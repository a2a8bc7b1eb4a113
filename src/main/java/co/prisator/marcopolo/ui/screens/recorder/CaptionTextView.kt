/*
 * A caption editor that shows and hides itself together with the soft keyboard. It notifies a
 * listener on every text change. show() makes it focusable by touch and raises the keyboard. The
 * Done action or the back key make it ignore touches again, and Done also hides the keyboard.
 * hide() empties the text and makes the view invisible. The clickable flag acts as the on/off
 * switch, since onTouchEvent passes touches on only while it is set.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatEditText
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showKeyboard

class CaptionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var captionChangedListener: OnCaptionChangedListener? = null

    interface OnCaptionChangedListener {
        fun onCaptionChanged()
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                pass
            }
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Text watcher callbacks arrive on the main thread, and the listener must also
                // only be used there.
                PlatformUtils.AssertMainThread()

                // Temporarily hiding the cursor until after the text change processing is complete.
                if (captionChangedListener != null) {
                    isCursorVisible = false
                    captionChangedListener?.onCaptionChanged()
                    isCursorVisible = true
                }
            }
            override fun afterTextChanged(s: Editable) {
                pass
            }
        })

        // Only IME_ACTION_DONE is consumed. Returning false for any other action leaves it to the
        // default handling.
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Clearing clickable makes onTouchEvent return false, so tapping the field does
                // nothing until show() is called again.
                isClickable = false
                val currentActivity = MPApplication.getInstance().currentActivity
                // With no current activity, the keyboard is left as it is.
                if (currentActivity != null) {
                    currentActivity.hideKeyboard(this@CaptionTextView)
                }
                true
            } else {
                false
            }
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val input = super.onCreateInputConnection(outAttrs)
        // Removing IME_FLAG_NO_ENTER_ACTION lets the keyboard's Enter key send the editor action,
        // so the Done handler above can run.
        outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        return input
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isClickable) {
            return super.onTouchEvent(event)
        } else {
            false
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Provide a back press handler for the edit text
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves the view in the same non-touchable state as Done. It is visible but
            // ignores taps.
            clearFocus()
            isClickable = false
        }

        return super.dispatchKeyEvent(event)
    }

    @MainThread
    fun setOnCaptionChangedListener(listener: OnCaptionChangedListener?) {
        PlatformUtils.AssertMainThread()
        captionChangedListener = listener
    }

    /**
     * Focus is requested before the keyboard is shown, so that input goes to this view.
     */
    fun show() {
        requestFocus()
        isClickable = true
        visibility = View.VISIBLE
        val currentActivity: Activity? = MPApplication.getInstance().currentActivity
        if (currentActivity != null) {
            currentActivity.showKeyboard(this)
        }
    }

    fun hide() {
        // Clearing the text goes through the text watcher, so the caption listener is told about
        // the now-empty caption. INVISIBLE, unlike GONE, keeps the view's space in the layout.
        setText("")
        visibility = View.INVISIBLE
    }
}
