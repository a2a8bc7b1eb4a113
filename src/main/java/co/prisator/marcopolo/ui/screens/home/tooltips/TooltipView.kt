/*
 * Base tooltip view: a ConstraintLayout that answers TooltipViewIntf with itself as the view and
 * takes its root type and desired placement from the view model it holds. Subclasses still have to
 * supply install. This class adds a fade-out animation and a helper that moves an arrow guideline
 * under an anchor view.
 */
package co.prisator.marcopolo.ui.screens.home.tooltips

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import co.prisator.marcopolo.utils.pass

/**
 * Abstract Base Class for a Tooltip view
 */
abstract class TooltipView<ViewModel: TooltipViewModel>(
    context: Context,
    @JvmField val viewModel: ViewModel,
    val delegate: TooltipViewDelegate
) : ConstraintLayout(context), TooltipViewIntf
{
    override fun animateIn(completion: (() -> Unit)?) {
        super.animateIn(completion)
    }

    /**
     * Moves the arrow guideline to the horizontal center of [anchorView] on screen.
     */
    fun showAligned(anchorView: View, arrowGuidelineResId: Int) {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // This is the anchor's screen x plus half its width, truncated: an anchor at x 100 that is
        // 51 wide gives 100 + 25 = 125, which becomes the guideline's begin offset in pixels. If
        // no guideline has that id, nothing moves.
        val arrowX = location[0] + (anchorView.width / 2f).toInt()
        findViewById<Guideline>(arrowGuidelineResId)?.setGuidelineBegin(arrowX)
    }

    // Fades to fully transparent over 350 ms and then runs completion. The view is not removed
    // here, so removing it is left to the completion.
    override fun animateOut(completion: () -> Unit) {
        this.animate()
            .alpha(0f)
            .setDuration(350L)
            .withEndAction { completion() }
    }

    override fun onAutomaticallyDismissed() {
        // no-op by default
        pass
    }

    // MARK: TooltipViewIntf
    override val view: View
        get() = this
    override val rootType: TooltipType
        get() = viewModel.rootType
    override val desiredPlacement: TooltipPlacementType
        get() = viewModel.desiredPlacement
    // Tooltips of this base type stay up when they disappear, unless a subclass overrides this.
    override val shouldDismissOnDisappear: Boolean
        get() = false
}
