/*
 * Declares one check that reports whether transcripts are enabled.
 */
package co.prisator.model.experiments

interface ModelExperiments {
    fun isTranscriptEnabled(): Boolean
}
