package co.prisator.marcopolo.datalayer.service

import co.prisator.common.logging.LogProducer

/**
 * Defines the pattern for a service that refreshes a subset of data. It uses [Result]
 * rather than throwing where possible.
 */
interface RefreshService : LogProducer {
    /**
     * Failures come back as a failed Result, so callers choose whether to rethrow.
     */
    suspend fun refresh(): Result<Unit>
}
