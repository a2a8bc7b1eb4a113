/*
 * Keeps local User rows in step with the server's record of who is registered, using phone numbers
 * and XIDs as search keys. refreshAllUsersStatusViaSearch and the two addUser methods each run as
 * a background Task: they call the UserOpsIntf search, turn each raw result into an
 * ImmutableUsersStatusSearchResult, find or create the matching User, and write changes through
 * applySearchResultData. The unregistered-user update posts contacts to the server, choosing a
 * full or quality-only post from preferences, and a lock-guarded flag lets only one such update
 * run at a time. Callers of waitForUpdateUnregisteredUsers block on a latch that each finished
 * update counts down and then replaces.
 */
package co.prisator.marcopolo.invites

import androidx.annotation.CheckResult
import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserOpsIntf
import co.prisator.hbmx.mp.UsersStatusSearchResult
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Contact
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.User.ContactQualityNeedsUpdateState
import co.prisator.marcopolo.models.User.ContactQualityNeedsUpdateState.FALSE
import co.prisator.marcopolo.models.User.ContactQualityNeedsUpdateState.TRUE
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object AddressBookUtils : LogProducer {

    /**
     * Progress of the latest status refresh: how many search terms it sent, and how many results
     * it has applied so far. Read by screens that stop waiting for contacts after a timeout.
     */
    @Volatile
    var updateUnregisteredUsersTotalContactsCount: Int = 0
        private set

    @Volatile
    var updateUnregisteredUsersLoadedContactsCount: Int = 0
        private set

    @JvmStatic
    fun refreshAllUsersStatusViaSearch(userOps: UserOpsIntf) {
        Task.submit<Unit>("User status refresh") {
            // Two separate key lists are gathered: phones of rows that have no XID yet, and XIDs
            // of rows that already have one. A row with an XID is therefore searched by its XID,
            // never by its phone.
            val phoneNumbers = User.queryContactsWithPhoneButNoXid()
                    .get()
                    .mapNotNull { it.phone }
                    // Skip blank phone numbers
                    .filter { it.isNotBlank() }

            log.trace("Found {} phone numbers to search for.", phoneNumbers.size)

            val xids = User.queryUsersWithAnXid()
                    .get()
                    .mapNotNull { it.xid }
                    // Same logic here as noted up above.
                    .filter { it.isNotBlank() }

            log.trace("Found {} XIDs to search for.", xids.size)

            log.debug("Found {} total search terms. Beginning search…", xids.size + phoneNumbers.size)
            // Both counters are reset only after the local queries finish. The total stays at its
            // previous value while those queries run.
            updateUnregisteredUsersTotalContactsCount = xids.size + phoneNumbers.size
            updateUnregisteredUsersLoadedContactsCount = 0

            val searchResponse = userOps.refreshAllUsersStatusViaSearch(ArrayList(phoneNumbers), ArrayList(xids), false)

            // A non-null status means the request failed. The loop below is skipped, so no row
            // changes, and the loaded count stays at 0.
            if (searchResponse.status != null) {
                log.debug("User status search failed. Bailing early: errorDescription={}", searchResponse.status?.specificErrorDescription)
                return@submit
            }

            log.debug("User status search request finished with {} results.", searchResponse.results.size)

            // A null endsAt or an endsAt of 0 means every term was answered. Any positive index
            // means the terms after it got no results, and those rows keep their old state until a
            // later refresh.
            searchResponse.endsAt?.toInt()?.let { endsAtIndex ->
                if (endsAtIndex > 0) {
                    log.warn("User status search result limit hit. Search items after index $endsAtIndex not updated!")
                }
            }

            val results = searchResponse.results.map { it.asImmutableResult }

            var totalUsersUpdated = 0

            for (result in results) {
                // This is counted before the lookup, so a result whose User row cannot be found
                // still counts as loaded.
                updateUnregisteredUsersLoadedContactsCount++
                log.trace("Determining which User query to use…")

                val queryType = result.type
                // The query is chosen by which keys the result carries. Only a result with both
                // phone and XID may create a row; a result with a single key only looks up an
                // existing row, and a miss is logged and skipped below.
                val userQuery = when (queryType) {
                    is ImmutableUsersStatusSearchResult.ResultType.PhoneAndXid ->
                        User.queryOrCreateByPhoneOrXID(queryType.phone, queryType.xid)
                    is ImmutableUsersStatusSearchResult.ResultType.OnlyXid ->
                        User.queryByXid(queryType.xid)
                    is ImmutableUsersStatusSearchResult.ResultType.OnlyPhone ->
                        User.queryByPhone(queryType.phone)
                }

                log.trace("Using `{}` to query for User object…", queryType.debugName)

                val userObj = userQuery.get()

                if (userObj == null) {
                    log.error("Failed to retrieve User object for status search results!")
                    continue
                }

                log.trace("Attempting to update User object with search results…")

                // applySearchResultData reports whether any field changed, so unchanged rows cost
                // no DB write.
                if (userObj.applySearchResultData(result)) {
                    log.trace("User was modified, performing DB update…")
                    userObj.update()
                    ++totalUsersUpdated
                } else {
                    log.trace("User wasn't modified, skipping DB update…")
                }
            }

            log.info("User status refresh task complete! totalUsersModified={}", totalUsersUpdated)
        }
    }

    @JvmStatic
    @CheckResult
    fun addUserByPhone(phone: String, userOps: UserOpsIntf): TaskObservable<User?> =
            Task.submit("Add user by phone") {
                log.debug("Starting User phone number lookup…")

                // A local match by phone short-circuits the whole lookup, and the returned row is
                // not refreshed from the server.
                val existingDbObj = User.queryByPhone(phone).get()

                if (existingDbObj != null) {
                    // User exists: return it, don't hit the API.
                    log.debug("Existing User row found with given phone number. Returning it.")
                    return@submit existingDbObj
                }

                log.debug("Local User row not found. Beginning API search for user…")

                // Only this one phone is searched, so at most the first result is used; an empty
                // result list yields null.
                val searchResponse = userOps.refreshAllUsersStatusViaSearch(arrayListOf(phone), arrayListOf(), true)

                if (searchResponse.status != null) {
                    log.debug("User search failed. Bailing early: errorDescription=${searchResponse.status?.specificErrorDescription}")
                    return@submit null
                }

                val searchResult = searchResponse
                        .results
                        .firstOrNull()
                        ?.let { it.asImmutableResult }

                if (searchResult == null) {
                    log.info("User search failed. No data was returned. Bailing early.")
                    return@submit null
                }

                log.debug("User search finished without errors. Determining which User query to use…")

                val queryType = searchResult.type
                log.debug("Using `${queryType.debugName}` to query for User object…")

                // For PhoneAndXid the caller's phone string is used, not the phone echoed back by
                // the server. In every branch the row is found or created, so userObj is treated
                // as non-null.
                val userObj = when (queryType) {
                    is ImmutableUsersStatusSearchResult.ResultType.PhoneAndXid ->
                        User.queryOrCreateByPhoneOrXID(phone, queryType.xid)
                    is ImmutableUsersStatusSearchResult.ResultType.OnlyPhone ->
                        User.queryOrCreateByPhone(phone)
                    is ImmutableUsersStatusSearchResult.ResultType.OnlyXid -> {
                        // The search used only the phone number as key, so the result
                        // is expected to always include a phone number.

                        PlatformUtils.AssertionFailure(
                                "Unexpectedly missing phone number after user API search; " +
                                "something went wrong in our API wrapper!")
                        User.queryOrCreateByPhone(phone)
                    }
                }.get()

                log.debug("Updating new User object with search result data…")

                // Stick this user in our local DB.
                userObj.setAddedByPhoneNumber(true)

                userObj.applySearchResultData(searchResult)

                // The row is written even when applySearchResultData reports no change, because
                // the added-by-phone flag was set just above.
                userObj.update()

                log.debug("User update via phone number search complete.")

                userObj
            }

    @JvmStatic
    @CheckResult
    fun addUserByContact(contact: Contact, userOps: UserOpsIntf): TaskObservable<User?> =
            Task.submit("Add user by contact") {
                log.debug("Starting User lookup by Contact…")

                // Returning null here matches the failure results below, so a caller cannot tell a
                // contact without a phone from a failed search.
                if (contact.phone == null) {
                    log.info("Contact has no phone number. Bailing early.")
                    return@submit null
                }

                val existingDbObj = User.queryByPhone(contact.phone).get()

                if (existingDbObj != null) {
                    // User exists: return it, don't hit the API.
                    log.debug("Existing User row found with phone number matching contact. Updating with contact info and returning it.")
                    // Unlike addUserByPhone, an existing row is refreshed from the Contact and
                    // saved before it is returned, though still without a server call.
                    existingDbObj.applyContactData(contact)
                    existingDbObj.update()
                    return@submit existingDbObj
                }

                log.debug("Local User row not found. Beginning API search for user…")

                val phone = contact.phone
                val searchResponse = userOps.refreshAllUsersStatusViaSearch(arrayListOf(phone), arrayListOf(), true)

                if (searchResponse.status != null) {
                    log.debug("User search failed. Bailing early: errorDescription=${searchResponse.status?.specificErrorDescription}")
                    return@submit null
                }

                val searchResult = searchResponse
                        .results
                        .firstOrNull()
                        ?.let { it.asImmutableResult }

                if (searchResult == null) {
                    log.info("User search failed. No data was returned. Bailing early.")
                    return@submit null
                }

                log.debug("User search finished without errors. Determining which User query to use…")

                val queryType = searchResult.type
                log.debug("Using `${queryType.debugName}` to query for User object…")

                val userObj = when (queryType) {
                    is ImmutableUsersStatusSearchResult.ResultType.PhoneAndXid ->
                        User.queryOrCreateByPhoneOrXID(contact.phone, queryType.xid)
                    is ImmutableUsersStatusSearchResult.ResultType.OnlyPhone ->
                        User.queryOrCreateByPhone(contact.phone)
                    is ImmutableUsersStatusSearchResult.ResultType.OnlyXid -> {
                        // The search used only the phone number as key, so the result
                        // is expected to always include a phone number.

                        PlatformUtils.AssertionFailure(
                                "Unexpectedly missing phone number after user API search; " +
                                "something went wrong in our API wrapper!")
                        User.queryOrCreateByPhone(contact.phone)
                    }
                }.get()

                log.debug("Updating new User object with search result data…")

                // Stick this user in our local DB.
                userObj.applyContactData(contact)
                userObj.applySearchResultData(searchResult)
                userObj.update()
                log.debug("User update via phone number search complete.")

                userObj
            }

    @JvmStatic
    @JvmOverloads
    fun updateUnregisteredUsersFirstSearch(
            preferences: KeyValueStore,
            userOps: UserOpsIntf? = ApplicationIntf.getDataLayer()?.userOps
    ): TaskObservable<Boolean> =
            updateUnregisteredUsers(FALSE, true, preferences, userOps)

    @JvmStatic
    @JvmOverloads
    fun updateOnlyChangedUnregisteredUsers(
            preferences: KeyValueStore,
            userOps: UserOpsIntf? = ApplicationIntf.getDataLayer()?.userOps
    ): TaskObservable<Boolean> =
            updateUnregisteredUsers(TRUE, false, preferences, userOps)

    /**
     * This returns false when the run is skipped or fails, and true only when updateByContactPost
     * succeeds.
     */
    private fun updateUnregisteredUsers(
            contactQualityNeedsUpdateState: ContactQualityNeedsUpdateState,
            isFirstSearch: Boolean,
            preferences: KeyValueStore,
            userOps: UserOpsIntf?
    ): TaskObservable<Boolean> =
            Task.submit {
                // A pending full-sync request wins. Otherwise a full sync becomes due once the
                // last successful full sync is more than 336 hours old, and if no sync date is
                // stored, none is due from age.
                var updateContactBook = preferences.getBoolean("CONTACTS_FULL_SYNC_REQUESTED")
                if (!updateContactBook) {
                    val lastContactUploadTime = preferences.getObject("CONTACTS_LAST_FULL_SYNC_DATE") as Date?
                    if (lastContactUploadTime != null) {
                        val c = Calendar.getInstance()
                        c.time = lastContactUploadTime
                        c.add(Calendar.HOUR_OF_DAY, 336) // 2 weeks
                        // Worked example: a last sync at noon on day 0 moves to noon on day 14, so
                        // a check at 13:00 on day 14 is after it and selects a full sync.
                        updateContactBook = Date().after(c.time)
                    }
                }
                if (!updateContactBook && isFirstSearch && contactQualityNeedsUpdateState === TRUE) {
                    return@submit false
                }

                // A second caller that finds an update in progress returns false at once instead
                // of waiting. Callers who need the result use waitForUpdateUnregisteredUsers.
                synchronized(updateUnregisteredUsersLock) {
                    if (updateUnregisteredUsersInProgress) {
                        return@submit false
                    }

                    updateUnregisteredUsersInProgress = true
                }

                var success = false
                try {
                    try {
                        // The first search always does a full post because its state is FALSE. The
                        // changed-only path does a full post only when updateContactBook is set
                        // and otherwise posts only contacts needing a quality update.
                        success = updateByContactPost(updateContactBook || contactQualityNeedsUpdateState === FALSE, preferences, userOps)
                        if (!success) {
                            log.debug("syncUnregisteredUsersWithServer failed!")
                        }
                        // Post-signup analytics are sent after the first search whether or not the
                        // post succeeded.
                        if (isFirstSearch) {
                            MPApplication
                                .getInstance()
                                .appComponent
                                .userManager
                                .sendPostSignupAnalytics()
                        }
                    } catch (ex: Exception) {
                        log.error("Exception while updating unregistered users", ex)
                    }
                } finally {
                    // Release any waiters and arm a fresh latch for the next update.
                    updateUnregisteredUsersLatch.countDown()
                    updateUnregisteredUsersLatch = CountDownLatch(1)

                    synchronized(updateUnregisteredUsersLock) {
                        updateUnregisteredUsersInProgress = false
                    }
                }

                return@submit success
            }

    @JvmStatic
    @GuardedBy("updateUnregisteredUsersLock")
    private var updateUnregisteredUsersInProgress = false

    private var updateUnregisteredUsersLatch = CountDownLatch(1)
    private val updateUnregisteredUsersLock = Any()

    @JvmStatic
    @WorkerThread
    fun waitForUpdateUnregisteredUsers(maxWaitTime: Duration, preferences: KeyValueStore): Boolean =
        if (!preferences.getBoolean("CONTACTS_FULL_SYNC_REQUESTED") && // Ignore previously built up user searches if a full sync has been requested
            preferences.getBoolean("USER_SEARCH_COMPLETED")) {
            log.debug("User search already completed, aborting wait!")
            true
        } else {
            try {
                // NO_DELAY is matched by reference, not by value. For any other duration, the
                // result is await's own answer: true if the latch was counted down, false if the
                // time ran out.
                if (maxWaitTime !== InviteUtils.NO_DELAY) {
                    updateUnregisteredUsersLatch.await(maxWaitTime.toMillis(), TimeUnit.MILLISECONDS)
                } else {
                    updateUnregisteredUsersLatch.await()
                    true
                }
            } catch (e: InterruptedException) {
                log.trace("_updateUnregisteredUsersLatch.await() interrupted")
                // An interrupt is reported as finished, just like a completed wait.
                true
            }
        }

    @WorkerThread
    private fun updateByContactPost(
            doFullSync: Boolean,
            preferences: KeyValueStore,
            userOps: UserOpsIntf?
    ): Boolean {
        // Both contact posts are network calls, so they must run on a worker thread.
        PlatformUtils.AssertNotMainThread()

        val status: Status? = when {
                doFullSync -> userOps?.postUsersContacts()
                else -> userOps?.postUsersContactsNeedingQualityUpdate()
            }

        // A null status is success. Only a successful full sync clears the request flag and stamps
        // the date that updateUnregisteredUsers compares against its 336-hour interval.
        if (status == null) {
            if (doFullSync) {
                preferences.setBoolean("CONTACTS_FULL_SYNC_REQUESTED", false)
                preferences.setObject("CONTACTS_LAST_FULL_SYNC_DATE", Date())
            }

            // This blocks until the ordinals are rebuilt, so the caller's result and the latch
            // release both come after it.
            User.updateQualityOrdinals().await()
        }

        return status == null
    }
}

/**
 * 14 × 24 = 336, the same number of hours added to the last full-sync date in
 * updateUnregisteredUsers.
 */
private const val FULL_SYNC_INTERVAL_HOURS = 14 * 24 // 14 days

/**
 * This builds an ImmutableUsersStatusSearchResult from the platform result's getters. Its type is
 * what the when expressions above switch on, to pick PhoneAndXid, OnlyPhone or OnlyXid.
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
 * Each field is compared first and written only on a difference, so the return value is true only
 * when at least one field, or the clearing below, changed the row.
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
        setDeleted(searchResult.isDeleted)
        didUpdate = true
    }

    if (isRegistered != searchResult.isRegistered) {
        setRegistered(searchResult.isRegistered)
        didUpdate = true
    }

    if (wasEverRegistered() != searchResult.wasEverRegistered) {
        setWasEverRegistered(searchResult.wasEverRegistered)
        didUpdate = true
    }

    if (noRecentAuth != searchResult.noRecentAuth) {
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

    // A missing signup time leaves the stored value as it is. Otherwise it is compared and stored
    // as whole epoch seconds, so sub-second differences do not count as a change.
    if (searchResult.signupAt != null) {
        val signupDateSec = searchResult.signupAt.epochSecond
        if (signupDateSec != getSignupDateSec()) {
            setSignupDateSec(signupDateSec)
            didUpdate = true
        }
    }

    // Clear the phone, external id, and device contact id when a user with both a phone and an XID has no external id
    if (phone != null && xid != null && externalId == null) {
        // This test reads the row after the external id update above. Example: a row with phone
        // and XID whose result has a null externalId loses its phone and contact id, and the
        // method returns true even if nothing else changed.
        setPhone(null)
        setExternalId(null)
        setDeviceContactID(null)
        didUpdate = true
    }

    return didUpdate
}

/**
 * All the mapping work is delegated to Contact.applyToUser, and this returns whatever that call
 * returns.
 */
internal infix fun User.applyContactData(contact: Contact) =
    contact.applyToUser(this)
