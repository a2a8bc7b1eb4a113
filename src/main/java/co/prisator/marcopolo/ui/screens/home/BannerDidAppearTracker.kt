/*
 * Ties did-appear tracking to every BannerTrackerKey and exposes one lazily created, shared
 * instance backed by the app's Preferences store.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.Preferences

import kotlin.jvm.JvmStatic

class BannerDidAppearTracker(preferences: KeyValueStore) :
    DidAppearTracker<BannerTrackerKey>(BannerTrackerKey.values(), preferences) {
    companion object {
        @JvmStatic
        val instance: BannerDidAppearTracker by lazy { BannerDidAppearTracker(Preferences.getInstance()) }
    }
}
