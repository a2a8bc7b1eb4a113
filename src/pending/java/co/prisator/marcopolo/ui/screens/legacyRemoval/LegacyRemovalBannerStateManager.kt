package co.prisator.marcopolo.ui.screens.legacyRemoval

/**
 * Shares one instance that tells every listener added so far, in the order they were added, when a
 * banner moves to its minimal view.
 */
class LegacyRemovalBannerStateManager {
    companion object {
        val instance = LegacyRemovalBannerStateManager()
    }

    private var _listeners = ArrayList<LegacyRemovalBannerStateManagerListener>()

    fun addListener(listener: LegacyRemovalBannerStateManagerListener) {
        _listeners.add(listener)
    }

    fun willTransitionToMinimalView(bannerView: LegacyRemovalBannerView) {
        _listeners.forEach { listener ->
            listener.legacyRemovalBannerStateManagerTransitionToMinimalView(bannerView)
        }
    }
}
