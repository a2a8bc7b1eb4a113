/*
 * Exposes the transcript DAO from the underlying database.
 */
package co.prisator.model.di

import co.prisator.model.transcript.data.TranscriptDao

interface ModelDatabase {
    val transcriptDao: TranscriptDao
}
