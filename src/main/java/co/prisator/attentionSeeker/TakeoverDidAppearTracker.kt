/*
 * Specializes DidAppearTracker to all TakeoverTrackerKey entries, passing the supplied
 * SharedPreferences through.
 */
package co.prisator.attentionSeeker

import android.content.SharedPreferences

open class TakeoverDidAppearTracker(
    preferences: SharedPreferences
) : DidAppearTracker<TakeoverTrackerKey>(
    keys = TakeoverTrackerKey.entries,
    preferences = preferences
) {
    companion object
}
