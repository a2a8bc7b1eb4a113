/*
 * Shares one instance that passes carousel events to listeners: setting currentPageIndex sends the
 * new page to every listener, and the two will... methods pass a carousel view to each listener.
 * Listeners are called in the order they were added. Duplicates are kept, and removeListener drops
 * only the first match.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import kotlin.properties.Delegates

class HomeUpsellCarouselStateManager {
    companion object {
        val instance = HomeUpsellCarouselStateManager()
    }

    private var _listeners = ArrayList<HomeUpsellCarouselStateManagerListener>()

    /**
     * The observable delegate runs after every assignment, even when the value doesn't change, so
     * listeners can receive the same index twice.
     */
    var currentPageIndex by Delegates.observable(0) { _, _, newValue ->
        _listeners.forEach {
            it.homeUpsellCarouselStateManagerCurrentPageChanged(newValue)
        }
    }

    fun addListener(listener: HomeUpsellCarouselStateManagerListener) {
        _listeners.add(listener)
    }

    fun removeListener(listener: HomeUpsellCarouselStateManagerListener) {
        _listeners.remove(listener)
    }

    fun willTransitionToMinimalView(carouselView: HomeUpsellCarouselView) {
        _listeners.forEach { listener ->
            listener.homeUpsellCarouselStateManagerTransitionToMinimalView(carouselView)
        }
    }

    fun willHideMinimalView(carouselView: HomeUpsellCarouselView) {
        _listeners.forEach { listener ->
            listener.homeUpsellCarouselStateManagerMinimalViewHidden(carouselView)
        }
    }
}
