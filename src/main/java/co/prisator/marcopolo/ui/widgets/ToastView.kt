/*
 * Shows a message with an optional image, fading it in and out over 200 ms when animations are on
 * and switching visibility at once when they are off. A timed show starts a PlatformTimer that
 * posts hide back to the main thread, and each new show cancels the previous timer.
 * showUntilDismissed drops the timer so that only hide ends the toast. The listener hears onShown
 * when the view becomes visible and onHidden when it goes away, and every public method asserts it
 * runs on the main thread.
 */
package co.prisator.marcopolo.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.hbmx.PlatformTimer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.ToastViewBinding

import java.time.Duration

@StabilityInferred(parameters = 0)
public class ToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    public companion object {
        private val FADE_TIME = Duration.ofMillis(200)
        private val TOAST_TIME_LONGEST = Duration.ofSeconds(5)
        private val TOAST_TIME_LONG = Duration.ofSeconds(2)
        private val TOAST_TIME_SHORT = Duration.ofSeconds(1)
    }

    /**
     * Display time counted from the show call: SHORT 1 s, LONG 2 s, LONGEST 5 s, with the 200 ms
     * fade-out added on top.
     */
    public enum class Length {
        SHORT,
        LONG,
        LONGEST;

        fun getDuration(): Duration {
            return when (this) {
                SHORT -> TOAST_TIME_SHORT
                LONG -> TOAST_TIME_LONG
                LONGEST -> TOAST_TIME_LONGEST
            }
        }
    }

    public interface Listener {
        public fun onShown()
        public fun onHidden()
    }

    /**
     * When false, show and hide change visibility and notify the listener immediately, with no
     * fade.
     */
    public var enableToastAnimations: Boolean = true
    private var listener: Listener? = null
    /**
     * The fade-in started by the latest show call, kept so hide can cancel it.
     */
    private var pendingAnimation: ViewPropertyAnimator? = null
    private val _viewBinding = ToastViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var _timer: PlatformTimer? = null

    private val textView: TextView
        get() = _viewBinding.toastText

    private val imageView: ImageView
        get() = _viewBinding.toastImageView


    public fun setListener(l: Listener?) {
        listener = l
    }

    @MainThread
    public fun show(text: String, @DrawableRes imageRes: Int, length: Length) {
        PlatformUtils.AssertMainThread()
        textView.text = text
        // -1 means no image; the image view then keeps whatever background and visibility an
        // earlier call gave it.
        if (imageRes != -1) {
            imageView.setBackgroundResource(imageRes)
            imageView.visibility = VISIBLE
        }
        if (enableToastAnimations) {
            // Fades alpha up from its current value; visibility and onShown come at the start of
            // the animation, not its end.
            pendingAnimation = animate().alpha(1f)
                .setDuration(FADE_TIME.toMillis()).apply {
                    setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                visibility = VISIBLE
                                listener?.onShown()
                            }
                        }
                    )
                }
        } else {
            visibility = VISIBLE
            listener?.onShown()
        }
        // Replacing the timer restarts the countdown: show LONG, then show SHORT half a second
        // later, hides the toast 1 s after the second call, 1.5 s after the first.
        _timer?.cancel()
        _timer = PlatformTimer().apply {
            schedule({
                // The timer callback is moved to the main thread because hide asserts it runs
                // there.
                PlatformUtils.runOnMain {
                    hide()
                }
            }, length.getDuration())
        }
    }

    @MainThread
    public fun show(text: String, length: Length) {
        show(text, -1, length)
    }

    @MainThread
    public fun showUntilDismissed(text: String) {
        PlatformUtils.AssertMainThread()
        // With no timer, no hide is scheduled, so the toast stays up until hide is called; the
        // image view is left untouched.
        _timer?.cancel()
        _timer = null
        textView.text = text
        if (enableToastAnimations) {
            pendingAnimation = animate().alpha(1f)
                .setDuration(FADE_TIME.toMillis()).apply {
                    setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                visibility = VISIBLE
                                listener?.onShown()
                            }
                        }
                    )
                }
        } else {
            visibility = VISIBLE
            listener?.onShown()
        }
    }

    @MainThread
    public fun hide() {
        PlatformUtils.AssertMainThread()
        // An already-hidden toast still stops any fade-in and timer and reports onHidden again.
        if (visibility == GONE) {
            pendingAnimation?.cancel()
            _timer?.cancel()
            _timer = null
            listener?.onHidden()
            return
        }
        if (enableToastAnimations) {
            pendingAnimation?.cancel()
            // animate() returns the view's single ViewPropertyAnimator, so this listener replaces
            // the one set by show; the view turns GONE and onHidden fires only when the 200 ms
            // fade-out ends.
            animate()
                .alpha(0f)
                .setDuration(FADE_TIME.toMillis())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = GONE
                        listener?.onHidden()
                    }
                })
        } else {
            visibility = GONE
            listener?.onHidden()
        }
        _timer?.cancel()
        _timer = null
    }
}
