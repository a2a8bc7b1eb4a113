package co.prisator.marcopolo.invites

import co.prisator.hbmx.mp.UsersStatusSearchResult
import co.prisator.marcopolo.models.Contact
import co.prisator.marcopolo.models.User

/**
 * 14 * 24 = 336 hours.
 */
private const val FULL_SYNC_INTERVAL_HOURS = 14 * 24 // 14 days

/**
 * Reads every getter once into a data class, so equality checks and later reads use these values
 * rather than the source object.
 */
internal val UsersStatusSearchResult.asImmutableResult: ImmutableUsersStatusSearchResult
    get() = ImmutableUsersStatusSearchResult(
        phone = getPhone(),
        xid = getXid(),
        externalId = getExternalId(),
        cid = getCid(),
        isDeleted = getIsDeleted(),
        isRegistered = getIsRegistered(),
        wasEverRegistered = getWasEverRegistered(),
        noRecentAuth = getNoRecentAuth(),
        hasEnthusiastAccess = getHasEnthusiastAccess(),
        hasStorageAccess = getHasStorageAccess(),
        hasProAccess = getHasProAccess(),
        signupAt = getSignupAt()
    )

/**
 * Writes only the fields whose value differs and returns true if any was written, so applying an
 * identical result returns false.
 */
internal infix fun User.applySearchResultData(searchResult: ImmutableUsersStatusSearchResult): Boolean {
    var didUpdate = false
    if (getExternalId() != searchResult.externalId) {
        setExternalId(searchResult.externalId)
        didUpdate = true
    }

    if (conversationMapping != searchResult.cid) {
        conversationMapping = searchResult.cid
        didUpdate = true
    }

    if (isDeleted != searchResult.isDeleted) {
        isDeleted = searchResult.isDeleted
        didUpdate = true
    }

    if (isRegistered != searchResult.isRegistered) {
        isRegistered = searchResult.isRegistered
        didUpdate = true
    }

    if (wasEverRegistered() != searchResult.wasEverRegistered) {
        setWasEverRegistered(searchResult.wasEverRegistered)
        didUpdate = true
    }

    if (getNoRecentAuth() != searchResult.noRecentAuth) {
        setNoRecentAuth(searchResult.noRecentAuth)
        didUpdate = true
    }

    if (hasEnthusiastAccess() != searchResult.hasEnthusiastAccess) {
        setHasEnthusiastAccess(searchResult.hasEnthusiastAccess)
        didUpdate = true
    }

    if (hasStorageAccess() != searchResult.hasStorageAccess) {
        setHasStorageAccess(searchResult.hasStorageAccess)
        didUpdate = true
    }

    if (hasProAccess() != searchResult.hasProAccess) {
        setHasProAccess(searchResult.hasProAccess)
        didUpdate = true
    }

    // A null signupAt keeps the stored date instead of clearing it. Only whole seconds are
    // compared, so an instant at 100.7 s equals a stored 100.
    if (searchResult.signupAt != null) {
        val signupDateSec = searchResult.signupAt.epochSecond
        if (signupDateSec != getSignupDateSec()) {
            setSignupDateSec(signupDateSec)
            didUpdate = true
        }
    }

    // Clear the phone, external id, and device contact id when a user with both a phone and an XID has no external id
    if (phone != null && xid != null && externalId == null) {
        // These checks read the User's own fields; externalId already holds the search result's
        // value from the first step, so null here means the result had none.
        phone = null
        externalId = null
        setDeviceContactID(null)
        didUpdate = true
    }

    return didUpdate
}

internal infix fun User.applyContactData(contact: Contact) =
    contact.applyToUser(this)
