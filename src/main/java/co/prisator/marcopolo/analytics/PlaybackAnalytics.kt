/*
 * Contract for reporting a mute tap along with where it happened.
 */
package co.prisator.marcopolo.analytics

interface PlaybackAnalytics {
    fun onMuteTap(referrer: AnalyticSchema.Properties.MuteReferrer)
}
