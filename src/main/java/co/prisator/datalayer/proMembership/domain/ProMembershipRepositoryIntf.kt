/*
 * Declares the contract of the pro membership repository: flows that callers observe for seat
 * limits, membership state, the admin and the members, plus suspend calls that sync, change
 * membership, manage trial and purchase steps and act on messages. Most calls that can fail return
 * Kotlin Result, so callers must check for failure instead of catching exceptions. A few return
 * plain values or nothing, so their failures are not visible in the type.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.common.annotations.Discouraged
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.proMembership.data.ConversationAIRecapDTO
import co.prisator.datalayer.proMembership.data.ProMembershipStatusDTO
import co.prisator.datalayer.proMembership.data.ProMembershipSyncDTO
import co.prisator.datalayer.proMembership.data.ProPurchasingInformationDTO
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.NormalizedPhone
import kotlinx.coroutines.flow.Flow

interface ProMembershipRepositoryIntf {
    /**
     * Nullable, so collectors must handle a missing seat limit as well as a number.
     */
    val maxSeatCount: Flow<Int?>
    val seatsUsed: Flow<Int>
    /**
     * Three states: true, false, or null when the answer is not known.
     */
    val maximumSeatCountExceeded: Flow<Boolean?>

    /**
     * Reports its outcome as a Boolean rather than a Result.
     */
    suspend fun sync(): Boolean
    val proMembershipState: Flow<ProMembershipState>

    @Discouraged(
        alternative = "Use proMembershipState that returns a flow instead.",
        reason = "This method will use a runBlocking operation."
    )
    /**
     * Blocks the calling thread until a state is produced, so it should not run on a thread that
     * must stay responsive.
     */
    fun proMembershipStateValue(): ProMembershipState

    val proEarlyAccessFreeTrialLearnMoreUrl: Flow<String>
    val proEarlyAccessFreeTrialDaysRemaining: Flow<Int?>
    fun proMembersThatLeftSinceLastNotify(): Flow<List<UserXid>>

    val showBadgeProEarlyAccessInSettings: Flow<Boolean>
    suspend fun showBadgeProEarlyAccessInSettings(show: Boolean)

    suspend fun fetchMembersCount(): Int

    /**
     * Both sets are passed in one call, so additions and removals are requested together.
     */
    suspend fun updateMembers(
        addedUserXids: Set<UserXid>,
        removedUserXids: Set<UserXid>
    ): Result<ProMembershipUpdateMembersResult>

    val admin: Flow<UserRoom?>
    val members: Flow<List<UserRoom>>

    /**
     * A successful Result may still carry null, so success alone does not guarantee a user row.
     */
    suspend fun addMember(
        phoneNumber: String,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel
    ): Result<UserRoom?>

    suspend fun getProPurchasingInformation(): Result<ProPurchasingInformationDTO?>
    suspend fun unsubscribeToFreeTrial(): Result<ProMembershipStatusDTO?>
    suspend fun subscribeToEarlyAccess(): Result<ProMembershipSyncDTO>
    /**
     * The requested seat count is passed through as given.
     */
    suspend fun getProPurchaseUrl(seatCount: Int): Result<String?>
    suspend fun setupPro(
        companyName: String,
        workUse: PrimaryWorkUse?
    ): Result<ProMembershipStatusDTO?>

    suspend fun resetProMembersThatLeftSinceLastNotify()
    suspend fun labelMessage(
        conversationXid: String,
        messageXid: String,
        label: String,
        color: MessageLabelColor
    ): Result<Unit>

    suspend fun generateMessageShareLink(
        conversationXid: String,
        messageXid: String
    ): String?

    suspend fun addMembers(
        phoneNumbers: List<NormalizedPhone>,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel
    ): Result<AddByPhoneResult>

    suspend fun handleMessageActionItem(mxid: String, text: String)
    suspend fun getAiRecap(cid: ConversationId): Result<ConversationAIRecapDTO>
    suspend fun handleMessageLabel(
        conversationXid: String,
        messageXid: String,
        userXid: String,
        label: String,
        color: MessageLabelColor
    )

    /**
     * Answers with a plain Boolean, so callers cannot tell a failure from false.
     */
    suspend fun isPaidSubscription(): Boolean
}
