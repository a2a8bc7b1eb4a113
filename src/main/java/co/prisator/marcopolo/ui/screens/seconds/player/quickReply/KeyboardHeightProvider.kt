package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams
import android.widget.PopupWindow
import co.prisator.marcopolo.R

/**
 * A [PopupWindow] that can be used to capture the keyboard height in an Activity.
 * This minimal window has zero width and matches the height of the Activity.
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {
    private var keyboardHeight: Int = 0
    private val parentView: View
    private var observer: KeyboardHeightObserver? = null
    private val popupView: View
    fun start() {
        // Showing needs a window token, so calls made before the content view is attached do
        // nothing. Repeat calls while the popup is showing are ignored.
        if (!isShowing && parentView.windowToken != null) {
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * Invoke to dispose of the popup window.
     */
    fun close() {
        // The observer is cleared first so layout passes during dismissal notify no one.
        observer = null
        dismiss()
    }

    /**
     * Set the observer to notify when the keyboard height has changed. For example
     * the keyboard has opened or closed. A value of 0 means the soft keyboard is NOT visible.
     */
    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    /** Property form of setKeyboardHeightObserver. */
    var keyboardHeightObserver: KeyboardHeightObserver?
        get() = observer
        @JvmName("assignKeyboardHeightObserver")
        set(value) {
            observer = value
        }

    /**
     * Sums the heights of the cutouts that touch the top edge. Returns 0 below API 28 or before
     * insets exist; for example, one 80px notch at the top gives 80.
     */
    private fun getTopCutoutHeight(): Int {
        if (Build.VERSION.SDK_INT < 28) {
            return 0
        }
        val rootWindowInsets = activity.window.decorView.rootWindowInsets ?: return 0
        val displayCutout = rootWindowInsets.displayCutout ?: return 0

        var cutoutChange = 0
        for (bounds in displayCutout.boundingRects) {
            if (bounds.top == 0) { // located at top of screen
                cutoutChange += bounds.bottom - bounds.top
            }
        }

        return cutoutChange
    }


    private fun handleOnGlobalLayout() {
        val screen = Rect()
        popupView.getWindowVisibleDisplayFrame(screen)
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        // Screen height, including any top cutout, below the bottom of the visible frame
        val keyboardHeight = point.y + getTopCutoutHeight() - screen.bottom
        // Only non-zero heights are stored, but 0 is still reported so observers learn the
        // keyboard closed.
        if( keyboardHeight == 0 ) {
            notifyKeyboardHeightChanged(0)
        } else {
            this.keyboardHeight = keyboardHeight
            notifyKeyboardHeightChanged(keyboardHeight);
        }
    }

    private fun notifyKeyboardHeightChanged(height: Int) {
        val obs = observer
        if (obs != null && obs != null) {
            obs.onKeyboardHeightChanged(height)
        }
    }

    init {
        popupView = LayoutInflater.from(activity).inflate(R.layout.keyboard_measure_popup, null, false)
        contentView = popupView
        // ADJUST_RESIZE makes the popup's visible frame shrink when the keyboard opens. That
        // shrink is what handleOnGlobalLayout measures.
        softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

        // Lets the popup sit alongside the keyboard so the resize is observed.
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        parentView = activity.findViewById<View>(android.R.id.content)!!
        // Zero width keeps the full-height popup from covering the activity's content.
        width = 0
        height = LayoutParams.MATCH_PARENT
        popupView.viewTreeObserver?.addOnGlobalLayoutListener(
            ViewTreeObserver.OnGlobalLayoutListener { handleOnGlobalLayout() }
        )
    }
}
