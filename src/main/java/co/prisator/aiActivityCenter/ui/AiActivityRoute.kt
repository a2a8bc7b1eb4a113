package co.prisator.aiActivityCenter.ui

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.navigation.core.Route

/**
 * [Route] contract for the AI Activity Center feature.
 */
sealed interface AiActivityRoute : Route {
    /** Path for the AI Activity Center screen. */
    data object AiActivityCenter : AiActivityRoute {
        override val path: String = "ai_activity_center"
    }

    /**
     * Path for the Transcript Details screen.
     */
    data class TranscriptDetails(
        val mxid: MessageXid,
    ) : AiActivityRoute {
        /**
         * Must match the DESTINATION pattern with messageXid replaced by the id's value, or
         * navigation finds no screen for this path.
         */
        override val path: String = "transcript_details/${mxid.value}"

        companion object {
            const val DESTINATION = "transcript_details/{messageXid}"
        }
    }
}
