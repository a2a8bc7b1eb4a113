/*
 * Tracks takeover appearance times across all TakeoverTrackerKey values, stored through a
 * KeyValueStore; instance is one lazily created tracker backed by Preferences.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.Preferences

class TakeoverDidAppearTracker(preferences: KeyValueStore) :
    DidAppearTracker<TakeoverTrackerKey>(
        TakeoverTrackerKey.values(),
        preferences
    ) {
    companion object {
        @JvmStatic val instance: TakeoverDidAppearTracker by lazy {
            TakeoverDidAppearTracker(Preferences.getInstance())
        }
    }
}
