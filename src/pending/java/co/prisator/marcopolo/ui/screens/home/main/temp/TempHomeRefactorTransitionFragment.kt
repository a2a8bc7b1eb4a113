/*
 * Defines the shared Home fragment type, so callers can work with either HomeFragment or
 * HomeFragmentV2 through the same tooltip, tab, banner, push-origin and family-group methods.
 * newInstance chooses the subclass from RetentionFeatures.newConversationList.
 */
package co.prisator.marcopolo.ui.screens.home.main.temp

import co.prisator.marcopolo.ui.screens.base.BaseFragmentWithListener
import co.prisator.marcopolo.ui.screens.home.HomeFragment
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragmentV2
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.utils.RetentionFeatures

abstract class TempHomeRefactorTransitionFragment :
    BaseFragmentWithListener<HomeFragment.OnHomeInteractionListener>() {

    abstract fun isShowingTooltip(tooltipType: HomeTooltipType): Boolean

    abstract fun resetToChatsTab()

    /**
     * Returns null when no banner controller is available, so callers must check for it.
     */
    abstract fun getBannerController(): HomeBannerCoordinator.Controller?

    abstract fun getOpenedFromPush(): Boolean

    abstract fun setOpenedFromPush(value: Boolean)

    abstract fun markFamilyGroupRead()

    companion object {
        // The push-origin value is set after construction through apply, so it works the same way
        // for either subclass.
        fun newInstance(openedFromPush: Boolean): TempHomeRefactorTransitionFragment =
            if (RetentionFeatures.newConversationList) {
                HomeFragmentV2()
            } else {
                HomeFragment()
            }.apply {
                setOpenedFromPush(value = openedFromPush)
            }
    }
}
