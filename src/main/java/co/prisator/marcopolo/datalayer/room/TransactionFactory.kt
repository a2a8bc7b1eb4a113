package co.prisator.marcopolo.datalayer.room

/**
 * TransactionFactory interface.
 * Provides the withTransaction method
 */
interface TransactionFactory {
    /**
     * Runs block as one transaction and returns its result.
     */
    suspend fun <R> withTransaction(block: suspend () -> R): R
}
