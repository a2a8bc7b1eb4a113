/*
 * Exposes one backofftiming row, fixed by its id, through BackoffTimingIntf, reading and writing
 * it via BackoffTimingDao. Each method wraps the suspend DAO calls in runBlocking, so it blocks
 * the calling thread until the database work ends. The row must already exist: getAttributes and
 * commit throw IllegalStateException when it is missing.
 */
package co.prisator.datalayer.backofftiming.data

import co.prisator.hbmx.mp.BackoffTimingAttributes
import co.prisator.hbmx.mp.BackoffTimingFields
import co.prisator.hbmx.mp.BackoffTimingIntf
import kotlinx.coroutines.runBlocking

/**
 * A Room-backed implementation of BackoffTimingIntf.
 */
class RoomBackoffTimingBridge(
    val backoffTimingId: Int,
    private val backoffTimingDao: BackoffTimingDao
) : BackoffTimingIntf {

    override fun getObjectId(): Int {
        return backoffTimingId
    }

    override fun getAttributes(): BackoffTimingAttributes {
        return runBlocking {
            val room = backoffTimingDao.getById(backoffTimingId) ?: throw IllegalStateException("BackoffTiming not found: $backoffTimingId")
            // Null columns are reported as 0.
            BackoffTimingAttributes(
                room.retryTime ?: 0,
                room.backoffSeconds ?: 0,
                room.failureCount ?: 0
            )
        }
    }

    /**
     * Only fields named in the set are taken from attributes, and the others keep their stored
     * values; for example, a set holding only FAILURE_COUNT changes just the count.
     */
    override fun commit(
        attributes: BackoffTimingAttributes,
        fields: HashSet<BackoffTimingFields>
    ) {
        runBlocking {
            val room = backoffTimingDao.getById(backoffTimingId) ?: throw IllegalStateException("BackoffTiming not found: $backoffTimingId")

            // Create updated room object
            val updatedRoom = room.copy(
                retryTime = if (fields.contains(BackoffTimingFields.RETRY_TIME)) {
                    attributes.retryTime
                } else {
                    room.retryTime
                },
                backoffSeconds = if (fields.contains(BackoffTimingFields.BACKOFF_SECONDS)) {
                    attributes.backoffSeconds
                } else {
                    room.backoffSeconds
                },
                failureCount = if (fields.contains(BackoffTimingFields.FAILURE_COUNT)) {
                    attributes.failureCount
                } else {
                    room.failureCount
                }
            )

            // update matches by primary key, and copy keeps the stored _hydrated flag unchanged.
            backoffTimingDao.update(updatedRoom)
        }
    }

    /**
     * After this, getAttributes and commit on the same bridge throw because the row is gone.
     */
    override fun deleteObject() {
        runBlocking {
            backoffTimingDao.deleteById(backoffTimingId)
        }
    }
}
