/*
 * Builds a contact snapshot from one phone row of the Android contacts provider and merges it into
 * a stored User. parseFromCursor reads the row, normalizes the number and turns the numeric phone
 * type into a localized label. Email, birthday and priority info start null and the type starts as
 * NONE; email, birthday and contactType are vars that can be set afterwards. applyToUser and
 * forceApplyToUser copy each differing field onto the user, settle primary versus secondary
 * number, then refresh contact quality and wait for the save.
 */
package co.prisator.marcopolo.models

import android.content.res.Resources
import android.database.Cursor
import android.provider.ContactsContract
import co.prisator.hbmx.mp.ContactType
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.StringUtils
import kotlin.io.use

/**
 * id holds the phone data row's _ID and contactID the provider's LOOKUP_KEY, as read in
 * parseFromCursor.
 */
data class Contact(val phone: String?,
                   val phoneType: String?,
                   val id: Int,
                   val contactID: String?,
                   val firstName: String?,
                   val lastName: String?,
                   val photoURI: String?,
                   var email: String?,
                   var birthday: String?,
                   var contactType: ContactType,
                   val priorityInfo: String?) {

    companion object {
        // Reads the first row of the cursor and always closes it; returns null when the cursor is empty.
        @JvmStatic
        fun parseFromCursor(cursor: Cursor, resources: Resources): Contact? {
            return cursor.use {
                var firstName: String?
                var lastName: String?
                var phone: String?
                var photoURI: String?
                var phoneType: String?
                var id = 0
                var contactID: String? = null
                    if (cursor.moveToFirst()) {
                        var displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        // The split result is read at index 0 as the first name and at index 1 as
                        // the last name.
                        val nameStruct = StringUtils.splitName(displayName)
                        firstName = nameStruct[0]
                        lastName = nameStruct[1]

                        val normalizedPhone = PhoneUtils.getNormalizedNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
                        // When normalization yields null, the raw NUMBER text is kept so phone
                        // still has a value.
                        phone = normalizedPhone ?: cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        photoURI = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                        val phoneLabelType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                        // The empty label argument means the row's own custom label column is
                        // never read; the text comes from the numeric type.
                        phoneType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, phoneLabelType, "").toString()
                        id = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                        contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY))

                    } else {
                        // use is inline, so this return leaves parseFromCursor directly and the
                        // cursor is still closed.
                        return null
                    }
                Contact(phone, phoneType, id, contactID, firstName, lastName, photoURI, null, null, ContactType.NONE, null)
            }
        }
    }

    /**
     * Non-forced merge: returns false and changes nothing when the user is tied to a different
     * device contact.
     */
    fun applyToUser(user: User): Boolean {
        return applyToUser(user, false)
    }

    /**
     * Forced merge relinks the user to this contact's lookup key even if it was tied to another;
     * the result is discarded, and deleted users are still skipped.
     */
    fun forceApplyToUser(user: User) {
        applyToUser(user, true)
    }

    // Copies this contact's fields onto the user and saves it if anything changed.
    // Returns false when the user is linked to another device contact (and not forced) or is deleted.
    private fun applyToUser(user: User, force: Boolean): Boolean {
        var modified = false
        // A null deviceContactID counts as unlinked and is left null. Example: user linked to "A",
        // contact "B": non-forced returns false; forced sets "B" and continues.
        if (user.deviceContactID != null && user.deviceContactID != contactID) {
            if (!force) {
                return false
            } else {
                user.setDeviceContactID(contactID)
                modified = true
            }
        }

        // Runs after relinking, so a forced call on a deleted user changes deviceContactID in
        // memory but returns false without saving it.
        if (user.isDeleted) {
            return false
        }

        if (user.phoneType != phoneType) {
            user.setPhoneType(phoneType)
            modified = true
        }

        if (user.getDeviceRawID() != id) {
            user.setDeviceRawID(id)
            modified = true
        }

        if (user.firstName != firstName) {
            user.setFirstName(firstName)
            modified = true
        }

        if (user.lastName != lastName) {
            user.setLastName(lastName)
            modified = true
        }

        if (user.photoURI != photoURI) {
            user.setPhotoURI(photoURI)
            modified = true
        }

        if (user.email != email) {
            user.setEmail(email)
            modified = true
        }

        // A birthday that came from the server is never overwritten by the device contact's
        // birthday.
        if (!user.isBirthdayFromServer() && user.getBirthday() != birthday) {
            user.setBirthday(birthday)
            modified = true
        }

        if (user.getPriorityInfo() != priorityInfo) {
            user.setPriorityInfo(priorityInfo)
            modified = true
        }

        when(contactType) {
            // modified is set even when the type is unchanged, so users of these types are saved
            // on every call.
            ContactType.NONE, ContactType.SINGLENUMBER -> {
                modified = true
                user.contactType = contactType
            }
            ContactType.PRIMARYNUMBER -> {
                var existingUser: User? = null
                val contactID = user.deviceContactID
                if (contactID != null) {
                    // Looks up the primary-number row stored for the same device contact, passing
                    // this user's xid.
                    val rowOptional = User.queryPrimaryPhoneByContactId(contactID, user.xid).get()
                    existingUser = rowOptional
                }

                // Example: an unregistered user whose contact already has a different primary row
                // becomes SECONDARYNUMBER; a registered user, or one with no other primary, takes
                // PRIMARYNUMBER.
                if (!user.isRegistered && existingUser != null && existingUser != user) {
                    if (user.contactType != ContactType.SECONDARYNUMBER) {
                        modified = true
                        user.contactType = ContactType.SECONDARYNUMBER
                    }
                } else {
                    modified = true
                    user.contactType = contactType
                }
            }
            ContactType.SECONDARYNUMBER -> {
                // A registered user is always stored as PRIMARYNUMBER; an unregistered one stays
                // secondary only if another primary row exists for the contact, otherwise it is
                // promoted.
                if (user.isRegistered) {
                    if (user.contactType != ContactType.PRIMARYNUMBER) {
                        modified = true
                        user.contactType = ContactType.PRIMARYNUMBER
                    }
                } else {
                    var existingUser: User? = null
                    val contactID = user.deviceContactID
                    if (contactID != null) {
                        val rowOptional = User.queryPrimaryPhoneByContactId(contactID, user.xid).get()
                        existingUser = rowOptional
                    }
                    if (existingUser != null && existingUser != user) {
                        modified = true
                        user.contactType = contactType
                    } else {
                        modified = true
                        user.contactType = ContactType.PRIMARYNUMBER
                    }
                }
            }
        }

        // Contact quality is recomputed before the save, and await keeps the method from returning
        // until the update finishes.
        if (modified) {
            user.updateClientContactQuality()
            user.update().await()
        }

        return true
    }

    override fun toString(): String {
        return "Contact{phone='$phone', phoneType='$phoneType', id=$id, contactID='$contactID', firstName='$firstName', lastName='$lastName', photoURI='$photoURI', email='$email', birthday='$birthday', contactType='$contactType', priorityInfo='$priorityInfo'}"
    }
}
