/*
 * Presents one stored user row, chosen by userId, through the UserIntf interface by reading and
 * writing it with UserDao. Each method blocks the calling thread with runBlocking, takes the first
 * emission of getById, and throws IllegalStateException when that emission is null. Writes copy
 * the current row, change selected columns, update it with a new transaction from
 * transactionFactory, and then call refreshOrmLite on that same transaction. The patch backoff
 * timing is stored only as an id, which backoffTimingBridgeFactory turns back into a bridge on
 * read.
 */
package co.prisator.datalayer.user

import co.prisator.datalayer.backofftiming.data.BackoffTimingDao
import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.hbmx.mp.BackoffTimingIntf
import co.prisator.hbmx.mp.UserAttributes
import co.prisator.hbmx.mp.UserFields
import co.prisator.hbmx.mp.UserIntf
import java.time.Instant
import java.time.MonthDay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class RoomUserBridge(
    private val userId: Long,
    private val userDao: UserDao,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory,
    private val backoffTimingDao: BackoffTimingDao
) : UserIntf {
    /**
     * The id is the decimal text of userId, for example 42 gives "42", so no database read is
     * needed.
     */
    override fun getObjectID(): String {
        return userId.toString()
    }

    /**
     * The arguments are positional, so their order must match the UserAttributes constructor. Some
     * values change form: signupDate becomes epoch seconds, photoUri becomes a flag for whether it
     * is present, lastSeenAt (stored as epoch seconds) becomes an Instant, and birthday becomes
     * its MonthDay text or null.
     */
    override fun getAttributes(): UserAttributes {
        // first() suspends until the flow emits once; a null element means no row, and the elvis
        // turns that into an exception.
        val user = runBlocking { userDao.getById(userId).first() }
            ?: throw IllegalStateException("User not found: $userId")

        return UserAttributes(
            user.xid,
            user.isRegistered,
            user.phone,
            user.phoneType,
            user.externalId,
            user.firstName,
            user.lastName,
            user.email,
            user.iconId,
            user.priorityInfo,
            user.signupDate.epochSecond,
            user.isBlocked,
            user.contactQuality,
            user.contactQualityNeedsUpdate,
            user.qualityOrdinal,
            user.photoUri != null,
            user.isPatchNeeded,
            Instant.ofEpochSecond(user.lastSeenAt),
            user.isSwarmable,
            user.birthday?.toString(),
            user.isBirthdayFromServer,
            user.noRecentAuth,
            user.noRecentAuthAt,
            user.deviceContactId,
            user.conversationMapping,
            user.isActiveDateHidden,
            user.hasEnthusiastAccess,
            user.hasStorageAccess,
            user.hasProAccess,
            user.hasMaxAccess,
            user.isUsingGuestPass,
            user.hasEmojiInName
        )
    }

    /**
     * Returns null when the row has no patch backoff timing id; otherwise the stored Long id is
     * narrowed with toInt before the bridge is built.
     */
    override fun getPatchBackoffTimingIntf(): BackoffTimingIntf? {
        val user = runBlocking { userDao.getById(userId).first() }
            ?: throw IllegalStateException("User not found: $userId")

        return user.patchBackoffTimingId?.let {
            backoffTimingBridgeFactory.create(it.toInt())
        }
    }

    /**
     * A null timing clears the stored id; any other timing stores its objectId converted with
     * toLong.
     */
    override fun setPatchBackoffTimingIntf(timing: BackoffTimingIntf?) {
        runBlocking {
            // The transaction is created before the read, but only the update and the later
            // refresh are given it.
            val transaction = transactionFactory.newInstance()
            val user = userDao.getById(userId).first() ?: throw IllegalStateException("User not found: $userId")
            userDao.update(
                user.copy(
                    patchBackoffTimingId = if (timing == null) {
                        null
                    } else {
                        timing.objectId.toLong()
                    }
                ),
                transaction
            )
            // The refresh runs only after the update has returned, on the same transaction.
            transaction.refreshOrmLite()
        }
    }

    /**
     * Partial update: a column takes its value from attributes only when its UserFields flag is in
     * fields, and otherwise keeps the stored value. For example, fields containing only EMAIL
     * changes email alone, and an empty set writes the row back unchanged. IMAGE_XID writes
     * iconId, SIGNUP_DATE is read as epoch seconds and LAST_SEEN_AT is stored as epoch seconds.
     * phoneType, priorityInfo and photoUri have no flag here, so commit leaves them as they are.
     */
    override fun commit(attributes: UserAttributes, fields: HashSet<UserFields>) {
        runBlocking {
            val transaction = transactionFactory.newInstance()
            val user = userDao.getById(userId).first()
                ?: throw IllegalStateException("User not found: $userId")

            userDao.update(
                user.copy(
                    xid = if (fields.contains(UserFields.XID)) attributes.xid else user.xid,
                    isRegistered = if (fields.contains(UserFields.REGISTERED)) attributes.registered else user.isRegistered,
                    phone = if (fields.contains(UserFields.PHONE)) attributes.phone else user.phone,
                    externalId = if (fields.contains(UserFields.EXTERNAL_ID)) attributes.externalId else user.externalId,
                    firstName = if (fields.contains(UserFields.FIRST_NAME)) attributes.firstName else user.firstName,
                    lastName = if (fields.contains(UserFields.LAST_NAME)) attributes.lastName else user.lastName,
                    email = if (fields.contains(UserFields.EMAIL)) attributes.email else user.email,
                    iconId = if (fields.contains(UserFields.IMAGE_XID)) attributes.imageXid else user.iconId,
                    conversationMapping = if (fields.contains(UserFields.CONVERSATION_MAPPING)) attributes.conversationMapping else user.conversationMapping,
                    signupDate = if (fields.contains(UserFields.SIGNUP_DATE)) Instant.ofEpochSecond(attributes.signupDate) else user.signupDate,
                    isBlocked = if (fields.contains(UserFields.BLOCKED)) attributes.blocked else user.isBlocked,
                    contactQuality = if (fields.contains(UserFields.CONTACT_QUALITY)) attributes.contactQuality else user.contactQuality,
                    qualityOrdinal = if (fields.contains(UserFields.QUALITY_ORDINAL)) attributes.qualityOrdinal else user.qualityOrdinal,
                    isPatchNeeded = if (fields.contains(UserFields.PATCH_NEEDED)) attributes.patchNeeded else user.isPatchNeeded,
                    lastSeenAt = if (fields.contains(UserFields.LAST_SEEN_AT)) attributes.lastSeenAt.epochSecond else user.lastSeenAt,
                    isSwarmable = if (fields.contains(UserFields.SWARMABLE)) attributes.swarmable else user.isSwarmable,
                    birthday = if (fields.contains(UserFields.BIRTHDAY)) attributes.birthday?.let {
                        // With BIRTHDAY in fields, a null birthday stores null. Text is parsed as
                        // a MonthDay such as "--12-03" for 3 December, and text that fails to
                        // parse also stores null instead of failing the commit.
                        try {
                            MonthDay.parse(it)
                        } catch (e: Exception) {
                            null
                        }
                    } else user.birthday,
                    isBirthdayFromServer = if (fields.contains(UserFields.BIRTHDAY_FROM_SERVER)) attributes.birthdayFromServer else user.isBirthdayFromServer,
                    noRecentAuth = if (fields.contains(UserFields.NO_RECENT_AUTH)) attributes.noRecentAuth else user.noRecentAuth,
                    noRecentAuthAt = if (fields.contains(UserFields.NO_RECENT_AUTH_AT)) attributes.noRecentAuthAt else user.noRecentAuthAt,
                    deviceContactId = if (fields.contains(UserFields.CONTACT_ID)) attributes.contactId else user.deviceContactId,
                    contactQualityNeedsUpdate = if (fields.contains(UserFields.NEEDS_QUALITY_UPDATE)) attributes.needsQualityUpdate else user.contactQualityNeedsUpdate,
                    isActiveDateHidden = if (fields.contains(UserFields.IS_ACTIVE_DATE_HIDDEN)) attributes.isActiveDateHidden else user.isActiveDateHidden,
                    hasEnthusiastAccess = if (fields.contains(UserFields.HAS_ENTHUSIAST_ACCESS)) attributes.hasEnthusiastAccess else user.hasEnthusiastAccess,
                    hasStorageAccess = if (fields.contains(UserFields.HAS_STORAGE_ACCESS)) attributes.hasStorageAccess else user.hasStorageAccess,
                    hasProAccess = if (fields.contains(UserFields.HAS_PRO_ACCESS)) attributes.hasProAccess else user.hasProAccess,
                    hasMaxAccess = if (fields.contains(UserFields.HAS_MAX_ACCESS)) attributes.hasMaxAccess else user.hasMaxAccess,
                    isUsingGuestPass = if (fields.contains(UserFields.IS_USING_GUEST_PASS)) attributes.isUsingGuestPass else user.isUsingGuestPass,
                    hasEmojiInName = if (fields.contains(UserFields.HAS_EMOJI_IN_NAME)) attributes.hasEmojiInName else user.hasEmojiInName
                ),
                transaction
            )

            // This refresh follows the update, as in setPatchBackoffTimingIntf.
            transaction.refreshOrmLite()
        }
    }

    /**
     * Every call throws, so users cannot be removed through this bridge.
     */
    override fun deleteObject() {
        throw UnsupportedOperationException("user delete not supported")
    }
}
