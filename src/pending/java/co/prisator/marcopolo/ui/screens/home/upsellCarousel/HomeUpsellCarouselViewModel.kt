/*
 * Works out the carousel's pages and view visibilities from the user state and a stored boolean
 * flag, and passes page changes on to the shared state manager. When the free trial was used, the
 * constructor sets the flag. That switches the layout from the full container to the minimal view.
 * It also records whether the last page has been reached.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.view.View
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.utils.Preferences

class HomeUpsellCarouselViewModel(val state: HomeUpsellCarouselState, val _preferences: KeyValueStore = Preferences.getInstance()) {
    var hasSeenLastPage = false
    val carouselStateManager: HomeUpsellCarouselStateManager

    init {
        if (SubscriptionPlanFeatures().freeTrialWasUsed) {
            _preferences.setBoolean("USE_MINIMAL_BASIC_CAROUSEL", true)
        }

        // Both states map to the same shared instance, so every view model drives the same
        // listeners.
        carouselStateManager = when (state) {
            HomeUpsellCarouselState.EXISTING_USER, HomeUpsellCarouselState.NEW_USER -> HomeUpsellCarouselStateManager.instance
        }
    }

    fun getPages(): ArrayList<HomeUpsellCarouselPage> {
        return when (state) {
            HomeUpsellCarouselState.EXISTING_USER -> arrayListOf(HomeUpsellCarouselPage.INTRODUCTION,
                    HomeUpsellCarouselPage.WHY_NOW,
                    HomeUpsellCarouselPage.CLOSE_RELATIONSHIPS)
            HomeUpsellCarouselState.NEW_USER -> arrayListOf(HomeUpsellCarouselPage.WELCOME, HomeUpsellCarouselPage.INVEST)
        }
    }

    /**
     * While the flag reads false, the container is VISIBLE and the minimal view is INVISIBLE, so
     * it keeps its layout space. Otherwise they are GONE and VISIBLE.
     */
    val shouldHideMinimalView: Boolean
        get() = !_preferences.getBoolean("USE_MINIMAL_BASIC_CAROUSEL")

    val carouselContainerViewVisibility: Int
        get() = if (shouldHideMinimalView) View.VISIBLE else View.GONE

    val minimalViewVisibility: Int
        get() = if (shouldHideMinimalView) View.INVISIBLE else View.VISIBLE

    val shouldAlwaysShowDismissButton: Boolean
        get() = state == HomeUpsellCarouselState.NEW_USER

    val dismissButtonStartingVisibility: Int
        get() = if (shouldAlwaysShowDismissButton) View.VISIBLE else View.GONE

    fun setCurrentPageIndex(value: Int) {
        carouselStateManager.currentPageIndex = value

        // Once this is true it stays true, so scrolling back doesn't clear it. For NEW_USER, which
        // has two pages, index 1 sets it.
        if (!hasSeenLastPage) {
            hasSeenLastPage = value == getPages().size - 1
        }
    }
}
