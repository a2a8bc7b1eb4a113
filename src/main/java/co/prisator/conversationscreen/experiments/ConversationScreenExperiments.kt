/*
 * Abstracts a single experiment check that reports whether transcripts are enabled, leaving the
 * actual value to implementations.
 */
package co.prisator.conversationscreen.experiments

interface ConversationScreenExperiments {
    fun isTranscriptEnabled(): Boolean
}
