/*
 * Works out the upsell carousel's page list, view visibilities and dismiss-button behaviour from a
 * fixed state and a stored preference flag. Reads and writes of the page index pass straight
 * through to the banner controller. Each write also updates a flag that records whether the last
 * page has been reached.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.view.View
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.Preferences

class HomeUpsellCarouselViewModel(
    val carouselBannerController: HomeUpsellCarouselBannerController,
    val state: HomeUpsellCarouselState,
    private val _preferences: KeyValueStore = Preferences.getInstance()
) {
    /**
     * Once this is true it stays true, because the setter only reassigns it while it is still
     * false.
     */
    private var _hasSeenLastPage = false
    val hasSeenLastPage: Boolean
        get() = _hasSeenLastPage

    val pages: ArrayList<HomeUpsellCarouselPage>
        get() = when (state) {
            HomeUpsellCarouselState.EXISTING_USER -> arrayListOf(
                HomeUpsellCarouselPage.INTRODUCTION,
                HomeUpsellCarouselPage.WHY_NOW,
                HomeUpsellCarouselPage.CLOSE_RELATIONSHIPS
            )
            HomeUpsellCarouselState.NEW_USER -> arrayListOf(
                HomeUpsellCarouselPage.WELCOME,
                HomeUpsellCarouselPage.INVEST
            )
        }

    /**
     * When the flag is set, the full container becomes GONE and the minimal view becomes VISIBLE.
     * When it is not set, the container is VISIBLE and the minimal view is INVISIBLE, so the
     * minimal view still keeps its layout space.
     */
    val carouselContainerViewVisibility: Int
        get() = if (_preferences.getBoolean("USE_MINIMAL_BASIC_CAROUSEL")) {
            View.GONE
        } else {
            View.VISIBLE
        }

    val minimalViewVisibility: Int
        get() = if (_preferences.getBoolean("USE_MINIMAL_BASIC_CAROUSEL")) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

    val shouldAlwaysShowDismissButton: Boolean
        get() = state == HomeUpsellCarouselState.NEW_USER

    /**
     * New users see the dismiss button from the start; existing users start with it GONE.
     */
    val dismissButtonStartingVisibility: Int
        get() = if (shouldAlwaysShowDismissButton) View.VISIBLE else View.GONE

    var currentPageIndex: Int
        get() = carouselBannerController.currentPageIndex
        set(value) {
            carouselBannerController.currentPageIndex = value
            if (!_hasSeenLastPage) {
                // For example, EXISTING_USER has 3 pages, so setting index 2 sets the flag, and a
                // later set back to 0 leaves it true.
                _hasSeenLastPage = value == pages.size - 1
            }
        }
}
