/*
 * Gives access to the transcript DAO and transcript repository.
 */
package co.prisator.model.di

import co.prisator.model.transcript.data.TranscriptDao
import co.prisator.model.transcript.domain.TranscriptRepository

interface ModelComponent {
    val transcriptDao: TranscriptDao
    val transcriptRepository: TranscriptRepository
}
