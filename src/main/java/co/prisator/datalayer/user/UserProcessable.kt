/*
 * Describes a user record passed to UserProcessor.process. Ids, registration state and names must
 * be supplied; every other member defaults to null, so an implementer overrides only the fields
 * its source carries.
 */
package co.prisator.datalayer.user

interface UserProcessable {
    val xid: String?
    val isRegistered: Boolean
    val wasEverRegistered: Boolean
    val firstName: String?
    val lastName: String?
    val externalId: String?
    val phone: String?
        get() = null
    val iconId: String?
        get() = null
    val signupAt: Long?
        get() = null
    val lastActive: Long?
        get() = null
    val guestPass: Boolean?
        get() = null
    val deleted: Boolean?
        get() = null
    val noRecentAuth: Boolean?
        get() = null
    val enthusiast: Boolean?
        get() = null
    val birthday: String?
        get() = null
    val storage: Boolean?
        get() = null
    val max: Boolean?
        get() = null
    val pro: Boolean?
        get() = null
    val supporter: Boolean?
        get() = null
}
