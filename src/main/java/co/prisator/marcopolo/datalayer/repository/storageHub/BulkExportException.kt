/*
 * Typed failures that a bulk export can report, carried inside Result.failure.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

sealed class BulkExportException : Throwable() {
    object LimitExceeded : BulkExportException()
    object CircuitBreaker : BulkExportException()
    object ExportInProgress : BulkExportException()
    /**
     * Keeps the raw status code that matched none of the known cases.
     */
    data class Unknown(val errorCode: Int) : BulkExportException()
}
