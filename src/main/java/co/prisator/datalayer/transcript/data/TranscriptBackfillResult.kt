/*
 * Four named states for a transcript backfill result; they carry no data.
 */
package co.prisator.datalayer.transcript.data

enum class TranscriptBackfillResult {
  RESOLVED,
  GENERATING,
  NOT_BACKFILLING,
  FAILED,
}
