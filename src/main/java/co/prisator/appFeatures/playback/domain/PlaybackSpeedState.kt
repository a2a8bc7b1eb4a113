/*
 * Wraps the stored speed toggle so callers see it off and at TWO_X whenever speed changes are not
 * allowed.
 */
package co.prisator.appFeatures.playback.domain

data class PlaybackSpeedState(
    private val isOn: Boolean,
    private val selectedSpeed: PlaybackSpeed,
    val speedChangeAllowed: Boolean,
) {
    fun isOn() = speedChangeAllowed && isOn
    fun selectedSpeed() = if (speedChangeAllowed) selectedSpeed else PlaybackSpeed.TWO_X

    companion object {
        /**
         * FAKE disallows changes, so it reads as off at TWO_X even though it stores ONE_5_X.
         */
        val FAKE = PlaybackSpeedState(
            isOn = false,
            selectedSpeed = PlaybackSpeed.ONE_5_X,
            speedChangeAllowed = false
        )
    }
}
