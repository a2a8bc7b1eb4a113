/*
 * Table name shared by the full-transcript entity and its DAO queries.
 */
package co.prisator.model.transcript.data

const val TABLE_NAME_TRANSCRIPT_FULL = "transcript_full"
