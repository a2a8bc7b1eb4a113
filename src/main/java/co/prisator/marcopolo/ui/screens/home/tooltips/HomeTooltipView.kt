/*
 * Home-screen tooltip view that inflates a layout chosen by the view model's tooltip type, wires
 * tap, close and preference-driven dismissal, and places itself in a ConstraintLayout either below
 * the toolbar or above the bottom tab bar. Construction sets up the listeners and hides the view,
 * install adds it to the parent, constrains it and aligns its arrow, and animateIn then fades and
 * slides it in. The type's button-tap preference key is shared state: init resets it to false, and
 * any later write of true reaches the observer and dismisses the tooltip. Of the dismissal paths,
 * dismissTooltip logs a dismiss event, dismiss does not, and onAutomaticallyDismissed only
 * notifies the type.
 */
package co.prisator.marcopolo.ui.screens.home.tooltips

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.liveDataBoolean
import com.google.android.material.tabs.TabLayout

open class HomeTooltipView(
    context: Context,
    viewModel: HomeTooltipViewModel,
    lifecycleOwner: LifecycleOwner,
    delegate: TooltipViewDelegate
) : TooltipView<HomeTooltipViewModel>(context,viewModel,delegate), LogProducer {
    /**
     * Lazy, but it is first forced in init through viewBinding.root, so createViewBinding runs
     * during construction.
     */
    private val viewBinding by lazy { createViewBinding() }
    val root: View by lazy { viewBinding.root }

    init {
        id = R.id.home_tooltip_view
        // Types with dismissOnTap close on any tap of the body and log a dismiss event. Other
        // types treat the tap as a button press that opens the type's destination.
        if (viewModel.type.dismissOnTap) {
            viewBinding.root.setOnClickListener {
                dismissTooltip()
            }
        } else {
            viewBinding.root.setOnClickListener {
                // When the type supplies no intent, the tap does nothing and the tooltip stays
                // visible.
                val intent = viewModel.type.destinationIntent(context) ?: return@setOnClickListener
                viewModel.type.logTapAnalyticEvent()
                // Records the button tap under the type's key before navigating.
                Preferences.getInstance().setBoolean(viewModel.type.buttonTapPreferencesKey, true)
                delegate.startActivity(intent)
                dismiss()
            }
        }
        viewBinding.closeIcon.setOnClickListener {
            dismissTooltip()
        }
        // Resetting the key before observing ensures that a true value left by an earlier tap does
        // not dismiss this new tooltip as soon as the observer attaches.
        Preferences.getInstance().setBoolean(viewModel.type.buttonTapPreferencesKey, false)
        // a tap on the tooltip's button elsewhere flips this preference and closes the tooltip
        Preferences.getInstance().liveDataBoolean(
            viewModel.type.buttonTapPreferencesKey
        ).observe(
            lifecycleOwner
        ) {
            // Null and false values are ignored. Only a write of true closes the tooltip.
            if (it == true) {
                dismiss()
            }
        }

        // Starts fully transparent so the view stays hidden until animateIn fades it from 0 to 1.
        alpha = 0F
    }

    fun getViewModel() = viewModel

    /**
     * Each tooltip type maps to its own binding. All of them are inflated into this view as
     * parent.
     */
    open fun createViewBinding(): HomeTooltipViewBinding {
        val inflater = LayoutInflater.from(context)
        return when (viewModel.type) {
            HomeTooltipType.GIVE_PLUS_PASSES ->
                HomeTooltipViewBinding.GivePlusPasses(inflater, this)
            HomeTooltipType.GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE -> HomeTooltipViewBinding.GivePlusPassesIndividualNudge(inflater, this)
            HomeTooltipType.LEARN_SHARECAST ->
                HomeTooltipViewBinding.LearnMoreSharecast(inflater, this)
            HomeTooltipType.FAMILY_PLAN_NUDGE ->
                HomeTooltipViewBinding.FamilyPlanNudge(inflater, this)
            HomeTooltipType.STORAGE_ADOPTION_EVERGREEN ->
                HomeTooltipViewBinding.StorageEvergreen(inflater, this)
            HomeTooltipType.PRO_FEATURE_DISCOVERY ->
                HomeTooltipViewBinding.ProFeaturesDiscovery(inflater, this)

            HomeTooltipType.PRO_SEARCH_POLOS_DISCOVERY ->
                HomeTooltipViewBinding.ProSearchPolosDiscovery(inflater, this)
        }
    }

    /**
     * onAnimatedIn fires as soon as the animation starts. For example, the view begins 40 px above
     * its resting place at alpha 0 and arrives at 0 px and alpha 1 after 350 ms.
     */
    override fun animateIn(completion: (() -> Unit)?) {
        viewModel.type.onAnimatedIn()
        ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(TRANSLATION_Y, -40f, 0f),
            PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f)
        ).apply {
            duration = 350
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The show event is logged only when the animation ends, so it is not tied to the
                // start callback.
                override fun onAnimationEnd(animation: Animator) {
                    viewModel.logShowAnalyticEvent()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.start()
    }

    override val shouldDismissOnDisappear: Boolean
        get() = viewModel.type.shouldDismissOnDisappear

    override fun install(placement: TooltipPlacement) {
        when (placement) {
            is TooltipPlacement.BELOW_NAVIGATION_BAR -> {
                val parentLayout = placement.parentLayout
                // need to first add ourselves to the layout and make sure size gets assigned before
                // manually moving constraints below the navbar
                this.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                parentLayout.addView(this)

                val constraints = ConstraintSet()
                constraints.clone(parentLayout)
                // Pins the tooltip's top edge to the bottom of the toolbar layout, while keeping
                // every other constraint cloned from the parent.
                constraints.connect(
                    this.id,
                    ConstraintSet.TOP,
                    R.id.home_fragment_toolbar_layout,
                    ConstraintSet.BOTTOM
                )
                constraints.applyTo(parentLayout)

                // The arrow anchor is the action view of the toolbar menu item named by the type.
                // If that item has no action view, the arrow is left unaligned.
                val target =
                    placement.toolbar
                        .menu.findItem(
                            viewModel.type.menuItemAnchorId
                        ).actionView
                if (target != null) {
                    showAligned(target, viewBinding.arrowGuidelineId)
                }
            }
            is TooltipPlacement.BELOW_CONVERSATION_HEADER_VIEW,
            is TooltipPlacement.BELOW_SECONDS_NAVIGATION_BAR,
            is TooltipPlacement.ABOVE_CONVERSATION_PLAYER_CONTROLS,
            is TooltipPlacement.FRONT_CONVERSATION_PLAYER_CONTROLS,
            is TooltipPlacement.ABOVE_CONVERSATION_RECORDING_BUTTON,
            is TooltipPlacement.CONVERSATION_ABOVE_STORYLINE_MESSAGE -> { // unused
            }
            is TooltipPlacement.ABOVE_TAB_BAR -> {
                val parentLayout = placement.parentLayout
                placement.bottomTabLayout.apply {
                    // When the tab bar has not been laid out yet, a measure pass is forced before
                    // the tooltip is added above it.
                    if (width <= 0) {
                        measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }

                this.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                parentLayout.addView(this)

                // handle connection to tab bar
                val constraints = ConstraintSet()
                constraints.clone(parentLayout)
                // Anchors the tooltip's bottom edge to the top of the bottom guide, so it sits
                // just above the tab bar.
                constraints.connect(
                    this.id,
                    ConstraintSet.BOTTOM,
                    R.id.home_fragment_bottom_guide,
                    ConstraintSet.TOP
                )
                constraints.applyTo(parentLayout)

                // point arrow at our tab if necessary
                val target = when (viewModel.type) {
                    // Only FAMILY_PLAN_NUDGE points at a tab, and it uses the last one. With 4
                    // tabs this is index 3. With 0 tabs the index is -1, getTabAt returns null,
                    // and no alignment happens.
                    HomeTooltipType.FAMILY_PLAN_NUDGE -> placement.bottomTabLayout.getTabAt(placement.bottomTabLayout.tabCount - 1)
                    else -> null
                }?.customView

                if (target != null) {
                    showAligned(target, viewBinding.arrowGuidelineId)
                }
            }
        }
    }

    /**
     * Lets callers re-point the arrow after install. A null anchor leaves the current alignment
     * unchanged.
     */
    fun alignArrowTo(anchorView: View?) {
        if (anchorView != null) {
            showAligned(anchorView, viewBinding.arrowGuidelineId)
        }
    }

    override fun onAutomaticallyDismissed() {
        viewModel.type.onDismissed()
    }

    /**
     * Closes the tooltip without logging a dismiss event. It is used after the button navigates
     * and when the tap preference turns true.
     */
    fun dismiss() {
        viewModel.type.onDismissed()
        delegate.dismissTooltip(this)
    }

    /**
     * Used for the close icon and for taps on dismissOnTap types. Unlike dismiss, it also logs the
     * dismiss analytic event.
     */
    private fun dismissTooltip() {
        viewModel.type.onDismissed()
        viewModel.type.logDismissAnalyticEvent()
        delegate.dismissTooltip(this)
    }
}
