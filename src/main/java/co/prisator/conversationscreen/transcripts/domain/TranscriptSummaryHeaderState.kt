/*
 * Models the transcript summary header as exactly four states: a button, loading, loaded text, or
 * unavailable; because the interface is sealed, a when over it covers every case.
 */
package co.prisator.conversationscreen.transcripts.domain

sealed interface TranscriptSummaryHeaderState {

    data object ShowButton: TranscriptSummaryHeaderState
    data object Loading: TranscriptSummaryHeaderState
    data class Loaded(val content: String): TranscriptSummaryHeaderState {
        companion object {
            /**
             * Fixed sample Loaded value holding hardcoded summary text.
             */
            val Fake = Loaded(
                "Morgan had a bad expansion tank that could " +
                        "ruin their hot water heater, but they " +
                        "purchased a new one to fix the problem. " +
                        "They advise checking the expansion tank " +
                        "occasionally to prevent potential issues."
            )
        }
    }
    data object Unavailable: TranscriptSummaryHeaderState
}
