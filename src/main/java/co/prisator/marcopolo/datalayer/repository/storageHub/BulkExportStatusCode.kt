/*
 * Status codes that a bulk export can return, each mapped to its own outcome.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

enum class BulkExportStatusCode(val code: Int) {
    SUCCESS(200),
    EXPORT_IN_PROGRESS(409),
    LIMIT_EXCEEDED(429),
    CIRCUIT_BREAKER(503),
}
