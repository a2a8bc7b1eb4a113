/*
 * Shows a month timeline with a draggable scroller image beside a storage hub list that a delegate
 * owns. The view model drives the fragment through its visibility, its timeline entities, and
 * one-shot actions, and each action maps to a scroller or timeline animation. Drags go through
 * ScrollingListener, which reads scroller, minConstant and maxConstant and calls delegate and
 * generateHaptic. Going the other way, configure hooks the storage hub adapter's month header
 * callback to the view model, which can answer with SyncWithStorageHub to move the scroller onto
 * that month's row. configure must run before touches or header callbacks, since delegate is
 * lateinit.
 */
package co.prisator.marcopolo.ui.screens.storageHub.scroller

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubScrollerFragmentBinding
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubArchiveAdapter
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubTimelineView.LayoutConstants
import co.prisator.marcopolo.utils.pass

import com.xwray.groupie.Item

class StorageHubScrollerFragment : DiffableFragment<StorageHubScrollerViewModel.Sections, StorageHubScrollerViewModel.Type, StorageHubScrollerCellFactory, StorageHubScrollerViewModel>() {

    interface Delegate {
        fun getAdapter(): StorageHubArchiveAdapter
        fun getRecyclerView(): RecyclerView
        fun scrollToPosition(position: Int)
    }

    override val viewModel: StorageHubScrollerViewModel by viewModels()

    override val cellFactory: StorageHubScrollerCellFactory by lazy { StorageHubScrollerCellFactory() }

    private var _viewBinding: StorageHubScrollerFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val viewBinding: StorageHubScrollerFragmentBinding get() = _viewBinding!!

    /**
     * This fragment's own timeline list, distinct from the storage hub list returned by
     * delegate.getRecyclerView().
     */
    override val recyclerView: RecyclerView get() = viewBinding.recyclerView
    internal val scroller: ImageView get() = viewBinding.scroller

    internal val scrollerLayoutParams: ConstraintLayout.LayoutParams
        get() = scroller.layoutParams as ConstraintLayout.LayoutParams

    /**
     * Reading this before configure throws UninitializedPropertyAccessException.
     */
    internal lateinit var delegate: Delegate

    private val scrollingListener by lazy { ScrollingListener(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The theme is applied before inflation so that the inflated views resolve its attributes.
        requireContext().theme.applyStyle(R.style.StorageHubTheme, true)
        _viewBinding = StorageHubScrollerFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // INVISIBLE keeps the views laid out, so the positions and sizes that the scroller math
        // reads stay measured.
        observe(viewModel.isVisible) { isVisible ->
            requireView().visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
        observe(viewModel.timelineEntities) { timelineEntities ->
            viewBinding.timelineView.configure(timelineEntities)
            val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
            // Places the timeline list's top half a timeline item spacing above the timeline
            // view's y.
            layoutParams.topMargin = viewBinding.timelineView.y.toInt() - LayoutConstants.timelineItemSpacing(resources) / 2
            recyclerView.layoutParams = layoutParams
        }
        consume(viewModel.action) { action ->
            when (action) {
                StorageHubScrollerViewModel.Action.AnimateScrollerIn -> animateScrollerIn()
                StorageHubScrollerViewModel.Action.AnimateScrollerOut -> animateScrollerOut()
                StorageHubScrollerViewModel.Action.AnimateTimelineIn -> animateTimelineIn()
                StorageHubScrollerViewModel.Action.AnimateTimelineOut -> animateTimelineOut()
                StorageHubScrollerViewModel.Action.SpringBackAboveBottom -> springBackAboveBottom()
                is StorageHubScrollerViewModel.Action.SyncWithStorageHub -> syncWithStorageHub(action.position)
            }
        }

        // The lazily created listener is reused, so its drag state lives as long as the fragment.
        scroller.setOnTouchListener(scrollingListener)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewDidAppear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later view access fail instead of reaching views that are no
        // longer shown.
        _viewBinding = null
    }

    fun configure(delegate: Delegate) {
        this.delegate = delegate
        // Replaces any listener already set on the adapter.
        delegate.getAdapter().monthHeaderWillShowListener = { currentPosition, localId ->
            viewModel.storageHubMonthHeaderDidShow(currentPosition, localId)
        }
    }

    private fun syncWithStorageHub(position: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        // findViewByPosition returns null for rows that are not laid out, so an off-screen month
        // leaves the scroller where it is.
        val offset = layoutManager.findViewByPosition(position)?.y?.toInt() ?: return

        // This centers the scroller on the row's top edge. For example, a list y of 100, an offset
        // of 240 and a scroller height of 60 give a margin of 310.
        val newY = recyclerView.y.toInt() + offset - scroller.height / 2
        animateScrollerTo(newY, 200)
    }

    private fun animateScrollerTo(finalPosition: Int, duration: Long) {
        val scroller = scroller
        val params = scrollerLayoutParams
        // Animates the top margin from its current value. Assigning layoutParams on each frame is
        // what triggers the relayout.
        ValueAnimator.ofInt(params.topMargin, finalPosition)
            .setDuration(duration)
            .apply {
                addUpdateListener { animator ->
                    params.topMargin = animator.animatedValue as Int
                    scroller.layoutParams = params
                }
                start()
            }
    }

    private var isScrollerAnimatingIn = false

    private fun animateScrollerIn() {
        // The flag is set in onAnimationStart and cleared on end or cancel, so calls made while
        // the slide runs are ignored.
        if (isScrollerAnimatingIn) return

        // translationX sets an absolute target, so repeated calls do not add up. In means -width
        // and out means +width from the laid-out spot.
        scroller.animate()
            .translationX(-scroller.width.toFloat())
            .setDuration(400)
            .setInterpolator(LinearInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    isScrollerAnimatingIn = true
                }
                override fun onAnimationEnd(animator: Animator) {
                    isScrollerAnimatingIn = false
                }
                override fun onAnimationCancel(animator: Animator) {
                    isScrollerAnimatingIn = false
                }
                override fun onAnimationRepeat(animator: Animator) { }
            })
    }

    private var isScrollerAnimatingOut = false

    private fun animateScrollerOut() {
        // Same guard as animateScrollerIn, tracked with its own flag.
        if (isScrollerAnimatingOut) return

        scroller.animate()
            .translationX(scroller.width.toFloat())
            .setDuration(400)
            .setInterpolator(LinearInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    isScrollerAnimatingOut = true
                }
                override fun onAnimationEnd(animator: Animator) {
                    isScrollerAnimatingOut = false
                }
                override fun onAnimationCancel(animator: Animator) {
                    isScrollerAnimatingOut = false
                }
                override fun onAnimationRepeat(animator: Animator) { }
            })
    }

    private fun animateTimelineIn() {
        // Fades only the timeline's alpha; the scroller is not affected.
        viewBinding.timelineView.animate()
            .alpha(1f)
            .setDuration(400)
            .start()
    }

    private fun animateTimelineOut() {
        viewBinding.timelineView.animate()
            .alpha(0f)
            .setDuration(400)
            .start()
    }

    private fun springBackAboveBottom() {
        // Pulls the scroller up by the buffer plus one month row. For example, with a row height
        // of 40 and a margin of 900, the buffer is 120 and the target is 900 - 120 - 40 = 740.
        animateScrollerTo(scrollerLayoutParams.topMargin - maxConstantBuffer.toInt() - LayoutConstants.monthlyItemHeight(resources), 125)
    }

    internal fun generateHaptic() {
        // Fires a clock-tick haptic on the fragment's root view. ScrollingListener calls it
        // whenever the drag lands on a new target.
        requireView().performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }

    override fun onClick(item: Item<*>, view: View) {
        pass
    }

    /**
     * Used by [ScrollingListener].
     */
    internal val minConstant: Float get() = viewBinding.recyclerView.y - scroller.height / 2

    /**
     * Used by [ScrollingListener].
     */
    internal val maxConstant: Float get() = viewBinding.recyclerView.y + viewBinding.recyclerView.height + maxConstantBuffer - scroller.height / 2

    /**
     * Three monthly rows of slack below the list's bottom, so a row of 40 gives 120. maxConstant
     * lets the scroller's center reach this far past the list bottom, while minConstant stops the
     * center at the list top. springBackAboveBottom subtracts the same amount.
     */
    private val maxConstantBuffer: Float get() = (LayoutConstants.monthlyItemHeight(resources) * 3).toFloat()
}
