/*
 * Stores one user as an immutable Room row in the "user" table and derives display values from its
 * columns on every access. The icon getters route through iconUrl, which ranks the test-bot check,
 * the server icon id and the address-book photo. Both phone accessors gate on isContact or
 * addedByPhoneNumber. resolveFullName and hasDeletedName share one name-fallback chain and need a
 * ResourceProviderIntf for localized placeholders.
 */
package co.prisator.marcopolo.datalayer.room.entities

import android.net.Uri
import android.provider.ContactsContract
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.entities.seconds.UserIntf
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlInfo
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.pass
import co.prisator.model.user.UserTitleInfo
import java.time.Instant
import java.time.MonthDay

/**
 * With userId left at 0, autoGenerate lets Room assign the id on insert; the defaultValue "0"
 * entries give the columns an SQL default when an insert omits them.
 */
@Entity(tableName = "user")
data class UserRoom(
    @androidx.room.ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    override val userId: Long = 0,
    @ColumnInfo(name = "_inviter_id")
    override val inviterId: Long? = null,
    @ColumnInfo(name = "_deviceRawID", defaultValue = "0")
    val deviceRawId: Int = 0,
    @ColumnInfo(name = "_deviceContactID")
    val deviceContactId: String? = null,
    @ColumnInfo(name = "_serverUserID")
    val xid: String? = null,
    @ColumnInfo(name = "_phone")
    override val phone: String? = null,
    @ColumnInfo(name = "_phoneType")
    val phoneType: String? = null,
    @ColumnInfo(name = "_externalId")
    val externalId: String? = null,
    @ColumnInfo(name = "_firstName")
    override val firstName: String? = null,
    @ColumnInfo(name = "_lastName")
    override val lastName: String? = null,
    @ColumnInfo(name = "_email")
    val email: String? = null,
    @ColumnInfo(name = "_photoURI")
    val photoUri: String? = null,
    @ColumnInfo(name = "_iconID")
    override val iconId: String? = null,
    @ColumnInfo(name = "_conversationMapping")
    val conversationMapping: String? = null,
    @ColumnInfo(name = "_contactQuality", defaultValue = "0")
    val contactQuality: Int = 0,
    @ColumnInfo(name = "_clientContactQuality", defaultValue = "0")
    val clientContactQuality: Int = 0,
    @ColumnInfo(name = "_contactQualityNeedsUpdate", defaultValue = "0")
    val contactQualityNeedsUpdate: Boolean = false,
    @ColumnInfo(name = "_qualityOrdinal", defaultValue = "0")
    val qualityOrdinal: Int = 0,
    @ColumnInfo(name = "_registered", defaultValue = "0")
    val isRegistered: Boolean = false,
    @ColumnInfo(name = "_wasEverRegistered", defaultValue = "0")
    val wasEverRegistered: Boolean = false,
    @ColumnInfo(name = "_lastSeenAt", defaultValue = "0")
    val lastSeenAt: Long = 0,
    @ColumnInfo(name = "_signupDate", defaultValue = "0")
    val signupDate: Instant = Instant.MIN,
    @ColumnInfo(name = "_rejoinedAt", defaultValue = "0")
    val rejoinedAt: Instant = Instant.MIN,
    @ColumnInfo(name = "_blocked", defaultValue = "0")
    val isBlocked: Boolean = false,
    @ColumnInfo(name = "_inviteSentAt", defaultValue = "0")
    val inviteSentAt: Long = 0,
    @ColumnInfo(name = "_priorityInfo")
    val priorityInfo: String? = null,
    @ColumnInfo(name = "_patchNeeded", defaultValue = "0")
    val isPatchNeeded: Boolean = false,
    @ColumnInfo(name = "_deleted", defaultValue = "0")
    override val isDeleted: Boolean = false,
    @ColumnInfo(name = "_swarmable", defaultValue = "0")
    val isSwarmable: Boolean = false,
    @ColumnInfo(name = "_birthday")
    val birthday: MonthDay? = null,
    @ColumnInfo(name = "_birthdayFromServer", defaultValue = "0")
    val isBirthdayFromServer: Boolean = false,
    @ColumnInfo(name = "_noRecentAuth", defaultValue = "0")
    val noRecentAuth: Boolean = false,
    @ColumnInfo(name = "_noRecentAuthAt", defaultValue = "0")
    val noRecentAuthAt: Long = 0,
    @ColumnInfo(name = "_isActiveDateHidden", defaultValue = "0")
    val isActiveDateHidden: Boolean = false,
    @ColumnInfo(name = "_serviceAccount", defaultValue = "0")
    val isServiceAccount: Boolean = false,
    @ColumnInfo(name = "_contactType", defaultValue = "0")
    val contactType: Int = 0,
    @ColumnInfo(name = "_hasEnthusiastAccess", defaultValue = "0")
    val hasEnthusiastAccess: Boolean = false,
    @ColumnInfo(name = "_hasStorageAccess", defaultValue = "0")
    val hasStorageAccess: Boolean = false,
    @ColumnInfo(name = "_isUsingGuestPass", defaultValue = "0")
    val isUsingGuestPass: Boolean = false,
    @ColumnInfo(name = "_polosWaitingOnSignup", defaultValue = "0")
    val hadPolosWaitingOnSignup: Boolean = false,
    @ColumnInfo(name = "_hasEmojiInName", defaultValue = "0")
    val hasEmojiInName: Boolean = false,
    @ColumnInfo(name = "_patchBackoffTiming_id")
    val patchBackoffTimingId: Long? = null,
    @ColumnInfo(name = "_addedByPhoneNumber", defaultValue = "0")
    override val addedByPhoneNumber: Boolean = false,
    @ColumnInfo(name = "_hasRestrictedAccess", defaultValue = "0")
    val hasRestrictedAccess: Boolean = false,
    @ColumnInfo(name = "_rejectedChatsTabSuggestion", defaultValue = "0")
    val rejectedChatsTabSuggestion: Boolean = false,
    @ColumnInfo(name = "_hydrated", defaultValue = "0")
    val isHydrated: Boolean = false

) : UserIntf, UserTitleInfo, UserImageUrlInfo {
    // Room skips this property because of @Ignore, so it is never a column; it is copied from
    // deviceContactId once, when the object is built.
    @Ignore
    override val contactId: String? = deviceContactId

    // Puts first and last name on separate lines, so "Ann" and "Lee" give "Ann\nLee".
    override val secondsAlbumDisplayName: String
        get() = "${firstName.orEmpty()}\n${lastName.orEmpty()}"

    // The first matching branch wins, so a stored iconId outranks the address-book photo. photoUri
    // is returned only when the caller allows the fallback; otherwise the result is null.
    override fun iconUrl(fallbackToAddressBookImage: Boolean): String? {
        return when {
            // The test bot always uses the bundled drawable icon
            isTestBotUser() -> "res:///${R.drawable.ic_testbot_wave}"
            // iconId is a val, so the null check above smart-casts it to non-null for this call.
            iconId != null -> User.getIconURL(iconId)
            fallbackToAddressBookImage -> photoUri
            else -> null
        }
    }

    // toInt keeps only the low 32 bits of userId, so this equals the row id only while ids stay
    // within Int range.
    override val primaryKey: Int
        get() = userId.toInt()

    // The icon id is immutable here, so setting it is a no-op
    override var iconID: String?
        get() = iconId
        set(iconID) {
            pass
        }

    // Always allows the address-book fallback, unlike direct calls to iconUrl(false).
    override val iconURL: String?
        get() = iconUrl(true)

    // Reads the environment from the application singleton, and the !! throws if that environment
    // is null.
    fun isTestBotUser(): Boolean {
        val environment = MPApplication.getInstance().environment!!
        val testBotExternalId = environment.testBotExternalId
        // Either a match on the literal phone or a match on the environment's external id marks
        // the user as the test bot.
        return (phone == "+12065551212" || externalId == testBotExternalId)
    }

    val formattedPhone: String?
        get() {
            // Only contacts or users added by phone number may expose a formatted phone
            if (!isContact) {
                // The assertion path is taken only when the user is neither a device contact nor
                // added by phone number.
                if (!addedByPhoneNumber) {
                    PlatformUtils.AssertionFailure("Only phone numbers from contacts list can be used!")
                    // After the failure is reported, callers receive an empty string rather than
                    // null.
                    return ""
                }
            }

            // A null phone yields null, so a null result does not prove the user may not expose a
            // phone.
            return phone?.let { PhoneUtils.getFormattedNumber(it) }
        }

    // Applies the same exposure rule as formattedPhone, but signals refusal with a plain null and
    // reports no failure.
    override val phoneSafeGetter: String? get() {
        return if (!isContact && !addedByPhoneNumber) {
            null
        } else phone
    }

    // Both the name fallback and the localized placeholder text come from buildName.
    fun resolveFullName(resourceProvider: ResourceProviderIntf): String =
        buildName(resourceProvider, firstName, lastName)

    private fun buildName(
        resourceProvider: ResourceProviderIntf,
        firstName: String?,
        lastName: String?
    ): String {
        // Empty strings count the same as null. First "Ann" with last "" gives "Ann", and first ""
        // with last "Lee" gives "Lee".
        return if (firstName != null && firstName.isNotEmpty()) {
            if (lastName != null && lastName.isNotEmpty()) "$firstName $lastName" else firstName
        } else if (lastName != null && lastName.isNotEmpty()) {
            lastName
        } else {
            // Only when both name parts are blank does isDeleted pick the placeholder resource.
            if (isDeleted) {
                resourceProvider.stringResource(R.string.deleted_full_name)
            } else {
                resourceProvider.stringResource(R.string.unknown_user)
            }
        }
    }

    val deviceContactUri: String?
        get() {
            return if (deviceContactId != null) {
                // Appends the contact id to the Contacts lookup URI, so a device contact takes
                // precedence over a phone number.
                Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                    deviceContactId
                ).toString()
            } else {
                if (phone != null) {
                    // Without a device contact, fall back to a tel: URI
                    "tel:$phone"
                } else null
            }
        }

    // Compares the resolved name with the localized deleted placeholder. A real name spelled
    // exactly like that placeholder also yields true.
    fun hasDeletedName(resourceProvider: ResourceProviderIntf): Boolean {
        val fullName = resolveFullName(resourceProvider)
        return fullName == resourceProvider.stringResource(R.string.deleted_full_name)
    }

    // Having a device contact id is the sole test for a contact, and it gates both phone
    // accessors.
    override val isContact: Boolean
        get() = deviceContactId != null

    override val photoURI: String?
        get() = photoUri

    // A registered user flagged with noRecentAuth counts as unreachable.
    val isRegisteredAndReachable: Boolean
        get() = isRegistered && !noRecentAuth
}
