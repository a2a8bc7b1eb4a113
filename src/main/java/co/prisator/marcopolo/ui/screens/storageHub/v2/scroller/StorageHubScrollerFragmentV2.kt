/*
 * Shows a month timeline beside a draggable scroller handle and keeps the handle and a host's
 * storage hub list in step. Dragging the handle changes its top margin within bounds taken from
 * the recycler view's position and size. The item under the handle's center is looked up and
 * passed to the Delegate's scrollToPosition, with a haptic tick for each new position. The view
 * model drives visibility, timeline content and one-shot actions (slide the handle in or out, fade
 * the timeline, spring back, sync to a position), and each action is sent to a private animation
 * method. configure must run before any drag, because the touch listener uses the lateinit
 * delegate.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.scroller

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubScrollerFragmentBinding
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubTimelineView.LayoutConstants
import co.prisator.marcopolo.ui.screens.storageHub.v2.StorageHubArchiveAdapter
import co.prisator.marcopolo.ui.screens.storageHub.v2.scroller.StorageHubScrollerV2ViewModel.Action.AnimateScrollerIn
import co.prisator.marcopolo.ui.screens.storageHub.v2.scroller.StorageHubScrollerV2ViewModel.Action.AnimateScrollerOut
import co.prisator.marcopolo.ui.screens.storageHub.v2.scroller.StorageHubScrollerV2ViewModel.Action.AnimateTimelineIn
import co.prisator.marcopolo.ui.screens.storageHub.v2.scroller.StorageHubScrollerV2ViewModel.Action.AnimateTimelineOut
import co.prisator.marcopolo.ui.screens.storageHub.v2.scroller.StorageHubScrollerV2ViewModel.Action.SpringBackAboveBottom
import co.prisator.marcopolo.ui.screens.storageHub.v2.scroller.StorageHubScrollerV2ViewModel.Action.SyncWithStorageHub
import co.prisator.marcopolo.utils.pass
import com.xwray.groupie.Item

class StorageHubScrollerFragmentV2 :
    DiffableFragment<
        StorageHubScrollerV2ViewModel.Sections,
        StorageHubScrollerV2ViewModel.Type,
        StorageHubScrollerV2CellFactory,
        StorageHubScrollerV2ViewModel
        >() {

    // region fields
    private var _viewBinding: StorageHubScrollerFragmentBinding? = null
    // Only valid between onCreateView and onDestroyView; reading it outside that span throws on
    // the null binding.
    private val viewBinding get() = _viewBinding!!

    override val viewModel: StorageHubScrollerV2ViewModel by viewModels()
    override val cellFactory: StorageHubScrollerV2CellFactory by lazy {
        StorageHubScrollerV2CellFactory()
    }

    private lateinit var delegate: Delegate

    // These guard flags are set in onAnimationStart and cleared on end or cancel, so a repeated
    // request while the matching slide is running is ignored.
    private var isScrollerAnimatingIn = false
    private var isScrollerAnimatingOut = false

    private val scrollingListener by lazy {
        object : View.OnTouchListener {
            /**
             * The gap between the finger's raw Y and the handle's top margin at touch down, so the
             * handle keeps its grip point instead of snapping its top to the finger.
             */
            private var touchOffset = 0f
            /**
             * Reset on every down, so the first item hit in a new drag always scrolls and ticks,
             * even if it matches the last drag's item.
             */
            private var lastPosition = RecyclerView.NO_POSITION

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Example: finger at rawY 500 with topMargin 420 gives an offset of 80. A
                        // later move to 560 then sets topMargin to 480.
                        touchOffset = event.rawY - scrollerLayoutParams.topMargin
                        lastPosition = RecyclerView.NO_POSITION
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Clamped so the handle's center runs from the recycler view's top to past
                        // its bottom by maxConstantBuffer.
                        val topMargin = (event.rawY - touchOffset).coerceIn(minConstant, maxConstant)
                        val layoutParams = scrollerLayoutParams
                        layoutParams.topMargin = topMargin.toInt()
                        // Reassigning the params, rather than only mutating them, makes the view
                        // request a new layout so the margin change shows.
                        scroller.layoutParams = layoutParams

                        // scroll the storage hub to the timeline item under the scroller's center
                        val centerY = topMargin + scroller.height / 2 - recyclerView.y
                        val child = recyclerView.findChildViewUnder(recyclerView.width / 2f, centerY)
                            ?: return true
                        val position = recyclerView.getChildAdapterPosition(child)
                        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                            lastPosition = position
                            generateHaptic()
                            delegate.scrollToPosition(position)
                        }
                    }
                }
                // Every event is consumed, so the handle gets the whole gesture; up and cancel
                // need no handling because the margin is already set.
                return true
            }
        }
    }
    // endregion

    // region main
    override val recyclerView: RecyclerView get() = viewBinding.recyclerView
    private val scroller get() = viewBinding.scroller
    private val scrollerLayoutParams get() = scroller.layoutParams as ConstraintLayout.LayoutParams
    // endregion

    // region view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applied before inflating so the inflated views resolve the theme's attributes; true
        // forces it over existing values.
        requireContext().theme.applyStyle(R.style.StorageHubTheme, true)
        _viewBinding = StorageHubScrollerFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    // Suppressed because the scroller's touch listener never calls performClick.
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(viewModel.isVisible) {
            // INVISIBLE rather than GONE keeps the view laid out, so the positions and sizes read
            // for the drag bounds stay available.
            requireView().visibility = when (it) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }
        }

        observe(viewModel.timelineEntities) {
            viewBinding.timelineView.configure(it)
            // The recycler's top sits half an item spacing above the timeline view. Example:
            // timeline y 120 and spacing 40 give a margin of 100.
            recyclerView.layoutParams =
                (recyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = viewBinding.timelineView
                        .y
                        .toInt() - LayoutConstants.timelineItemSpacing(resources) / 2
                }
        }

        // Each action is handled once.
        consume(viewModel.action) {
            when (it) {
                AnimateTimelineIn -> animateTimelineIn()
                AnimateTimelineOut -> animateTimelineOut()
                AnimateScrollerIn -> animateScrollerIn()
                AnimateScrollerOut -> animateScrollerOut()
                SpringBackAboveBottom -> springBackAboveBottom()
                is SyncWithStorageHub -> syncWithStorageHub(it.position)
            }
        }


        scroller.setOnTouchListener(scrollingListener)
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume, not only the first.
        viewModel.onViewDidAppear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after the view hierarchy is gone.
        _viewBinding = null
    }
    // endregion

    // region interface
    fun configure(delegate: Delegate) {
        this.delegate = delegate
        // Month headers about to show in the host's list are reported to the view model with their
        // adapter position.
        delegate.adapter.monthHeaderWillShowListener = { itemPosition, month ->
            viewModel.storageHubMonthHeaderDidShow(itemPosition, month)
        }
    }

    private fun syncWithStorageHub(position: Int) {
        // Does nothing if the item at that position is not laid out in this recycler view, since
        // findViewByPosition then gives null.
        recyclerView.layoutManager?.findViewByPosition(position)?.let {
            // Centers the handle on the item's top edge. Example: item y 300, recycler y 100 and
            // handle height 60 give 370.
            animateScrollerTo(
                it.y.toInt() + recyclerView.y.toInt() - scroller.height / 2,
                duration = 200
            )
        }
    }

    private fun animateScrollerTo(finalPosition: Int, duration: Long) {
        val scroller = scroller
        val layoutParams = scrollerLayoutParams
        // Starts from the current margin and writes each frame into the same params object.
        ValueAnimator.ofInt(layoutParams.topMargin, finalPosition).setDuration(duration)
            .apply {
                addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Int
                    layoutParams.topMargin = animatedValue
                    scroller.layoutParams = layoutParams
                }
                start()
            }
    }

    private fun animateScrollerIn() {
        if (isScrollerAnimatingIn) return
        // translationX is absolute, so in rests at minus one width and out at plus one width,
        // whatever the current offset is.
        scroller.animate()
            .translationX(-scroller.width.toFloat())
            .setDuration(400)
            .setInterpolator(LinearInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isScrollerAnimatingIn = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isScrollerAnimatingIn = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    isScrollerAnimatingIn = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    private fun animateScrollerOut() {
        if (isScrollerAnimatingOut) return
        scroller.animate()
            .translationX(scroller.width.toFloat())
            .setDuration(400)
            .setInterpolator(LinearInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isScrollerAnimatingOut = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isScrollerAnimatingOut = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    isScrollerAnimatingOut = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    private fun animateTimelineIn() {
        viewBinding.timelineView.apply {
            // A new animate call on the same alpha replaces one still running, so no guard flag is
            // needed here.
            animate()
                .alpha(1f)
                .setDuration(400)
                .start()
        }
    }

    private fun animateTimelineOut() {
        viewBinding.timelineView.apply {
            animate()
                .alpha(0f)
                .setDuration(400)
                .start()
        }
    }

    // Moves the handle up by the buffer plus one monthly item. Example: item height 50 gives
    // buffer 150, so the move is 200 up over 125 ms.
    private fun springBackAboveBottom() = animateScrollerTo(
        scrollerLayoutParams.topMargin -
            maxConstantBuffer.toInt() -
            LayoutConstants.monthlyItemHeight(resources),
        duration = 125
    )

    // The margin at which the handle's center meets the recycler top. Example: recycler y 100 and
    // handle height 60 give 70.
    private val minConstant get() = viewBinding.recyclerView.y - scroller.height / 2
    // Example: recycler y 100, height 800, buffer 150 and handle height 60 give 1020.
    private val maxConstant get() =
        viewBinding.recyclerView.y + viewBinding.recyclerView.height + maxConstantBuffer -
            scroller.height / 2
    // Three monthly item heights; it also sets the spring-back distance.
    private val maxConstantBuffer get() = (LayoutConstants.monthlyItemHeight(resources) * 3).toFloat()

    private fun generateHaptic() {
        // CLOCK_TICK gives a short tick for each new position passed in a drag.
        requireView().performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }

    // Item clicks are ignored here.
    override fun onClick(item: Item<*>, view: View) = pass
    // endregion

    // region subtypes
    interface Delegate {
        /**
         * configure sets this adapter's monthHeaderWillShowListener.
         */
        val adapter: StorageHubArchiveAdapter
        val recyclerView: RecyclerView

        /**
         * Called during a drag whenever the handle's center reaches a new adapter position.
         */
        fun scrollToPosition(position: Int)
    }
    // endregion
}
