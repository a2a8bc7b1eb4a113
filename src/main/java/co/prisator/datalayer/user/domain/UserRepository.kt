/*
 * Adds a user by phone number and updates the current user's profile photo. addUser returns the
 * local row when it already has an xid; otherwise it asks the server, then creates or updates the
 * local row inside a transaction. Failures come back as a failed Result rather than being thrown.
 */
package co.prisator.datalayer.user.domain

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.UserOpsIntf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserRepository(
    private val userDao: UserDao,
    private val userOps: UserOpsIntf,
    private val userManager: UserManagerIntf,
    private val currentUserManager: CurrentUserManager,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val io: CoroutineDispatcher): LogProducer {
    suspend fun addUser(phoneNumber: String): Result<UserRoom> = runCatching {
        var user = userDao.getByPhone(phoneNumber)

        // Unknown locally: look the number up on the server first
        if (user?.xid == null) {
            val response = withContext(io) {
                userOps.refreshAllUsersStatusViaSearch(arrayListOf(phoneNumber), arrayListOf(), true)
            }

            // A non-null status is treated as failure; only the first search result is used.
            if (response.status != null) {
                throw AddUserException.RefreshUserStatus()
            }

            val search = response.results.firstOrNull() ?: throw AddUserException.NoResult()

            // Get-or-create, update and the returned copy share one transaction; refreshOrmLite
            // runs only after it completes.
            val trans = transactionFactory.newInstance()
            user = trans.roomTransaction {
                val xid = search.xid
                // With a server xid, the row is matched by phone and xid within the transaction;
                // without one, by phone alone.
                val u = if (xid != null) {
                    userDao.getOrCreateBy(phoneNumber, xid, trans)
                } else {
                    userDao.getOrCreateBy(phoneNumber)
                }

                // Server values overwrite local ones, except that signupDate keeps its old value
                // when the server sends none.
                val updated = u.copy(
                        externalId = search.externalId,
                        conversationMapping = search.cid,
                        isDeleted = search.isDeleted,
                        isRegistered = search.isRegistered,
                        wasEverRegistered = search.wasEverRegistered,
                        noRecentAuth = search.noRecentAuth,
                        hasEnthusiastAccess = search.hasEnthusiastAccess,
                        hasStorageAccess = search.hasStorageAccess,
                        signupDate = search.signupAt ?: u.signupDate)
                userDao.update(updated, trans)
                updated
            }.also { trans.refreshOrmLite() }
        }

        // Non-null here, because either the local row had an xid or the transaction result was
        // assigned.
        user!!
    }

    /**
     * Sets a fixed JVM name for this Result-returning wrapper, which delegates to addUser
     * unchanged.
     */
    @JvmName("addUser-BgPbnhg")
    suspend fun addUserByPhone(phone: String): Result<UserRoom> = addUser(phone)

    /**
     * Does nothing when there is no current user; the local iconId changes only when queueing the
     * upload reports no error.
     */
    suspend fun updateCurrentUserProfilePhoto(photoXid: String, photoData: ByteArray) {
        userManager.getCurrentUserIntf()?.let {
            val photoError = userOps.queueProfileImageUpload(it, photoXid, photoData)
            if (photoError == null) {
                currentUserManager.currentUserXid?.let {
                    userDao.updateBy(it.raw) {
                        copy(iconId = photoXid)
                    }
                }
            }
        }
    }

    /**
     * Thrown inside addUser's runCatching, so callers see them as the Result's failure.
     */
    sealed class AddUserException : Throwable() {
        class NoResult : AddUserException()
        class RefreshUserStatus : AddUserException()
    }
}
