/*
 * Asks the tooltip coordinator for the next home-screen tooltip and attaches it to the bound
 * fragment layout, below the toolbar, above the bottom navigation bar or below the search bar,
 * depending on its type. A caller must bind a HomeFragmentBindingAdapter first and unbind it when
 * the views go away. While unbound, no tooltip is requested. Each placement posts its work to the
 * root view, so adding, animating and arrow alignment run together in a later main-thread message.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTooltipCoordinator
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeFragmentBindingAdapter
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipView
import co.prisator.marcopolo.utils.findNavigationBarTabAt
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.delay

/**
 * Passes itself to the coordinator as the TabLayoutTopOffsetter, so top-offset callbacks reach the
 * empty override at the end.
 */
class HomeTooltipInflater(
    private val fragment: Fragment,
    private val tooltipCoordinator: HomeTooltipCoordinator,
) : HomeBannerCoordinator.TabLayoutTopOffsetter {
    /**
     * Set by bind and cleared by unbind. The placement branches read it again with binding?.let,
     * so a tooltip chosen after unbind is not attached.
     */
    private var binding: HomeFragmentBindingAdapter? = null

    fun bind(bindingAdapter: HomeFragmentBindingAdapter) {
        binding = bindingAdapter
    }

    fun unbind() {
        binding = null
    }

    /**
     * Returns without doing anything when the fragment has no activity or no binding is set.
     */
    suspend fun tryToInflateNextTooltip(reason: HomeAttentionSeekerCoordinator.RefreshReason) {
        val activity: FragmentActivity = fragment.activity ?: return
        if (binding == null) {
            return
        }
        // Suspends for 100 ms. Unbind can run during this wait, which is why each branch below
        // checks binding again instead of reusing the earlier check.
        delay(100)
        val tooltip =
            tooltipCoordinator.nextTooltipToShow(reason, activity, this)

        // A null tooltip and a tooltip with a null viewModel both land in the null branch.
        when (tooltip?.viewModel?.type) {
            null -> {
                // Ignore. No need to show anything.
                pass
            }
            HomeTooltipType.GIVE_PLUS_PASSES, HomeTooltipType.GIVE_PLUS_PASSES_INDIVIDUAL_PLAN_NUDGE ->
                binding?.let {
                    addTooltipBelowToolbar(
                        it,
                        tooltip,
                        menuToAnchorId = R.id.menu_plus_pass
                    )
                }
            HomeTooltipType.LEARN_SHARECAST ->
                binding?.let {
                    addTooltipBelowToolbar(
                        it,
                        tooltip,
                        menuToAnchorId = R.id.menu_add_new_chat
                    )
                }
            // Anchors the arrow at navigation tab index -1 rather than the default index 0.
            HomeTooltipType.FAMILY_PLAN_NUDGE, HomeTooltipType.STORAGE_ADOPTION_EVERGREEN ->
                binding?.let {
                    addTooltipAboveBottomMainNavigationBar(
                        it,
                        tooltip,
                        activity = activity,
                        navigationBarTab = -1
                    )
                }
            // Uses the same placement and tab index as the branch above.
            HomeTooltipType.PRO_FEATURE_DISCOVERY -> binding?.let {
                addTooltipAboveBottomMainNavigationBar(
                    it,
                    tooltip,
                    activity = activity,
                    navigationBarTab = -1
                )
            }
            HomeTooltipType.PRO_SEARCH_POLOS_DISCOVERY -> binding?.let {
                addTooltipBelowSearchBar(
                    it,
                    tooltip,
                )
            }
        }
    }

    fun hideAll() {
        tooltipCoordinator.hideTooltipsOnDisappearIfNeededV2()
    }

    fun isShowingTooltip(type: HomeTooltipType): Boolean {
        return tooltipCoordinator.isShowingTooltip(type)
    }

    /**
     * Adds the given tooltip to the top container layout.
     *
     * @param tooltip The tooltip to add.
     * @param menuToAnchorId The resource of the menu to anchor the tooltip.
     */
    private fun addTooltipBelowToolbar(
        bindingAdapter: HomeFragmentBindingAdapter,
        tooltip: HomeTooltipView,
        @IdRes menuToAnchorId: Int
    ) {
        // The tooltip fills the container width and wraps its content height.
        bindingAdapter.root.post {
            bindingAdapter.tooltipTopContainerLayout.addView(
                tooltip,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )

            // Starts the entry animation before the arrow is aligned.
            tooltip.animateIn(null)

            // Looks up the anchor from the whole root, and alignArrowTo receives whatever
            // findViewById returns for that menu id.
            bindingAdapter.root.findViewById<View>(menuToAnchorId).let {
                tooltip.alignArrowTo(it)
            }
        }
    }

    /**
     * Adds the given tooltip to the bottom container layout.
     *
     * @param tooltip The tooltip to add.
     * @param navigationBarTab The index of the navigation tab to anchor to.
     */
    private fun addTooltipAboveBottomMainNavigationBar(
        bindingAdapter: HomeFragmentBindingAdapter,
        tooltip: HomeTooltipView,
        activity: FragmentActivity?,
        navigationBarTab: Int = 0,
    ) {
        // Follows the same post, add, animate and align order as the toolbar placement, using the
        // bottom container instead.
        bindingAdapter.root.post {
            bindingAdapter.tooltipBottomContainerLayout.addView(
                tooltip,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            tooltip.animateIn(null)
            // When activity is null, the arrow is aligned to null.
            tooltip.alignArrowTo(
                activity?.findNavigationBarTabAt(navigationBarTab)
            )
        }
    }

    /**
     * Adds the given tooltip to the search bar tooltip container, if present.
     *
     * @param tooltip The tooltip to add.
     */
    private fun addTooltipBelowSearchBar(
        bindingAdapter: HomeFragmentBindingAdapter,
        tooltip: HomeTooltipView,
    ) {
        bindingAdapter.root.post {
            // The container is looked up at post time and may be absent from this layout.
            val tooltipContainer: ViewGroup? =
                bindingAdapter.root.findViewById(R.id.searchBarTooltipContainer)

            // If the container is missing, the tooltip is never added, yet animateIn and
            // alignArrowTo(null) still run.
            tooltipContainer?.addView(
                tooltip,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            tooltip.animateIn(null)
            tooltip.alignArrowTo(tooltipContainer)
        }
    }

    /**
     * Ignores the offset, so banner layout changes do not move these tooltips.
     */
    override fun setTabLayoutTopOffset(yOffset: Int) {
    }
}
