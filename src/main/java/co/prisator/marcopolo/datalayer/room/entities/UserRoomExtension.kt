/*
 * Extension functions that turn a stored UserRoom into display data: a formatted phone, a contact
 * URI, a full name with fallbacks and an icon URL. resolveFullName runs through buildFullName, and
 * hasDeletedName compares that result with the deleted-name string. The SecondsUserIntf icon
 * helpers pick the User or UserRoom version by runtime type.
 */
package co.prisator.marcopolo.datalayer.room.entities

import android.net.Uri
import android.provider.ContactsContract
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.user.SecondsUserIntf
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.PhoneUtils

fun UserRoom.getFormattedPhone(): String? {
    // For a user who is neither a contact nor added by phone number, this calls
    // PlatformUtils.AssertionFailure and returns an empty string rather than null.
    if (!isContact && !addedByPhoneNumber) {
        PlatformUtils.AssertionFailure("Only phone numbers from contacts list can be used!")
        return ""
    }
    return phone?.let { PhoneUtils.getFormattedNumber(it) }
}

fun UserRoom.isRegisteredAndReachable() =
    isRegistered && !noRecentAuth

private fun UserRoom.isTestBotUser(): Boolean {
    // The environment must be set, or the !! throws.
    val testBotExternalId = MPApplication.getInstance().environment!!.testBotExternalId
    return phone == "+12065551212" ||
        externalId == testBotExternalId
}

fun UserRoom.getDeviceContactUri(): String? {
    // A device contact id wins and gives a contact lookup URI. Otherwise a known phone gives a
    // tel: URI.
    return when {
        deviceContactId != null -> Uri.withAppendedPath(
            ContactsContract.Contacts.CONTENT_LOOKUP_URI,
            deviceContactId.toString()
        ).toString()

        phone != null -> "tel:$phone"
        else -> null
    }
}

private fun buildFullName(
    user: UserRoom,
    resourceProvider: ResourceProviderIntf,
    first: String?,
    last: String?
): String = if (!first.isNullOrEmpty()) {
    if (!last.isNullOrEmpty()) {
        "$first $last"
    } else {
        first
    }
} else {
    when {
        !last.isNullOrEmpty() -> last
        user.isDeleted -> resourceProvider.stringResource(R.string.deleted_full_name)
        else -> resourceProvider.stringResource(R.string.unknown_user)
    }
}

fun UserRoom.resolveFullName(resourceProvider: ResourceProviderIntf): String {
    return buildFullName(this, resourceProvider, this.firstName, this.lastName)
}

fun UserRoom.hasDeletedName(resourceProvider: ResourceProviderIntf): Boolean {
    // A real name that happens to equal the deleted-name text also counts as deleted.
    return this.resolveFullName(resourceProvider) == resourceProvider.stringResource(R.string.deleted_full_name)
}

fun UserRoom.iconUrl(fallbackToAddressBookImage: Boolean): String? {
    // The checks run in order: the test bot drawable, then the server icon id, then the
    // address-book photo only when fallback is allowed.
    return when {
        isTestBotUser() -> "res:///${R.drawable.ic_testbot_wave}"
        iconId != null -> User.getIconURL(iconId!!)
        fallbackToAddressBookImage -> photoUri
        else -> null
    }
}

fun UserRoom.getIconURL(): String? {
    return this.iconUrl(true)
}

fun SecondsUserIntf.iconUrl(): String? {
    // Any other implementation yields null.
    return if (this is User) {
        this.iconUrl(true)
    } else if (this is UserRoom) {
        this.getIconURL()
    } else null
}

fun SecondsUserIntf.getIconURL(): String? {
    return if (this is User) {
        this.getIconURL()
    } else if (this is UserRoom) {
        this.getIconURL()
    } else null
}
