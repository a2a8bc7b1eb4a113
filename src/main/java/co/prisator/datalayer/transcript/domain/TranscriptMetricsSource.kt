package co.prisator.datalayer.transcript.domain

/**
 * Source of a full transcript fetch request for metrics tagging.
 */
enum class TranscriptMetricsSource(val value: String) {
    /**
     * Each value string is the tag reported with metrics, so renaming one changes how that source
     * is reported.
     */
    SYNC_SERVICE("sync_service"),
    USER_PANEL("user_panel"),
    WHAT_TO_WATCH("what_to_watch"),
}
