/*
 * Tracks which transcript panel view is selected, with NO_SELECTION meaning none.
 */
package co.prisator.conversationscreen.transcripts.ui

enum class TranscriptPanelSelectedMode {
    CC,
    SUMMARY,
    FULL,
    NO_SELECTION,
    ;

    val isCC: Boolean
        get() = this == CC
    val isSummary: Boolean
        get() = this == SUMMARY
}
