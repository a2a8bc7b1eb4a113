/*
 * Binds the generic appearance tracker to every BannerTrackerKey entry, storing through the given
 * SharedPreferences.
 */
package co.prisator.attentionSeeker

import android.content.SharedPreferences

class BannerDidAppearTracker(preferences: SharedPreferences) : DidAppearTracker<BannerTrackerKey>(BannerTrackerKey.entries, preferences) {
    companion object {}
}
