package co.prisator.marcopolo.ui.screens.onboardingPlayer

/**
 * A video that's loaded from a remote URL.
 */
interface RemoteStaticVideoInfo : StaticVideoInfo {
    /** URL of the video. */
    val videoUrl: String
}
