/*
 * Builds a RoomUserBridge for a user id by passing along the DAOs, the transaction factory and the
 * backoff timing bridge factory it holds, so callers supply only the id. Creating a bridge does
 * not read the row.
 */
package co.prisator.datalayer.user

import co.prisator.datalayer.backofftiming.data.BackoffTimingDao
import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.hbmx.mp.UserIntf

class RoomUserBridgeFactory(
    private val userDao: UserDao,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory,
    private val backoffTimingDao: BackoffTimingDao
) {
    fun create(userId: Long): UserIntf {
        return RoomUserBridge(userId, userDao, transactionFactory, backoffTimingBridgeFactory, backoffTimingDao)
    }
}
