package co.prisator.datalayer.backofftiming.data

import co.prisator.hbmx.mp.BackoffTimingIntf

/**
 * Factory for creating RoomBackoffTimingBridge instances.
 */
class RoomBackoffTimingBridgeFactory(
    private val backoffTimingDao: BackoffTimingDao
) {
    /**
     * Create a new BackoffTimingIntf with the given ID.
     */
    fun create(backoffTimingId: Int): BackoffTimingIntf {
        // Neither inserts nor checks the row. getAttributes and commit throw if no row has this
        // id.
        return RoomBackoffTimingBridge(backoffTimingId, backoffTimingDao)
    }
}
