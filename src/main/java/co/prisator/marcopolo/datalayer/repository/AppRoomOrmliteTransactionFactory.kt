/*
 * Hands out a fresh transaction on each call, so registered models are never shared between
 * transactions.
 */
package co.prisator.marcopolo.datalayer.repository

import co.prisator.datalayer.common.RoomOrmliteTransaction

class AppRoomOrmliteTransactionFactory : RoomOrmliteTransaction.Factory {
    override fun newInstance(): RoomOrmliteTransaction = AppRoomOrmliteTransaction()
}
