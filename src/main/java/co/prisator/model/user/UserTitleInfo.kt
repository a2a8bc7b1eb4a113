/*
 * Exposes nullable name, phone and contact fields plus Boolean flags; isContact is derived and is
 * true whenever contactId is non-null.
 */
package co.prisator.model.user

/**
 * Contract for user profile fields.
 */
interface UserTitleInfo {
    val firstName: String?
    val lastName: String?
    val phone: String?
    val contactId: String?
    val addedByPhoneNumber: Boolean
    val isDeleted: Boolean
    val inviterId: Long?

    val isContact: Boolean
        get() = contactId != null
}
