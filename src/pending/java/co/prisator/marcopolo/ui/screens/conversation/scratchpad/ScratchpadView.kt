/*
 * A conversation's scratchpad notes panel, built as a ConstraintLayout that inflates its own
 * layout and resizes a background view between a fixed expanded height and a collapsed height that
 * fits the notes. An activity-scoped view model feeds the date label and the clear/undo button
 * text through LiveData, and sends note text back through the delegate callback. Typing flows the
 * other way through a TextWatcher. Gaining focus on the notes field expands the panel and losing
 * focus collapses it; collapsing waits for a layout pass if the icon has not been measured yet.
 */
package co.prisator.marcopolo.ui.screens.conversation.scratchpad

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseFragment
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionUpsell.SubscriptionUpsellActivity
import co.prisator.marcopolo.ui.widgets.recorder.ClearFocusEditText
import co.prisator.marcopolo.utils.ActivityUtils

/**
 * JvmOverloads supplies the two-argument constructor that XML inflation calls.
 */
class ScratchpadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ScratchpadViewModelDelegate {

    /**
     * Must be assigned before the upsell button is tapped, or the lateinit access throws.
     */
    lateinit var fragment: BaseFragment

    /**
     * Mirrors the notes field's enabled state. Disabling it also blocks focus, so the panel stays
     * collapsed.
     */
    var editable: Boolean
        get() = _notesEditText.isEnabled
        set(value) {
            _notesEditText.isEnabled = value
        }

    /**
     * Each view is looked up on first use, which is only safe after the inflate in init; the !!
     * throws if the layout lacks the id.
     */
    private val _bgView: View by lazy { findViewById<View>(R.id.scratchpad_bg)!! }
    private val _icon: View by lazy { findViewById<View>(R.id.scratchpad_icon)!! }
    private val _dateTextView: TextView by lazy { findViewById<TextView>(R.id.scratchpad_date)!! }
    private val _clearUndoButton: Button by lazy { findViewById<Button>(R.id.scratchpad_clear_undo_button)!! }
    private val _notesScrollView: ScrollView by lazy { findViewById<ScrollView>(R.id.scratchpad_notes_scroll)!! }
    private val _notesEditText: ClearFocusEditText by lazy { findViewById<ClearFocusEditText>(R.id.scratchpad_notes_text)!! }
    private val _upsellView: LinearLayout by lazy { findViewById<LinearLayout>(R.id.scratchpad_upsell_view)!! }
    private val _upsellButton: MarcoPoloPlusButton by lazy { findViewById<MarcoPoloPlusButton>(R.id.scratchpad_upsell_button)!! }
    private val _viewModel: ScratchpadViewModel

    init {
        // Throws ClassCastException if the view is created with a context that is not a
        // FragmentActivity.
        val activity = context as FragmentActivity

        // ViewModelProviders returns the existing model for this activity if there is one. In that
        // case the factory, with this view as delegate, is only used by the first ScratchpadView
        // created in the activity.
        _viewModel = ViewModelProviders.of(
            activity,
            ScratchpadViewModelFactory(
                this,
                DefaultScratchpadViewResourceProvider(context)
            )
        ).get(ScratchpadViewModel::class.java)

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.scratchpad_view, this)

        // A null date hides the label with GONE, while a null button text below uses INVISIBLE,
        // which keeps its space in the layout.
        _viewModel.dateText.observe(activity, Observer {
            if (it != null) {
                _dateTextView.text = it
                _dateTextView.setVisibility(VISIBLE)
            } else {
                _dateTextView.setVisibility(GONE)
            }
        })
        _viewModel.clearUndoButtonText.observe(activity, Observer {
            if (it != null) {
                _clearUndoButton.text = it
                _clearUndoButton.setVisibility(VISIBLE)
            } else {
                _clearUndoButton.setVisibility(INVISIBLE)
            }
        })
        // When the field is unfocused no focus change will fire, so the panel is collapsed here to
        // refit it to the changed text.
        _clearUndoButton.setOnClickListener {
            _viewModel.clearUndoClicked()
            if (!_notesEditText.hasFocus()) {
                collapse()
            }
        }
        // afterTextChanged also fires for the setText in onScratchpadNotesUpdated, so the model
        // gets back the notes it just pushed.
        _notesEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                _viewModel.notesUpdated(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        _notesEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                expand()
                // Puts the caret after the last character.
                _notesEditText.setSelection(_notesEditText.text.length)
            } else {
                collapse()
            }
        }
        _upsellButton.setOnClickListener {
            fragment.startActivity(SubscriptionUpsellActivity.buildStartIntent(context, SubPlusOfferReferrer.SCRATCHPAD_BUTTON))
        }
        // These visibilities are read once at construction and not observed afterwards.
        _upsellView.setVisibility(_viewModel.upsellViewVisibility)
        _notesEditText.setVisibility(_viewModel.notesEditTextVisibility)
    }

    /**
     * Always collapses without animation, then returns the view model's changed flag.
     */
    fun configure(conversation: Conversation): Boolean {
        val changed = _viewModel.configure(conversation)
        collapse(false)
        return changed
    }

    fun requestNotesFocus() {
        ActivityUtils.showKeyboard(_notesEditText)
    }

    fun clearNotesFocus() {
        ActivityUtils.hideKeyboard(_notesEditText)
    }

    override fun onScratchpadNotesUpdated(notes: String) {
        _notesEditText.setText(notes)
    }

    fun expand() {
        // 260dp converted to pixels; for example, at density 2.0 this is 520 px.
        animateToHeightDp((260 * resources.displayMetrics.density).toInt())
        Analytics.instance?.plus?.onScratchpadShow(true)
    }

    fun collapse(animate: Boolean = true) {
        // A zero measured height means no layout pass has run yet. The listener removes itself, so
        // collapseImpl runs only once.
        if (_icon.measuredHeight != 0) {
            collapseImpl(animate)
        } else {
            // Not measured yet: wait for the next layout pass before sizing
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    collapseImpl(animate)
                }
            })
        }
        // Reported at once, even when the resize is deferred.
        Analytics.instance?.plus?.onScratchpadShow(false)
    }

    fun collapseImpl(animate: Boolean) {
        val scrollViewHeight = _notesEditText.run {
            // With text present, the real wrapped line count is used. With empty text, the hint's
            // line count is estimated as its pixel width divided by the field width, rounded up.
            // For example, a 500 px hint in a 240 px field gives ceil(2.08) = 3 lines.
            val lineCount = if(text.isNotEmpty()) {
                lineCount
            } else {
                val textPaint = Paint()
                val bounds = Rect()
                textPaint.setTextSize(textSize)
                val hint = context.getString(R.string.scratchpad_hint)
                textPaint.getTextBounds(hint, 0, hint.length, bounds)
                Math.ceil(bounds.width().toDouble() / measuredWidth).toInt()
            }
            // The hint is shown only while the notes are empty.
            _notesEditText.hint = if (_notesEditText.text.isEmpty()) {
                context.getString(R.string.scratchpad_hint)
            } else {
                ""
            }

            // The icon's height plus its vertical margins, for example 48 + 8 + 8 = 64 px.
            val topMargins = _icon.run {
                val params = layoutParams as? MarginLayoutParams
                measuredHeight + (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0)
            }

            val scrollViewMargins = _notesScrollView.run {
                val params = layoutParams as? MarginLayoutParams
                (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0)
            }

            // Continuing the example with 16 px of scroll margins and 3 lines of 40 px: 64 + 16 +
            // 120 = 200 px.
            topMargins + scrollViewMargins + lineCount * lineHeight
        }

        val maxHeight = (260 * resources.displayMetrics.density).toInt()
        // While the upsell is visible, the collapsed height is a fixed dimension. Otherwise it is
        // the content height, capped at 260dp, so 600 px becomes 520 px at density 2.0.
        val collapseSize = when(_viewModel.upsellViewVisibility) {
            VISIBLE -> resources.getDimensionPixelOffset(R.dimen.scratchpad_upsell_height)
            else -> scrollViewHeight.coerceAtMost(maxHeight)
        }

        if (animate) {
            animateToHeightDp(collapseSize)
        } else {
            // Assigning layoutParams back to the view triggers a relayout at the new height.
            _bgView.layoutParams = _bgView.layoutParams.apply {
                height = collapseSize
            }
        }
    }

    fun animateToHeightDp(height: Int) {
        // Despite the name, the target is in pixels. Each update writes the interpolated height
        // into the background's layout params over 250 ms, starting from its current measured
        // height.
        val animator = ValueAnimator.ofInt(_bgView.measuredHeight, height)
        animator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.getAnimatedValue() as Int
            val layoutParams = _bgView.layoutParams
            layoutParams.height = animatedValue
            _bgView.setLayoutParams(layoutParams)
        }
        animator.duration = 250L
        animator.start()
    }
}
