/*
 * Builds and shows a small popup window anchored to a view, holding a text message or a custom
 * layout inside a card, with an optional pointer arrow. Builder gathers settings through chained
 * setters. show inflates the container, measures it once and creates the PopupWindow. It then
 * places the window at coordinates computed from the anchor and a PopupAlignment, or as a plain
 * drop-down when no alignment is set. The returned Popup only wraps the window for isShowing and
 * dismiss. notice presets colors and text for a standard notice builder.
 */
package co.prisator.marcopolo.ui.widgets.popup

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PopupContainerViewBinding
import co.prisator.marcopolo.utils.inflateWithin
import co.prisator.marcopolo.utils.updateConstraints

/**
 * Instances come only from Builder.show, so the wrapped window is already showing when a caller
 * first gets one.
 */
class Popup private constructor(private val _popupWindow: PopupWindow) {
    val isShowing: Boolean get() = _popupWindow.isShowing

    fun dismiss() {
        _popupWindow.dismiss()
    }

    /**
     * Setters only store values, and nothing is read until show. One builder can call show several
     * times, each time creating a new window.
     */
    class Builder {
        /**
         * A value of 0 measures that side UNSPECIFIED, so the popup takes the content's natural
         * size; any other value is an exact size in pixels.
         */
        private var _width = 0
        private var _height = 0
        /**
         * When null, the popup is shown as a drop-down and _pointerVisible is never applied.
         */
        private var _alignment: PopupAlignment? = null
        private var _pointerVisible = true

        /**
         * This color also tints the pointer. createContainer skips WHITE, so the card then keeps
         * its layout's own background.
         */
        @ColorInt
        private var _backgroundColor = Color.WHITE

        /**
         * Used only by the built-in TextView and ignored when a custom layout is set.
         */
        @ColorInt
        private var _messageTextColor = Color.WHITE
        private var _message: String? = null

        /**
         * -1 means no custom layout, so the message TextView is built instead.
         */
        @LayoutRes
        private var _customViewLayoutResId = -1
        /**
         * Also gates focus and outside touches: when false, both are forced off whatever
         * setFocusable and setOutsideTouchable asked for.
         */
        private var _cancelable = true
        private var _isFocusable = true
        private var _isOutsideTouchable = false
        private var _dismissOnTap = false
        /**
         * The click listener reads this field and _dismissOnTap when the tap happens, so later
         * builder changes also affect popups already shown.
         */
        private var _onTap: (() -> Unit)? = null

        @CheckResult
        fun setSize(width: Int, height: Int): Builder {
            _width = width
            _height = height
            return this
        }

        @CheckResult
        fun setWidth(width: Int): Builder {
            _width = width
            return this
        }

        @CheckResult
        fun setHeight(height: Int): Builder {
            _height = height
            return this
        }

        @CheckResult
        fun setAlignment(alignment: PopupAlignment): Builder {
            _alignment = alignment
            return this
        }

        @CheckResult
        fun setPointerVisible(visible: Boolean): Builder {
            _pointerVisible = visible
            return this
        }

        @CheckResult
        fun setBackgroundColor(backgroundColor: Int): Builder {
            _backgroundColor = backgroundColor
            return this
        }

        @CheckResult
        fun setMessage(message: String): Builder {
            _message = message
            return this
        }

        @CheckResult
        fun setMessageTextColor(@ColorInt textColor: Int): Builder {
            _messageTextColor = textColor
            return this
        }

        @CheckResult
        fun setCustomLayout(@LayoutRes layoutResId: Int): Builder {
            _customViewLayoutResId = layoutResId
            return this
        }

        @CheckResult
        fun setCancelable(cancelable: Boolean): Builder {
            _cancelable = cancelable
            return this
        }

        @CheckResult
        fun setFocusable(isFocusable: Boolean): Builder {
            _isFocusable = isFocusable
            return this
        }

        @CheckResult
        fun setOutsideTouchable(isOutsideTouchable: Boolean): Builder {
            _isOutsideTouchable = isOutsideTouchable
            return this
        }

        @CheckResult
        fun setDismissOnTap(dismissOnTap: Boolean): Builder {
            _dismissOnTap = dismissOnTap
            return this
        }

        @CheckResult
        fun setOnTap(onTap: () -> Unit): Builder {
            _onTap = onTap
            return this
        }

        @CheckResult
        fun show(anchorView: View, popupListener: PopupListener? = null): Popup {
            val context: Context = anchorView.context

            val binding = createContainer(context, _backgroundColor)
            val v: ConstraintLayout = binding.root
            val popupContent: CardView = binding.popupContent

            val content = when {
                _customViewLayoutResId != -1 -> {
                    // Inflated against the card with attach = false; the addView call below adds
                    // it.
                    popupContent.inflateWithin(_customViewLayoutResId, attach = false)
                }
                else -> {
                    TextView(context).apply {
                        setTextAppearance(R.style.popup_text)
                        // Set after the text appearance, so this color overrides any color in the
                        // popup_text style.
                        setTextColor(_messageTextColor)
                        text = _message
                    }
                }
            }

            popupContent.addView(content)
            // For example, _width 300 and _height 0 give a popup exactly 300 px wide, with the
            // height the content needs at that width.
            v.measure(
                    MeasureSpec.makeMeasureSpec(_width, if (_width == 0) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(_height, if (_height == 0) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY)
            )

            // The window takes the size measured above. The last argument makes it focusable only
            // when cancelable.
            val popupWindow = PopupWindow(v, v.measuredWidth, v.measuredHeight, _cancelable)
            popupWindow.isFocusable = _isFocusable && _cancelable
            popupWindow.isOutsideTouchable = _isOutsideTouchable && _cancelable

            // A click listener is installed only when a tap should do something. It dismisses
            // before invoking _onTap.
            if (_dismissOnTap || _onTap != null) {
                content.setOnClickListener {
                    if (_dismissOnTap) {
                        popupWindow.dismiss()
                    }
                    _onTap?.invoke()
                }
            }

            // If alignment matters, pop the popup in the rectangle where it's told
            // to pop. Keep the pointer aligned.
            _alignment?.apply {
                // Pointer visibility and tint apply only on this aligned path.
                val pointer = binding.popupPointer
                pointer.visibility = if (_pointerVisible) View.VISIBLE else View.GONE
                pointer.imageTintList = ColorStateList.valueOf(_backgroundColor)
                // This margin is used only by the above and below cases; the side cases attach the
                // pointer without margin.
                val pointerMargin = context.resources.getDimensionPixelSize(R.dimen.popup_pointer_margin)

                val anchorLocation = intArrayOf(0, 0)
                anchorView.getLocationOnScreen(anchorLocation)

                val anchorWidth = anchorView.width
                val anchorHeight = anchorView.height
                // x and y start at the anchor's center in screen coordinates. For example, an
                // anchor at (100, 200) sized 80×40 gives (140, 220).
                var x = anchorLocation[0] + anchorWidth / 2
                var y = anchorLocation[1] + anchorHeight / 2

                when (this) {
                    PopupAlignment.ALIGN_BELOW_ANCHOR -> {
                        // Using that anchor, x = 140 − width/2 and y = 240, so the popup's top
                        // edge meets the anchor's bottom, centered horizontally.
                        x -= v.measuredWidth / 2
                        y += anchorHeight / 2
                        pointer.setImageResource(R.drawable.sticky_pointer_up)
                        // First clear the existing bottom attachment, and re-establish a top
                        // attachment with some margin as configured above.
                        v.updateConstraints { cs ->
                            cs.clear(R.id.popup_pointer, ConstraintSet.BOTTOM)
                            cs.connect(R.id.popup_pointer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                                    pointerMargin)
                            // Connecting both START and END to the parent centers the pointer
                            // horizontally.
                            cs.connect(R.id.popup_pointer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            cs.connect(R.id.popup_pointer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        }
                    }
                    PopupAlignment.ALIGN_ABOVE_ANCHOR -> {
                        x -= v.measuredWidth / 2
                        // y = 220 − (20 + height) = 200 − height, so the popup's bottom edge meets
                        // the anchor's top.
                        y -= anchorHeight / 2 + v.measuredHeight
                        pointer.setImageResource(R.drawable.sticky_pointer_down)
                        // First clear the existing top attachment, and re-establish a bottom
                        // attachment with some margin as configured above.
                        v.updateConstraints { cs ->
                            cs.clear(R.id.popup_pointer, ConstraintSet.TOP)
                            cs.connect(R.id.popup_pointer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                                    pointerMargin)
                            cs.connect(R.id.popup_pointer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            cs.connect(R.id.popup_pointer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        }
                    }
                    PopupAlignment.ALIGN_LEFT_OF_ANCHOR -> {
                        // x = 140 − (40 + width) = 100 − width, so the popup's right edge meets
                        // the anchor's left, centered vertically by the next line.
                        x -= anchorWidth / 2 + v.measuredWidth
                        y -= v.measuredHeight / 2
                        pointer.setImageResource(R.drawable.sticky_pointer_right)
                        // First clear the existing start attachment, and re-establish an end
                        // attachment without any margin.
                        v.updateConstraints { cs ->
                            cs.clear(R.id.popup_pointer, ConstraintSet.START)
                            // Connecting both TOP and BOTTOM to the parent centers the pointer
                            // vertically.
                            cs.connect(R.id.popup_pointer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                            cs.connect(R.id.popup_pointer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            cs.connect(R.id.popup_pointer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        }
                    }
                    PopupAlignment.ALIGN_RIGHT_OF_ANCHOR -> {
                        // x = 180, the anchor's right edge, so the popup begins where the anchor
                        // ends.
                        x += anchorWidth / 2
                        y -= v.measuredHeight / 2
                        pointer.setImageResource(R.drawable.sticky_pointer_left)
                        // First clear the existing end attachment, and re-establish a start
                        // attachment without any margin.
                        v.updateConstraints { cs ->
                            cs.clear(R.id.popup_pointer, ConstraintSet.END)
                            cs.connect(R.id.popup_pointer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                            cs.connect(R.id.popup_pointer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                            cs.connect(R.id.popup_pointer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        }
                    }
                }

                // apply returns the non-null alignment, so the run branch below executes only when
                // no alignment was set.
                popupWindow.showAtLocation(anchorView, android.view.Gravity.NO_GRAVITY, x, y)
            } ?: run {
                // Without an alignment, show as a drop-down right below the anchor.
                popupWindow.showAsDropDown(anchorView)
            }

            val popup = Popup(popupWindow)
            // The listener gets the content view, which is either the inflated custom root or the
            // message TextView, after the window is shown.
            popupListener?.onPopupShown(popup, content)
            return popup
        }

        private companion object {

            private fun createContainer(
                    context: Context,
                    @ColorInt backgroundColor: Int
            ): PopupContainerViewBinding {
                // Inflated with no parent; the root becomes the PopupWindow's content view.
                val binding = PopupContainerViewBinding.inflate(LayoutInflater.from(context))
                if (backgroundColor != Color.WHITE) {
                    binding.popupContent.setCardBackgroundColor(backgroundColor)
                }
                return binding
            }
        }
    }

    companion object {

        /**
         * Returns a builder that is not shown yet; the caller still calls show.
         */
        fun notice(context: Context, @StringRes stringResId: Int): Builder {
            return notice(context, context.getString(stringResId))
        }

        fun notice(context: Context, message: String): Builder {
            return Builder()
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.summer_sky))
                    .setMessageTextColor(ContextCompat.getColor(context, R.color.walter))
                    .setMessage(message)
        }
    }
}
