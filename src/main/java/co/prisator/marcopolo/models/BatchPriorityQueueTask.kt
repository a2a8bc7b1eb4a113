package co.prisator.marcopolo.models

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.marcopolo.ormlite.CommonDaoManager

import com.j256.ormlite.misc.TransactionManager

import java.sql.SQLException

/**
 * A version of [PriorityQueueTask] that auto-runs it's logic in a DB Batch/Transaction
 *
 *
 * Minimal usage is:
 * ```
 * object MyTask : BatchPriorityQueueTask<Unit>() {
 *      override fun runInBatch() {}
 * }
 * ```
 * @param T is the result type of the task
 */
abstract class BatchPriorityQueueTask<T> @JvmOverloads constructor(
    name: String? = null
) : PriorityQueueTask<T>(name, PriorityQueueTask.Priority.DEFAULT), LogProducer {

    abstract fun runInBatch(): T

    @Suppress("UNCHECKED_CAST")
    override fun access(): T {
        return try {
            // runInBatch executes inside one transaction, and an exception thrown from it rolls
            // the transaction back.
            TransactionManager.callInTransaction<T?>(CommonDaoManager.getInstance().connectionSource) {
                runInBatch()
            } as T
        } catch (e: SQLException) {
            log.warn("Error in transaction", e)
            throw e
        }
    }
}
