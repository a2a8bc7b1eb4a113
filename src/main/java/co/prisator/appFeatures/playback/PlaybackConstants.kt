/*
 * Holds the SharedPreferences key under which the playback speed is stored.
 */
package co.prisator.appFeatures.playback

object PlaybackConstants {
    const val LAST_SET_PLAYBACK_SPEED = "LAST_SET_PLAYBACK_SPEED"
}
