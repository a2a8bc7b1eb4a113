/*
 * Builds invitations to the app in two ways. The suspending invite path validates the recipient,
 * registers the invite through the repository, and then settles on a message: either a broadcast
 * join link fetched for the recipient's phone, or the message the server returned.
 * createInviteForEligibleMembers instead builds a message locally from a conversation's eligible
 * members, using a group, share or install link. The invite method wraps inviteImpl with
 * analytics: it tracks a start event on every call and a fail event carrying the failure's
 * analyticValue. Results are sealed interfaces, so callers branch on success or a named failure.
 * The class holds only its collaborators and no mutable state.
 */
package co.prisator.invites.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.invites.Invite
import co.prisator.invites.InviteAttachment
import co.prisator.invites.InviteLinkType
import co.prisator.invites.usersEligibleForInvite
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Generates invitations to Marco Polo.
 */
class InviteUseCases(
    private val conversationTypeResolver: ConversationTypeResolver,
    private val inviteRepository: InviteRepository,
    private val installUriProvider: InstallUriProvider,
    private val conversationOps: ConversationOpsIntf,
    private val userManager: UserManagerIntf,
    private val analyticTracker: AnalyticTracker
) {

    /**
     * Checks run cheapest first. The phone and broadcast-type checks return before the repository
     * is touched. Once inviteRepository.invite has run, the later link, message and XID checks can
     * still return a failure, and that failure is reported after the repository call has already
     * happened.
     */
    private suspend fun inviteImpl(
        recipient: UserRoom,
        creationLocation: ConversationCreationLocation,
        inviteSource: InviteSource,
        contactsPermissionLevel: ContactsPermissionLevel,
        fuxInviteMetadata: FuxInviteMetadata?,
        associatedBroadcastConversation: ConversationRoom?,
        attachment: InviteAttachment?,
        ormliteTransaction: RoomOrmliteTransaction
    ): InviteRecipientResult {
        val broadcastRoom = associatedBroadcastConversation
        val phone = recipient.phone

        // A null, empty or whitespace-only phone such as "  " ends here with
        // RecipientIsMissingPhoneNumber. After this check, phone is smart-cast to a non-null
        // String for the link fetch and the Success result.
        if (phone.isNullOrBlank()) {
            return InviteRecipientResult.Failure.RecipientIsMissingPhoneNumber
        }

        // A null broadcast conversation skips this check. A non-null one must resolve to
        // BROADCAST, so passing a GROUP room returns ProvidedConversationIsNotABroadcast before
        // any invite is posted.
        if (associatedBroadcastConversation != null && conversationTypeResolver.resolve(associatedBroadcastConversation) != ConversationType.BROADCAST) {
            return InviteRecipientResult.Failure.ProvidedConversationIsNotABroadcast
        }

        when (val inviteResult = inviteRepository.invite(recipient, creationLocation, inviteSource, contactsPermissionLevel, fuxInviteMetadata, ormliteTransaction)) {
            is InviteRepository.InviteResult.Success -> {
                val inviteResponse = inviteResult.inviteResponse
                // Both values are declared without initializers. Each branch of the following if
                // must assign both exactly once, and the compiler enforces that before they are
                // read to build the Invite.
                val inviteMessage: String
                val inviteLinkType: InviteLinkType

                if (broadcastRoom != null) {
                    val broadcastRoomXid = broadcastRoom.xid
                    // A missing or blank room XID reports the same failure as a failed link fetch,
                    // so analytics cannot tell these two causes apart.
                    if (broadcastRoomXid == null || broadcastRoomXid.isBlank()) {
                        return InviteRecipientResult.Failure.FailedToRetrieveBroadcastInviteLink
                    }
                    // Fetch an invite link specific to the broadcast room.
                    val broadcastJoinLinkResult = conversationOps.fetchBroadcastInviteLink(broadcastRoomXid, phone)
                    // inviteLink may be null or blank when the fetch did not yield a link, and the
                    // check below treats both cases alike.
                    val broadcastJoinLink = broadcastJoinLinkResult.inviteLink

                    // Return an error rather than fall back to the server-provided invite message.
                    if (broadcastJoinLink.isNullOrBlank()) {
                        return InviteRecipientResult.Failure.FailedToRetrieveBroadcastInviteLink
                    }

                    // The message is built from the room title and the per-recipient link. For
                    // example, a title of Cooking and a link L give "Open this link to join my
                    // Cooking Sharecast on Marco Polo. L".
                    inviteMessage = "Open this link to join my ${broadcastRoom.title} Sharecast on Marco Polo. $broadcastJoinLink"
                    inviteLinkType = InviteLinkType.BROADCAST

                } else {
                    // Without a broadcast room, the server's message is used verbatim, with no
                    // link appended here. A null or blank message is a failure rather than falling
                    // back to a locally built text.
                    val serverInviteMessage = inviteResponse.inviteMessage
                    if (serverInviteMessage.isNullOrBlank()) {
                        return InviteRecipientResult.Failure.FailedToRetrieveInviteMessage
                    }
                    inviteMessage = serverInviteMessage
                    inviteLinkType = InviteLinkType.SERVER_PROVIDED
                }

                // The XID is checked last, so a response that has a usable message but no
                // recipient XID still fails as a whole.
                val recipientXid = inviteResponse.recipientXid
                if (recipientXid == null) {
                    return InviteRecipientResult.Failure.FailedToRetrieveRecipientXid
                } else {
                    val invite = Invite(
                        recipientUsers = setOf(recipient),
                        message = inviteMessage,
                        inviteLinkType = inviteLinkType,
                        attachment = attachment,
                    )

                    // Success bundles the one-on-one conversation from the server response with
                    // the validated XID and phone. Callers therefore get non-null values for both.
                    return InviteRecipientResult.Success(
                        oneOnOneConversation = inviteResponse.conversation,
                        recipientXid = recipientXid,
                        recipientPhone = phone,
                        invite = invite,
                    )
                }
            }

            // The repository's failure cases are translated into this class's own Failure objects,
            // so each carries an analyticValue for the fail event.
            InviteRepository.InviteResult.Failure.DataModelError -> return InviteRecipientResult.Failure.DataModelFailure
            InviteRepository.InviteResult.Failure.NetworkError -> return InviteRecipientResult.Failure.PostRequestFailure
        }
    }

    /**
     * Public entry point for inviting one user. It takes the same arguments as inviteImpl and adds
     * start and fail tracking around it.
     */
    suspend fun invite(
        recipient: UserRoom,
        creationLocation: ConversationCreationLocation,
        inviteSource: InviteSource,
        contactsPermissionLevel: ContactsPermissionLevel,
        fuxInviteMetadata: FuxInviteMetadata?,
        associatedBroadcastConversation: ConversationRoom?,
        attachment: InviteAttachment?,
        ormliteTransaction: RoomOrmliteTransaction
    ): InviteRecipientResult {
        // Tracked before any validation, so every attempt is counted, including ones that fail
        // immediately on a missing phone.
        analyticTracker.track(
            AnalyticSchema.Invite.SenderPrepStart(
                source = inviteSource.analyticValue,
                creationLocation = creationLocation.analyticValue,
                hasAttachment = attachment != null,
            )
        )

        val inviteResult = inviteImpl(
            recipient = recipient,
            creationLocation = creationLocation,
            inviteSource = inviteSource,
            contactsPermissionLevel = contactsPermissionLevel,
            fuxInviteMetadata = fuxInviteMetadata,
            associatedBroadcastConversation = associatedBroadcastConversation,
            attachment = attachment,
            ormliteTransaction = ormliteTransaction,
        )

        // Only failures emit a second event, and its error field is the failure's analyticValue
        // string. A success emits nothing further here.
        if (inviteResult is InviteRecipientResult.Failure) {
            analyticTracker.track(
                AnalyticSchema.Invite.SenderPrepFail(
                    source = inviteSource.analyticValue,
                    creationLocation = creationLocation.analyticValue,
                    hasAttachment = attachment != null,
                    error = inviteResult.analyticValue,
                )
            )
        }

        return inviteResult
    }

    /**
     * Result of a single-recipient invite: one success shape, or one of seven failure objects.
     */
    sealed interface InviteRecipientResult {

        data class Success(
            val oneOnOneConversation: ConversationRoom,
            val recipientXid: String,
            val recipientPhone: String,
            val invite: Invite
        ) : InviteRecipientResult

        sealed interface Failure : InviteRecipientResult {
            /**
             * Human-readable reason sent as the error field of SenderPrepFail. Each failure object
             * overrides it with a fixed string.
             */
            val analyticValue: String

            data object RecipientIsMissingPhoneNumber : Failure {
                override val analyticValue = "no recipient phone"
            }

            data object ProvidedConversationIsNotABroadcast : Failure {
                override val analyticValue = "invalid broadcast conversation"
            }

            data object FailedToRetrieveBroadcastInviteLink : Failure {
                override val analyticValue = "failed to retrieve broadcast invite link"
            }

            data object FailedToRetrieveInviteMessage : Failure {
                override val analyticValue = "failed to retrieve invite message"
            }

            data object FailedToRetrieveRecipientXid : Failure {
                override val analyticValue = "failed to retrieve recipient XID"
            }

            data object DataModelFailure : Failure {
                override val analyticValue = "failed to complete data model operations"
            }

            data object PostRequestFailure : Failure {
                override val analyticValue = "failed to post invite to server"
            }
        }
    }

    /**
     * Result of createInviteForEligibleMembers. Unlike InviteRecipientResult, its failures carry
     * no analytics value.
     */
    sealed interface CreateInviteResult {
        data class Success(val invite: Invite) : CreateInviteResult

        sealed interface Failure : CreateInviteResult {
            data object NoMembersEligibleForInvite : Failure
            data object TestBotNotEligibleForInvite : Failure
        }
    }

    /**
     * Call sites destructure this into (link, linkType), so the order of these two properties
     * matters.
     */
    data class InviteLinkDetails(
        val link: String,
        val linkType: InviteLinkType
    )

    /**
     * Returns the share link for the given channel if available,
     * otherwise defaults to the base install url.
     */
    private fun getSingleRecipientInviteLink(shareLinkChannel: ShareLinkChannel): InviteLinkDetails {
        /**
         * Prefers the user's share link for the channel and falls back to the install URI only
         * when getShareLink returns null. The returned link type records which source was used.
         */
        val shareUrl = userManager.getShareLink(shareLinkChannel)
        if (shareUrl == null) {
            return InviteLinkDetails(
                link = installUriProvider.installUri.toString(),
                linkType = InviteLinkType.INSTALL_LINK
            )
        }

        return InviteLinkDetails(link = shareUrl, linkType = InviteLinkType.SHARE_LINK)
    }

    /**
     * Uses a three-step precedence: the room's group share URL as GROUP_LINK, then the
     * TELL_A_FRIEND share link as SHARE_LINK, then the install URI as INSTALL_LINK. Only a null
     * value moves the lookup to the next step.
     */
    private fun getGroupShareUrlOrFallback(conversation: ConversationRoom): InviteLinkDetails {
        conversation.groupShareUrl?.let {
            return InviteLinkDetails(link = it, linkType = InviteLinkType.GROUP_LINK)
        }

        val shareLink = userManager.getShareLink(ShareLinkChannel.TELL_A_FRIEND)
        if (shareLink != null) {
            return InviteLinkDetails(link = shareLink, linkType = InviteLinkType.SHARE_LINK)
        }

        return InviteLinkDetails(
            link = installUriProvider.installUri.toString(),
            linkType = InviteLinkType.INSTALL_LINK
        )
    }

    /**
     * Generate an appropriate invite message for the members of the given room that are eligible for invite.
     * @return A failure or success based on whether there is a member within a room that is eligible to be invited.
     */
    fun createInviteForEligibleMembers(conversation: ConversationRoom, attachment: InviteAttachment? = null): CreateInviteResult {
        // The type is resolved once and reused for both the test-bot check and the branch below.
        val conversationType = conversationTypeResolver.resolve(conversation)
        // This runs before the eligibility check, so a test-bot room with no eligible members
        // reports TestBotNotEligibleForInvite, not NoMembersEligibleForInvite.
        if (conversationType == ConversationType.TESTBOT) {
            return CreateInviteResult.Failure.TestBotNotEligibleForInvite
        }

        val membersEligibleForInvite = conversation.usersEligibleForInvite
        if (membersEligibleForInvite.isEmpty()) {
            return CreateInviteResult.Failure.NoMembersEligibleForInvite
        }

        when (conversationType) {
            ConversationType.ONE_ON_ONE -> {
                // Only the first eligible member is invited in a one-on-one room, even if several
                // are eligible. The elvis return repeats the empty check so that recipient is
                // non-null.
                val recipient = membersEligibleForInvite.firstOrNull()
                    ?: return CreateInviteResult.Failure.NoMembersEligibleForInvite

                val (link, linkType) = getSingleRecipientInviteLink(ShareLinkChannel.TELL_A_FRIEND)

                // The link is appended after a space. For example, a share link S gives "...quick
                // video messages S".
                val inviteMessage = "Hey, please put this app on your phone so I can send you quick video messages $link"
                val invite = Invite(
                    recipientUsers = setOf(recipient),
                    message = inviteMessage,
                    inviteLinkType = linkType,
                    attachment = attachment,
                )

                return CreateInviteResult.Success(invite)
            }
            // Group and broadcast rooms share the same link precedence and invite every eligible
            // member. Family groups differ only in the message text.
            ConversationType.GROUP,
            ConversationType.BROADCAST -> {
                if (conversation.isFamilyGroup) {
                    val (link, linkType) = getGroupShareUrlOrFallback(conversation)
                    val inviteMessage = "Hey, download Marco Polo to join our family group: $link"
                    val invite = Invite(
                        recipientUsers = membersEligibleForInvite,
                        message = inviteMessage,
                        inviteLinkType = linkType,
                        attachment = attachment
                    )
                    return CreateInviteResult.Success(invite)
                }

                val (link, linkType) = getGroupShareUrlOrFallback(conversation)
                val inviteMessage = "Hey, download Marco Polo so you can join our group. $link"
                val invite = Invite(
                    recipientUsers = membersEligibleForInvite,
                    message = inviteMessage,
                    inviteLinkType = linkType,
                    attachment = attachment
                )

                return CreateInviteResult.Success(invite)
            }
            ConversationType.TESTBOT -> {
                return CreateInviteResult.Failure.TestBotNotEligibleForInvite
            }
        }
    }

    /**
     * Declares a success holding an Invite and a single UserNotFound failure. Nothing in this
     * class builds either case.
     */
    sealed interface CreateInviteForProPlanMemberResult {
        data class Success(val invite: Invite) : CreateInviteForProPlanMemberResult

        sealed interface Failure : CreateInviteForProPlanMemberResult {
            data object UserNotFound : Failure
        }
    }
}
