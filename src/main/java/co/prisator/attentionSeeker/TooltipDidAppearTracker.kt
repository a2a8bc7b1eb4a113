/*
 * Specializes DidAppearTracker to all TooltipTrackerKey entries, passing the supplied
 * SharedPreferences through.
 */
package co.prisator.attentionSeeker

import android.content.SharedPreferences

class TooltipDidAppearTracker(
    preferences: SharedPreferences
) : DidAppearTracker<TooltipTrackerKey>(
    keys = TooltipTrackerKey.entries,
    preferences = preferences
) {
    companion object
}
