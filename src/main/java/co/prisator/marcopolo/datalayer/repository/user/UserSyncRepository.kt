/*
 * Applies a user sync JSON payload to the local user tables. Each public entry point parses the
 * JSON with Moshi into UserFromSync, opens a RoomOrmliteTransaction and runs
 * updateUserWithSyncPayload. That method first finds, creates or merges the user row by external
 * id and xid. It then builds a copy from the results of the update helpers, keeping the stored
 * value wherever a helper returns null. Updated rows are written through UserDao and their ids
 * registered with the transaction, and refreshOrmLite runs only after every write. The
 * conversation variant also stores the watch mark for that conversation's user inside the same
 * transaction.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserSyncDao
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ContactType
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.models.SyncPayloadType
import com.braze.support.emptyToNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import java.time.Clock
import java.time.Instant
import java.time.MonthDay
import kotlin.math.max
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject

/**
 * The collaborators are injected so the DAOs, the current user lookup, the environment's test bot
 * id and the clock can be swapped; only the watch-mark write reads time from clock.
 */
public class UserSyncRepository(
    private val dao: UserSyncDao,
    private val userDao: UserDao,
    private val conversationDao: ConversationDao,
    private val environment: Environment,
    private val currentUserManager: CurrentUserManager,
    private val roomOrmliteTransactionFactory: RoomOrmliteTransaction.Factory,
    private val clock: Clock,
) : LogProducer {
    /**
     * Only a user whose stored contactQuality equals this value accepts a synced quality in
     * updateContactQuality; any other stored value is left as it is.
     */
    private val defaultContactQuality: Int = -2

    /**
     * runBlocking blocks the calling thread until the suspend work finishes, and it throws
     * InterruptedException if that thread is interrupted, so Java callers see it declared.
     */
    @Throws(InterruptedException::class)
    public fun updateUserWithSyncPayloadBlocking(json: JSONObject, syncPayloadType: SyncPayloadType): UserRoom? = runBlocking {
        try {
            // The non-null assertion turns a null parse result into an exception, which is logged
            // below and rethrown rather than returning null.
            val sync = getUserFromSyncAdapter().fromJson(json.toString())!!
            val transaction = roomOrmliteTransactionFactory.newInstance()

            val userRoom = updateUserWithSyncPayload(sync, syncPayloadType, transaction)
            // refreshOrmLite comes after all DAO writes, so it runs with every user id that was
            // registered during the update.
            transaction.refreshOrmLite()

            userRoom
        } catch (exception: Exception) {
            // Parse, lookup and write failures are all logged with this method's name and then
            // rethrown unchanged.
            log.error("updateUserWithSyncPayloadBlocking: Error processing user sync", exception)
            throw exception
        }
    }

    public fun updateUserAndConversationUserWithSyncPayloadBlocking(
        conversationId: Long,
        json: JSONObject,
        syncPayloadType: SyncPayloadType
    ): UserRoom? = runBlocking {
        try {
            val sync = getUserFromSyncAdapter().fromJson(json.toString())!!
            val transaction = roomOrmliteTransactionFactory.newInstance()

            // The user row is resolved and updated first, because its userId is needed to address
            // the conversation user's watch mark.
            val userRoom = updateUserWithSyncPayload(sync, syncPayloadType, transaction)
            // also update the conversation user
            sync.watch_mark?.let { watchMark ->
                conversationDao.updateWatchMarkForConversationUser(
                    conversationId,
                    userRoom.userId,
                    Instant.ofEpochSecond(watchMark.toLong()),
                    clock.instant(),
                    transaction
                )
            }

            transaction.refreshOrmLite()

            userRoom
        } catch (exception: Exception) {
            log.error("updateUserAndConversationUserWithSyncPayloadBlocking: Error processing user sync", exception)
            throw exception
        }
    }

    private suspend fun updateUserWithSyncPayload(sync: UserFromSync, syncPayloadType: SyncPayloadType, transaction: RoomOrmliteTransaction): UserRoom {
        // emptyToNull makes an empty id count as missing, so for example a payload with user_id ""
        // and external_id "abc" is looked up by external id only.
        val xid = sync.user_id?.emptyToNull()
        val externalId = sync.external_id?.emptyToNull()
        // Empty ids count as missing, both for this check and for the lookup below.
        PlatformUtils.Assert(
            xid != null || externalId != null,
            "Cannot query or create a user without at least one identifier being non-null"
        )

        val user: UserRoom = queryOrCreateByExternalIdOrXID(externalId, xid, transaction)

        // Test bot users get no field updates, although the lookup above may already have inserted
        // or merged rows.
        if (isTestBotUser(user)) {
            return user
        }

        try {
            // updateIsRegistered returns empty updates when the flag is unchanged, so a null here
            // and an all-null result both leave the stored registration fields alone.
            val isRegisteredUpdates = sync.is_registered?.let { updateIsRegistered(user, it, transaction) }
            // Deletion precedence: an explicit deleted flag in the payload wins, then a newly
            // registered user is undeleted (isDeleted false), and otherwise the stored value
            // stays.
            val isDeleted: Boolean = sync.deleted ?: isRegisteredUpdates?.isDeleted ?: user.isDeleted
            var needsUpdateFromName: Boolean? = null

            var newFirstName: String? = null
            var newLastName: String? = null
            // Names are taken from the payload only when the user has no device contact or is
            // deleted; otherwise the device contact's names are kept.
            if (user.deviceContactId == null || isDeleted) {
                newFirstName = sync.first_name
                newLastName = sync.last_name
                // The flag is raised whenever a stored name is null or differs case-sensitively,
                // for example a stored "ann" against a synced "Ann". A null name in the payload
                // also raises it, because equals against null is false.
                if (user.firstName == null ||
                    !user.firstName.equals(newFirstName, ignoreCase = false) ||
                    user.lastName == null ||
                    !user.lastName.equals(newLastName, ignoreCase = false)) {
                    needsUpdateFromName = true
                }
            }

            // Whenever the payload carries a contact quality, the result's
            // contactQualityNeedsUpdate is false, and below it takes priority over
            // needsUpdateFromName, so the name check cannot raise the flag in that case.
            val contactQuality = sync.contact_quality?.let { contactQuality ->
                updateContactQuality(user, contactQuality.toInt())
            }

            val birthdayUpdates = updateBirthday(user, sync.birthday, syncPayloadType)
            val noRecentAuthUpdates = updateNoRecentAuth(user, sync.no_recent_auth, syncPayloadType)
            val lastActiveUpdates = updateLastActive(user, sync.last_active, syncPayloadType)

            // Each field uses the helper or payload value when present and otherwise the stored
            // one. birthday is the exception: it is always taken from BirthdayUpdates, so a null
            // there clears the stored birthday.
            val updatedValues = user.copy(
                firstName = newFirstName ?: user.firstName,
                lastName = newLastName ?: user.lastName,
                contactQuality = contactQuality?.contactQuality ?: user.contactQuality,
                contactQualityNeedsUpdate = contactQuality?.contactQualityNeedsUpdate ?: needsUpdateFromName ?: user.contactQualityNeedsUpdate,
                birthday = birthdayUpdates.explicitBirthday,
                isBirthdayFromServer = birthdayUpdates.isBirthdayFromServer ?: user.isBirthdayFromServer,
                noRecentAuth = noRecentAuthUpdates?.isNoRecentAuth ?: user.noRecentAuth,
                noRecentAuthAt = noRecentAuthUpdates?.noRecentAuthAt ?: user.noRecentAuthAt,
                lastSeenAt = lastActiveUpdates.lastSeenAt ?: user.lastSeenAt,
                isActiveDateHidden = lastActiveUpdates.isActiveDateHidden ?: user.isActiveDateHidden,
                isRegistered = isRegisteredUpdates?.isRegistered ?: user.isRegistered,
                contactType = isRegisteredUpdates?.contactType?.ordinal ?: user.contactType,
                isDeleted = isDeleted,
                wasEverRegistered = sync.was_ever_registered ?: user.wasEverRegistered,
                iconId = sync.icon_id ?: user.iconId,
                conversationMapping = sync.cid ?: user.conversationMapping,
                isSwarmable = sync.swarmable ?: user.isSwarmable,
                isServiceAccount = sync.service_account ?: user.isServiceAccount,
                signupDate = sync.signup_at?.let { Instant.ofEpochSecond(it.toDouble().toLong()) } ?: user.signupDate,
                hasEnthusiastAccess = sync.enthusiast ?: user.hasEnthusiastAccess,
                hasStorageAccess = sync.storage ?: user.hasStorageAccess,
                hasProAccess = sync.pro ?: user.hasProAccess,
                hasMaxAccess = sync.max ?: user.hasMaxAccess,
                isUsingGuestPass = sync.guest_pass ?: user.isUsingGuestPass,
            )

            // When the copy equals the stored row, nothing is written and the id is not registered
            // with the transaction.
            if (updatedValues == user) {
                return updatedValues
            }

            userDao.update(updatedValues)
            transaction.register(UserId(user.userId))
            return updatedValues
        } catch (exception: Throwable) {
            log.error("Failed to update user", exception)
            throw exception
        }
    }

    private suspend fun queryOrCreateByExternalIdOrXID(externalId: String?, xid: String?, transaction: RoomOrmliteTransaction): UserRoom {
        // Resolution cases: an external-id match whose xid agrees (or no xid given) is returned as
        // is. With no xid, a new row is inserted. With no xid row, the external-id row takes the
        // xid, or else a new row is inserted. With an xid row alone, that row takes the external
        // id. With two different rows, the external-id row is merged into the xid row.
        val userByExternalId: UserRoom? = if (externalId != null) userDao.getByExternalId(externalId).firstOrNull() else null
        if (userByExternalId != null && (xid == null || userByExternalId.xid == xid)) {
            return userByExternalId
        }

        if (xid == null) {
            val userId = userDao.insert(
                UserRoom(externalId = externalId)
            )
            // Inserted rows are read back by the returned id so the caller gets the row with its
            // generated values; inserts are not registered with the transaction.
            return userDao.getById(userId).first()!!
        }

        val userByXid = userDao.getByXid(xid).firstOrNull()
        if (userByXid == null) {
            if (userByExternalId != null) {
                // Here the external-id row carried a different xid (or none), and it is
                // overwritten with the incoming one.
                val updatedUser = userByExternalId.copy(
                    xid = xid
                )
                userDao.update(updatedUser)
                transaction.register(UserId(userByExternalId.userId))
                return updatedUser
            } else {
                val userId = userDao.insert(
                    UserRoom(xid = xid, externalId = externalId)
                )
                return userDao.getById(userId).first()!!
            }
        } else if (userByExternalId == null) {
            // If externalId is null, this sets the xid row's externalId to null.
            val updatedUser = userByXid.copy(externalId = externalId)
            userDao.update(updatedUser)
            transaction.register(UserId(userByXid.userId))
            return updatedUser
        } else {
            // Both rows exist and are distinct, since a shared row would have returned earlier.
            // The merged row needs a contact-quality update if it was already flagged or if the
            // phone types are missing or differ.
            var contactQualityNeedsUpdate: Boolean = userByXid.contactQualityNeedsUpdate || (userByXid.phoneType == null || userByXid.phoneType != userByExternalId.phoneType)
            var newFirstName: String? = null
            var newLastName: String? = null
            var newPhotoUri: String? = null
            // For a deleted xid user, the new name and photo variables stay null, so the merged
            // row's first name, last name and photo are cleared.
            if (!userByXid.isDeleted) {
                newPhotoUri = userByExternalId.photoUri
                newFirstName = userByExternalId.firstName
                newLastName = userByExternalId.lastName
                if (!contactQualityNeedsUpdate) {
                    // The flag stays false only when photo, first name and last name are all
                    // non-null on the xid row and equal to the external-id row's values.
                    contactQualityNeedsUpdate = !(userByXid.photoUri != null && userByXid.photoUri.equals(newPhotoUri) && userByXid.firstName != null && userByXid.firstName.equals(newFirstName) && userByXid.lastName != null && userByXid.lastName.equals(newLastName))
                }
            }
            // The device contact fields, priority info, swarmable flag and birthday move from the
            // external-id row onto the xid row, which becomes the row returned.
            val updatedByXid = userByXid.copy(
                deviceRawId = userByExternalId.deviceRawId,
                deviceContactId = userByExternalId.deviceContactId,
                phoneType = userByExternalId.phoneType,
                externalId = externalId,
                firstName = newFirstName,
                lastName = newLastName,
                photoUri = newPhotoUri,
                contactQualityNeedsUpdate = contactQualityNeedsUpdate,
                priorityInfo = userByExternalId.priorityInfo,
                isSwarmable = userByExternalId.isSwarmable,
                birthday = userByExternalId.birthday
            )
            userDao.update(updatedByXid)
            transaction.register(UserId(updatedByXid.userId))

            // todo: think on this more, should we update the externalId of user or should only the field on phoneType be updated?
            val updatedByExternalId = userByExternalId.copy(
                externalId = null
            )
            userDao.update(updatedByExternalId)
            transaction.register(UserId(userByExternalId.userId))
            return updatedByXid
        }
    }

    private fun isTestBotUser(user: UserRoom): Boolean {
        // Compares the stored phone against the fixed phone value and the stored external id
        // against the environment's test bot external id; equals on a String literal or receiver
        // tolerates a null argument.
        return "+12065551212".equals(user.phone) || environment.testBotExternalId.equals(user.externalId)
    }

    private suspend fun updateIsRegistered(user: UserRoom, isRegistered: Boolean, transaction: RoomOrmliteTransaction): IsRegisteredUpdates {
        if (user.isRegistered == isRegistered) {
            return IsRegisteredUpdates()
        }

        // Becoming registered yields isDeleted false, which undeletes the user. Becoming
        // unregistered yields null, which leaves deletion as it was.
        val removeUnregistered: Boolean? = if (isRegistered) false else null
        // A secondary-number contact that becomes registered is promoted to the primary-number
        // type; its ordinal is what ends up stored.
        if (isRegistered && user.contactType == ContactType.SECONDARYNUMBER.ordinal) {
            return IsRegisteredUpdates(isRegistered, ContactType.PRIMARYNUMBER, removeUnregistered)
        }
        return IsRegisteredUpdates(isRegistered, null, removeUnregistered)
    }

    private suspend fun updateContactQuality(user: UserRoom, contactQuality: Int): ContactQualityUpdates {
        // For example, stored -2 and synced 5 writes 5 to the current user's one-on-one
        // conversation with this user. Stored 3 and synced 5 changes nothing.
        val updateContactQuality = user.contactQuality == defaultContactQuality && user.contactQuality != contactQuality
        if (updateContactQuality) {
            // requireCurrentUserId is called only on this path, so a sync without a quality change
            // does not need a current user.
            val currentUserId = currentUserManager.requireCurrentUserId()
            dao.updateOneOnOneConversationContactQuality(currentUserId, user.userId, contactQuality)
            return ContactQualityUpdates(contactQuality, false)
        }
        return ContactQualityUpdates(null, false)
    }

    private fun updateBirthday(user: UserRoom, birthdayString: String?, requestType: SyncPayloadType): BirthdayUpdates {
        if (birthdayString != null) {
            // The synced string is compared with MonthDay.toString, which has the same "--MM-dd"
            // form that MonthDay.parse accepts. A server birthday that is already stored is kept,
            // and any other value is parsed and marked as coming from the server.
            if (!(birthdayString == user.birthday.toString() && user.isBirthdayFromServer)) {
                return BirthdayUpdates(MonthDay.parse(birthdayString), true)
            }
        } else if (user.isBirthdayFromServer && user.birthday != null) {
            // An absent server-sourced birthday is cleared on request and sync payloads but kept
            // on push payloads, where absence does not mean removal.
            when (requestType) {
                SyncPayloadType.REQUEST, SyncPayloadType.SYNC, SyncPayloadType.SYNC_INITIAL -> {
                    return BirthdayUpdates(null)
                }
                SyncPayloadType.PUSH -> {
                    return BirthdayUpdates(user.birthday)
                }
            }
        }
        return BirthdayUpdates(user.birthday)
    }

    /**
     * The timestamp is taken in epoch seconds from System.currentTimeMillis rather than the
     * injected clock. For sync-type payloads an absent flag resets noRecentAuth to false while its
     * timestamp stays.
     */
    private fun updateNoRecentAuth(user: UserRoom, isNoRecentAuth: Boolean?, syncPayloadType: SyncPayloadType): NoRecentAuthUpdates {
        if (isNoRecentAuth != null) {
            if (user.noRecentAuth != isNoRecentAuth) {
                val newNoRecentAuthAt = if (isNoRecentAuth) {
                    System.currentTimeMillis() / 1000
                } else {
                    null
                }
                return NoRecentAuthUpdates(isNoRecentAuth, newNoRecentAuthAt)
            }
        } else if (syncPayloadType.isOfSyncVariety) {
            return NoRecentAuthUpdates(false)
        }
        return NoRecentAuthUpdates()
    }

    /**
     * For sync-type payloads, an absent lastActive hides the active date but keeps lastSeenAt. A
     * present one shows the date and never moves lastSeenAt backwards: lastActive 1700.9 with
     * stored 1800 keeps 1800.
     */
    private fun updateLastActive(user: UserRoom, lastActive: Double?, syncPayloadType: SyncPayloadType): LastActiveUpdates {
        if (lastActive == null) {
            if (syncPayloadType.isOfSyncVariety) {
                return LastActiveUpdates(null, true)
            }
            return LastActiveUpdates()
        }
        return LastActiveUpdates(max(lastActive.toLong(), user.lastSeenAt), false)
    }


    /**
     * A new Moshi instance is built on every call, and so is the adapter below.
     */
    private fun getMoshiBuilder(): Moshi {
        return Moshi.Builder().build()
    }

    /**
     * The reified adapter extension relies on typeOf, which is why the experimental opt-in is
     * required.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun getUserFromSyncAdapter(): JsonAdapter<UserFromSync> {
        return getMoshiBuilder().adapter<UserFromSync>()
    }

    /**
     * In these result holders, a null field means "keep the stored value" when the copy is built,
     * except explicitBirthday, which is assigned directly.
     */
    public data class IsRegisteredUpdates(val isRegistered: Boolean? = null, val contactType: ContactType? = null, var isDeleted: Boolean? = null)
    public data class ContactQualityUpdates(val contactQuality: Int? = null, val contactQualityNeedsUpdate: Boolean? = null)
    public data class BirthdayUpdates(val explicitBirthday: MonthDay?, val isBirthdayFromServer: Boolean? = null)
    public data class NoRecentAuthUpdates(val isNoRecentAuth: Boolean? = null, val noRecentAuthAt: Long? = null)
    public data class LastActiveUpdates(val lastSeenAt: Long? = null, val isActiveDateHidden: Boolean? = null)
}
