package co.prisator.marcopolo.datalayer.room.entities

import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.utils.PhoneUtils

/**
 * The display form of the phone number. Only contacts and users added by phone number may show
 * it: for anyone else this reports an assertion failure and gives an empty string. A missing phone
 * gives null.
 */
val UserRoom.formattedPhone: String?
    get() {
        if (!isContact && !addedByPhoneNumber) {
            PlatformUtils.AssertionFailure("Only phone numbers from contacts list can be used!")
            return ""
        }
        return phone?.let { PhoneUtils.getFormattedNumber(it) }
    }
