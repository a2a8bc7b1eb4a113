/*
 * Keeps a user's pro membership state: the member list, the admin, seat limits, free trial flags,
 * message labels, message action items and AI recaps. Most writes call ProMembershipWebService
 * first and then write the answer into the local database. Each local write runs inside a fresh
 * RoomOrmliteTransaction, and refreshOrmLite is called after the Room block ends. sync stores the
 * admin xid in ProMembershipDataStore, and proMembershipState and the flows built on it are
 * derived from that xid. Methods that return Result rethrow CancellationException and wrap every
 * other Throwable as a failure.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.messageActionItem.MessageActionItemDao
import co.prisator.datalayer.proMembership.data.AiRecapDataStore
import co.prisator.datalayer.proMembership.data.ConversationAIRecapDTO
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipPostInviteDTO
import co.prisator.datalayer.proMembership.data.ProMembershipStatusDTO
import co.prisator.datalayer.proMembership.data.ProMembershipSyncDTO
import co.prisator.datalayer.proMembership.data.ProMembershipWebService
import co.prisator.datalayer.proMembership.data.ProPurchasingInformationDTO
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.UserXid
import co.prisator.datalayer.user.domain.UserRepository
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.NormalizedPhone

import com.squareup.moshi.JsonAdapter

import java.time.Clock
import java.time.Instant
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import org.json.JSONException

/**
 * Several dependencies are internal rather than private, so other code in the module can reach
 * them. The class passes itself to ProMembershipStateFlow, InvitedUserUpdate, AddMembersLambda and
 * ProMembershipEarlyAccessUrlFlow.
 */
class ProMembershipRepository(
    private val userRepository: UserRepository,
    internal val userDao: UserDao,
    private val conversationRepository: ConversationRepository,
    private val conversationDao: ConversationDao,
    private val messageDao: MessageRoomDao,
    private val hbmxModelRepository: HbmxModelRepositoryIntf,
    private val webService: ProMembershipWebService,
    internal val dataStore: ProMembershipDataStore,
    private val aiRecapDataStore: AiRecapDataStore,
    private val conversationOps: ConversationOpsIntf,
    internal val currentUserManager: CurrentUserManager,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    internal val userTitleBuilder: UserTitleBuilder,
    internal val userImageUrlBuilder: UserImageUrlBuilder,
    private val postInviteResponseAdapter: JsonAdapter<ProMembershipPostInviteDTO>,
    private val messageActionDao: MessageActionItemDao,
    private val clock: Clock,
    internal val analyticTracker: AnalyticTracker,
    private val featureManager: DataLayerFeatureManager,
    internal val environmentUrl: EnvironmentUrlIntf,
) : ProMembershipRepositoryIntf,
    LogProducer {

    /**
     * The getter returns the DAO's flow on every access, so collectors see the member rows as the
     * database changes.
     */
    override val members: Flow<List<UserRoom>>
        get() = userDao.getProMembershipMembers()

    override suspend fun fetchMembersCount(): Int {
        // first() takes a single snapshot of the member list, so the count does not update later.
        val members = members.first()
        return members.size
    }

    /**
     * flatMapLatest drops the lookup for an older xid once a newer xid is emitted. Each flow emits
     * exactly one value: the user row for the xid, or null when no admin xid is stored.
     */
    override val admin: Flow<UserRoom?>
        get() = dataStore.proMembershipAdminXid.flatMapLatest { xid ->
            flow {
                emit(xid?.let { userDao.getBy(it) })
            }
        }

    /**
     * Derived from the stored admin xid: none, the current user as admin, or a member of another
     * user's plan.
     */
    override val proMembershipState: Flow<ProMembershipState>
        get() = ProMembershipStateFlow(dataStore.proMembershipAdminXid, this)

    /**
     * runBlocking blocks the calling thread until the state flow emits once.
     */
    override fun proMembershipStateValue(): ProMembershipState = runBlocking { proMembershipState.first() }

    // Creates the user for the phone number, invites them into a conversation and
    // stores the invited user returned by the server.
    internal suspend fun createUserAndInviteConversation(
        phoneNumber: String,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
    ): Result<UserRoom> = try {
        // If addUser fails, getOrThrow throws and the outer catch turns it into a failed Result.
        val user = userRepository.addUser(phoneNumber).getOrThrow()

        // Each step that writes to the database gets its own transaction instance. refreshOrmLite
        // runs only after roomTransaction has returned.
        val invitedConversationOrmliteTransaction = transactionFactory.newInstance()
        val invitedConversation = invitedConversationOrmliteTransaction.roomTransaction {
            conversationRepository.findOrCreateConversationWithUser(
                user.userId,
                creationLocation,
                invitedConversationOrmliteTransaction,
            )
        }
        invitedConversationOrmliteTransaction.refreshOrmLite()

        // A conversation or user that cannot be mapped to its hbmx model aborts the invite with
        // AddMemberException.Invite. By then the user and the conversation have already been
        // created locally.
        val conversationIntf = hbmxModelRepository.geConversationIntf(invitedConversation)
            ?: throw AddMemberException.Invite()
        val userIntf = hbmxModelRepository.getUserIntf(user)
            ?: throw AddMemberException.Invite()

        val response = conversationOps.postInvite(
            conversationIntf,
            userIntf,
            null,
            SourceBatchInfo(InviteSource.PRO_PLAN_MANAGEMENT, null),
            contactsPermissionLevel,
            null,
        )
        // Any status other than NO_ERROR counts as a failed invite, even when the response has a
        // body.
        if (response.status != ConversationPostStatus.NO_ERROR) {
            throw AddMemberException.Invite()
        }

        val responseBody = try {
            // If the body is not a PlatformBuffer, the cast throws ClassCastException. That
            // exception is not a JSONException, so it reaches the outer catch and becomes the
            // failure unchanged, without being turned into Invite.
            String((response.body as PlatformBuffer).toByteArray(), Charsets.UTF_8)
        } catch (e: JSONException) {
            throw AddMemberException.Invite()
        }

        val postInvite = try {
            // A null parse result fails the !! check. Like any parse error, it is turned into
            // AddMemberException.Invite.
            postInviteResponseAdapter.fromJson(responseBody)!!
        } catch (e: Exception) {
            throw AddMemberException.Invite()
        }

        // InvitedUserUpdate is built with the server's answer and then invoked inside the Room
        // transaction. It produces the stored UserRoom.
        val invitedUserOrmliteTransaction = transactionFactory.newInstance()
        val invitedUser = invitedUserOrmliteTransaction.roomTransaction {
            InvitedUserUpdate(user, postInvite, this, invitedUserOrmliteTransaction)()
        }
        invitedUserOrmliteTransaction.refreshOrmLite()

        // The check runs after the invited user has been written, so a missing xid fails the call
        // without undoing those writes.
        if (invitedUser.xid == null) {
            throw AddMemberException.InvalidXid()
        }
        Result.success(invitedUser)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    override suspend fun addMember(
        phoneNumber: String,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
    ): Result<UserRoom> = try {
        // The user is created and invited first, and only then added to the plan on the server. A
        // failure in either step becomes this method's failure, and the user created so far stays
        // in the local database.
        val user = createUserAndInviteConversation(phoneNumber, creationLocation, contactsPermissionLevel).getOrThrow()
        // A failed Result from updateMembers is rethrown and becomes a failure. A null uxid throws
        // here and becomes a failure.
        updateMembers(setOf(user.uxid!!), emptySet()).getOrThrow()
        Result.success(user)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    override suspend fun addMembers(
        phoneNumbers: List<NormalizedPhone>,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
    ): Result<AddByPhoneResult> = try {
        // AddMembersLambda runs on the IO dispatcher and receives the coroutine scope from
        // withContext.
        val result = withContext(Dispatchers.IO) {
            AddMembersLambda(phoneNumbers, this@ProMembershipRepository, creationLocation, contactsPermissionLevel)(this)
        }
        Result.success(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    override suspend fun labelMessage(
        conversationXid: String,
        messageXid: String,
        label: String,
        color: MessageLabelColor,
    ): Result<Unit> = try {
        // The local label is updated only after the server accepts it. A local write failure is
        // only logged by updateLabel, so it does not turn the result into a failure.
        webService.labelMessage(conversationXid, messageXid, label, color).getOrThrow()
        updateLabel(messageXid, label, color)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    override suspend fun updateMembers(
        addedUserXids: Set<UserXid>,
        removedUserXids: Set<UserXid>,
    ): Result<ProMembershipUpdateMembersResult> = try {
        // A server failure is thrown here, so nothing is written locally in that case.
        val dto = webService.updateMembers(addedUserXids, removedUserXids).getOrThrow()

        // Each skipped entry is a map keyed by user xid. Only the keys are kept.
        val usersAddSkipped = dto.usersAddSkipped
            .flatMap { dict -> dict.keys }
            .map(::UserXid)
            .toSet()

        val usersRemoveSkipped = dto.usersRemoveSkipped
            .flatMap { dict -> dict.keys }
            .map(::UserXid)
            .toSet()

        // All adds and removals, together with the skipped users, are applied in one Room
        // transaction, so the member rows change together.
        val transaction = transactionFactory.newInstance()
        transaction.roomTransaction {
            updateMembersRooms(
                addedUserXids = addedUserXids,
                addedUsersSkipped = usersAddSkipped,
                removedUserXids = removedUserXids,
                removedUsersSkipped = usersRemoveSkipped,
                ormliteTransaction = transaction,
            )
        }
        transaction.refreshOrmLite()

        // Skipped users are reported back so the caller can show which changes the server did not
        // apply.
        Result.success(
            ProMembershipUpdateMembersResult(
                skippedAddedUsers = usersAddSkipped.map { ProMembershipSkippedUser(xid = it) },
                skippedRemovedUsers = usersRemoveSkipped.map { ProMembershipSkippedUser(xid = it) },
            ),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    override suspend fun handleMessageLabel(
        conversationXid: String,
        messageXid: String,
        userXid: String,
        label: String,
        color: MessageLabelColor,
    ) {
        // Only the local copy changes. Unlike labelMessage, no request is sent to the server.
        updateLabel(messageXid, label, color)
    }

    override suspend fun handleMessageActionItem(mxid: String, text: String) {
        try {
            val rowId = messageActionDao.insert(MessageXid(mxid), text)
            // A row id of zero or less is treated as a failed insert. It is logged, not thrown.
            if (rowId <= 0) {
                log.error("Failed to insert action item for $mxid text=$text")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Errors are logged and swallowed, so callers never see an insert failure. Only
            // cancellation propagates.
            log.error("Failed to insert action item for $mxid text=$text", e)
        }
    }

    override suspend fun sync(): Boolean {
        // Makes at most SYNC_RETRY_COUNT attempts and returns as soon as one succeeds. If every
        // attempt fails, the method falls through to return false.
        repeat(SYNC_RETRY_COUNT) { count ->
            try {
                val result = webService.sync().getOrThrow()
                // Member rows are written before the admin xid is stored. Observers of the admin
                // xid therefore find the rows already present.
                process(result)
                // The old admin xid has to be read before it is overwritten, because the change
                // check below compares the two.
                val originalProMembershipAdminXid = dataStore.getProMembershipAdminXid()
                dataStore.setProMembershipAdminXid(result.admin?.xid)
                dataStore.setMaxSeatCount(result.maxSeatCount)
                if (result.admin == null) {
                    dataStore.setProEarlyAccessFreeTrialDaysRemaining(null)
                    dataStore.clearBadgeProEarlyAccessInSettings()

                    // When there is no admin, the seat count stored two lines above is replaced
                    // with null.
                    dataStore.setMaxSeatCount(null)

                    // Clear the members that left the account.
                    dataStore.setProMembersThatLeftSinceLastNotify(emptySet())
                } else {
                    // Having an admin clears any deactivation time and resets the free trial
                    // unsubscribe flag.
                    dataStore.setProDeactivatedAt(null)
                    dataStore.setDidUnsubscribeFromFreeTrial(false)
                }

                // We need to return if there was an update. This can be done by
                // comparing the original ProMembership admin xid to the one from
                // the sync response.
                val membershipHasChanged = originalProMembershipAdminXid != result.admin?.xid
                // Example: a stored admin "u1" and a response with no admin returns true and
                // records the deactivation time. No stored admin and no admin in the response
                // returns false and records nothing.
                if (membershipHasChanged && result.admin?.xid == null) {
                    // Record when the membership was deactivated.
                    dataStore.setProDeactivatedAt(Instant.now(clock))
                }

                return membershipHasChanged
            } catch (ex: Throwable) {
                if (ex is CancellationException) throw ex
                // Failures are logged at info level and the next attempt starts immediately, with
                // no delay.
                log.info("pro membership sync error $ex")
            }
        }
        return false
    }

    /**
     * Writes the sync payload in a single transaction through processMembership.
     */
    private suspend fun process(payload: ProMembershipSyncDTO) {
        val transaction = transactionFactory.newInstance()
        transaction.roomTransaction {
            processMembership(payload, transaction)
        }
        transaction.refreshOrmLite()
    }

    override suspend fun generateMessageShareLink(
        conversationXid: String,
        messageXid: String,
    ): String = webService.generateShareLink(conversationXid, messageXid).getOrThrow().url

    override suspend fun setupPro(
        companyName: String,
        workUse: PrimaryWorkUse?,
    ): Result<ProMembershipStatusDTO> = webService.setupPro(companyName = companyName, workMode = workUse)

    /**
     * sync runs only when subscribing succeeds, and its boolean result is ignored.
     */
    override suspend fun subscribeToEarlyAccess(): Result<ProMembershipSyncDTO> = webService.subscribeToEarlyAccess().onSuccess { sync() }

    override val showBadgeProEarlyAccessInSettings: Flow<Boolean>
        get() = dataStore.showBadgeProEarlyAccessInSettings.combine(proMembershipState) { show, state ->
            // Hide the badge if the user is not a pro user
            // or if the free pro beta is disabled.
            return@combine if (!state.isPro() || !featureManager.isFreeProBetaEnabled) {
                false
            } else {
                show
            }
        }

    override suspend fun showBadgeProEarlyAccessInSettings(show: Boolean) {
        dataStore.showBadgeProEarlyAccessInSettings(show = show)
    }

    /**
     * This is a property with an initializer, not a getter, so the combined flow is built once
     * when the repository is constructed. The stored day count is shown only while the state is
     * pro.
     */
    override val proEarlyAccessFreeTrialDaysRemaining: Flow<Int?> = combine(
        proMembershipState,
        dataStore.proEarlyAccessFreeTrialDaysRemaining,
    ) { state, daysRemaining ->
        if (state.isPro()) daysRemaining else null
    }

    override val proEarlyAccessFreeTrialLearnMoreUrl: Flow<String>
        get() = ProMembershipEarlyAccessUrlFlow(dataStore.proEarlyAccessFreeTrialLearnMoreUrl, this)

    override val maxSeatCount: Flow<Int?>
        get() = dataStore.maxSeatCount

    override val seatsUsed: Flow<Int>
        get() = members.map { it.size }

    /**
     * With no stored maximum the result is null. With a maximum of 5, 6 used seats gives true and
     * exactly 5 gives false.
     */
    override val maximumSeatCountExceeded: Flow<Boolean?>
        get() = combine(
            maxSeatCount,
            seatsUsed,
        ) { maxSeats, usedSeats ->
            maxSeats?.let { usedSeats > it }
        }

    override suspend fun unsubscribeToFreeTrial(): Result<ProMembershipStatusDTO> = webService.unsubscribeToFreeTrial().onSuccess {
        // The flag is set after sync because sync sets it back to false whenever an admin is
        // present.
        sync()
        dataStore.setDidUnsubscribeFromFreeTrial(true)
    }

    override fun proMembersThatLeftSinceLastNotify(): Flow<List<UserXid>> = dataStore.proMembersThatLeftSinceLastNotify

    override suspend fun resetProMembersThatLeftSinceLastNotify() {
        // An empty set marks every departed member as already shown.
        dataStore.setProMembersThatLeftSinceLastNotify(emptySet())
    }

    /**
     *  Returns true if the user is a Pro paid user. That user is:
     *  1. Pro
     *  2. Not part of the free trial
     */
    override suspend fun isPaidSubscription(): Boolean {
        // Example: a pro user whose trial day count is null is paid. The same user with 3 trial
        // days left is not.
        val proMembershipState = proMembershipState.first()
        if (!proMembershipState.isPro()) return false
        val remainingTrialDays = proEarlyAccessFreeTrialDaysRemaining.first()
        return remainingTrialDays == null
    }

    override suspend fun getProPurchasingInformation(): Result<ProPurchasingInformationDTO> = webService.getProPurchasingInformation()

    override suspend fun getProPurchaseUrl(seatCount: Int): Result<String> = webService.getProPurchaseUrl(seatCount).map { it.redirectUrl }

    override suspend fun getAiRecap(cid: ConversationId): Result<ConversationAIRecapDTO> {
        // If the conversation has no xid, the method fails without contacting the server.
        val conversationXid = conversationDao.getXidBy(cid)?.value
            ?: return Result.failure(ProMembershipWebService.AiRecapException.ConversationNotFound())

        // The unread message ids are compared as a set with the ids stored for the last POST of
        // this conversation. That comparison chooses one of three paths.
        val unreadMessageXids = messageDao.getUnreadMessagesMXids(cid)
        val allUnreadMessageIds = unreadMessageXids.map { it.value }
        val lastRequestUnreadMessageIds = aiRecapDataStore.getRecapMessageIds(conversationXid)

        // Example: with no stored ids and no unread messages, an empty recap is returned locally
        // and tracked as zero points.
        if (lastRequestUnreadMessageIds.isNullOrEmpty() && allUnreadMessageIds.isEmpty()) {
            // This was the first request for this conversation and there are no unread messages.
            // We can return the local empty state instead of making a call to the server.
            log.debug("AI Recap: first recap for empty unread messages on $conversationXid")
            analyticTracker.track(
                AnalyticSchema.ActCenter.RecapLoadSuccess(
                    recapCount = 0,
                    isNewRecap = false,
                ),
            )
            return Result.success(ConversationAIRecapDTO.empty())
        } else if (allUnreadMessageIds.isNotEmpty() && lastRequestUnreadMessageIds != allUnreadMessageIds.toSet()) {
            // There are unread messages and the set of unread message ids does not match the set
            // from the last request, make a POST request to update the recap.
            log.debug("AI Recap: Unread messages changed, using POST for $conversationXid")
            return webService.updateAiRecap(conversationXid, unreadMessageXids).onSuccess {
                aiRecapDataStore.storeRecapMessageIds(conversationXid, allUnreadMessageIds.toSet())
                analyticTracker.track(
                    AnalyticSchema.ActCenter.RecapLoadSuccess(
                        recapCount = it.catchupSummaryPoints.size,
                        isNewRecap = true,
                    ),
                )
            }.onFailure {
                analyticTracker.track(
                    AnalyticSchema.ActCenter.RecapLoadFail(error = it.message ?: "Unknown error"),
                )
            }
        } else {
            // This path also covers stored ids with no unread messages. In that case the server's
            // recap is fetched rather than an empty local one.
            log.debug("AI Recap: Unread messages unchanged, using GET for $conversationXid")
            return webService.getAiRecap(conversationXid)
                .onSuccess {
                    analyticTracker.track(
                        AnalyticSchema.ActCenter.RecapLoadSuccess(
                            recapCount = it.catchupSummaryPoints.size,
                            isNewRecap = false,
                        ),
                    )
                }
                .onFailure {
                    analyticTracker.track(
                        AnalyticSchema.ActCenter.RecapLoadFail(error = it.message ?: "Unknown error"),
                    )
                }
        }
    }

    private suspend fun updateLabel(messageXid: String, newLabel: String, newColor: MessageLabelColor) {
        val transaction = transactionFactory.newInstance()
        // The message row is changed through the given transaction, and refreshOrmLite follows. No
        // Room transaction block is opened here.
        val insertedRow = messageDao.updateBy(transaction, MessageXid(messageXid)) { message ->
            message.updateLabelInsertedRow(newLabel, newColor)
        }
        transaction.refreshOrmLite()

        // A negative inserted row is only logged. Callers are not told that the write failed.
        if (insertedRow < 0) {
            log.error("Failed to insert label for message $messageXid in the database!")
        }
    }

    /**
     * Because the constructor is private, the two nested classes are the only subclasses. Callers
     * can tell an invite failure apart from a missing xid.
     */
    abstract class AddMemberException private constructor(message: String) : Throwable(message) {
        class InvalidXid : AddMemberException("Invalid user xid.")
        class Invite : AddMemberException("Failed to create invite.")
    }

    companion object {
        /**
         * Total number of sync attempts, not the number of retries after the first attempt.
         */
        private const val SYNC_RETRY_COUNT = 3
    }
}
