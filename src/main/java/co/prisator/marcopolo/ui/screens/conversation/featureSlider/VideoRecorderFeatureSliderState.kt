/*
 * Lists the five recorder modes in slider order, from VideoHD to Photo. next and previous move one
 * step through that order and return null at either end, so swipes stop at the ends instead of
 * wrapping around.
 */
package co.prisator.marcopolo.ui.screens.conversation.featureSlider

enum class VideoRecorderFeatureSliderState {
    VideoHD,
    AudioOnly,
    Video,
    Note,
    Photo;

    /**
     * Each link here has to match previous in reverse, or a swipe one way and then the other would
     * not return to the starting mode.
     */
    val next: VideoRecorderFeatureSliderState?
        get() {
            return when (this) {
                VideoHD -> AudioOnly
                AudioOnly -> Video
                Video -> Note
                Note -> Photo
                Photo -> null
            }
        }

    val previous: VideoRecorderFeatureSliderState?
        get() {
            return when (this) {
                VideoHD -> null
                AudioOnly -> VideoHD
                Video -> AudioOnly
                Note -> Video
                Photo -> Note
            }
        }
}
