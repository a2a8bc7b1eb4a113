/*
 * Asks the web service for a conversation's bulk export, or uses a stored status code when a debug
 * flag is set, then turns that code into a Result. 200 becomes success, 409, 429 and 503 each
 * become their matching BulkExportException, and any other code becomes Unknown.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

import co.prisator.hbmx.KeyValueStore

class StorageHubBulkExportRepository(
    private val storageHubWebService: StorageHubWebService,
    private val preferences: KeyValueStore,
) : BulkExportRepository {
    override suspend fun requestBulkExport(conversationXid: String): Result<Unit> {
        val debugEnabled = preferences.getBoolean("STORAGE_HUB_BULK_EXPORT_DEBUG_ENABLED", false)
        val statusCode = when {
            // Debug mode never calls the web service. For example, a stored 429 gives
            // LimitExceeded, and no stored value gives success.
            debugEnabled -> preferences.getInteger("STORAGE_HUB_BULK_EXPORT_DEBUG_RETURN_VALUE", BulkExportStatusCode.SUCCESS.code)
            else -> {
                val result = storageHubWebService.bulkExport(conversationXid)
                // A failed web call returns its own exception unchanged, not a
                // BulkExportException.
                result.exceptionOrNull()?.let { return Result.failure(it) }
                result.getOrThrow()
            }
        }

        return when {
            statusCode == BulkExportStatusCode.SUCCESS.code -> Result.success(Unit)
            statusCode == BulkExportStatusCode.EXPORT_IN_PROGRESS.code -> Result.failure(BulkExportException.ExportInProgress)
            statusCode == BulkExportStatusCode.LIMIT_EXCEEDED.code -> Result.failure(BulkExportException.LimitExceeded)
            statusCode == BulkExportStatusCode.CIRCUIT_BREAKER.code -> Result.failure(BulkExportException.CircuitBreaker)
            else -> Result.failure(BulkExportException.Unknown(statusCode))
        }
    }
}
