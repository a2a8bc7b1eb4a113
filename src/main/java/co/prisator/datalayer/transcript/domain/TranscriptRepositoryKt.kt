package co.prisator.datalayer.transcript.domain

/**
 * 30 × 24 × 60 × 60 = 2,592,000 seconds, typed Long by the L suffix.
 */
private const val TRANSCRIPT_SYNC_CUTOFF_SECONDS = 30 * 24 * 60 * 60L // 30 days, in seconds
