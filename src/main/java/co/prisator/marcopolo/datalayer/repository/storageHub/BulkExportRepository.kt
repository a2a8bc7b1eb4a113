/*
 * Contract for asking that one conversation be bulk-exported, with the outcome reported through
 * Result.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

interface BulkExportRepository {
    suspend fun requestBulkExport(conversationXid: String): Result<Unit>
}
