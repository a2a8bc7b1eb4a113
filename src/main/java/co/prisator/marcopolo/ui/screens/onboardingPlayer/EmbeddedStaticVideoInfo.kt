package co.prisator.marcopolo.ui.screens.onboardingPlayer

import androidx.annotation.RawRes

/**
 * An embedded video that's bundled with the application.
 */
internal interface EmbeddedStaticVideoInfo : StaticVideoInfo {
    /** [RawRes] of the static video file. */
    @get:RawRes
    val videoResourceId: Int

    /** Name of the video file for logging. */
    val videoFileName: String
}
