/*
 * Table name shared by the summary entity and its DAO queries.
 */
package co.prisator.model.transcript.data

const val TABLE_NAME_TRANSCRIPT_SUMMARY = "transcript_summary"
