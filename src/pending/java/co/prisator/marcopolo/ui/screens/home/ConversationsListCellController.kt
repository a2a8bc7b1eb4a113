/*
 * Works out what one conversations-list cell shows (title, subtitle, status callout, badge and
 * broadcast creation step) and writes each value into the view model's observable fields. The
 * constructor binds to the conversation's update observable and, for a real 1:1, to the other
 * user's update observable, so every change reruns updateUI. updateUI takes one of two paths. When
 * newChatStates is on and the conversation is a 1:1 or group, work queued on the dispose bag maps
 * a Room entity into a conversation item. Otherwise it queries the models synchronously on the
 * main thread. Both paths then set the broadcast creation step and the badge, and statusLabelState
 * is shared state written by either path and read through statusState.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.ConversationType
import co.prisator.marcopolo.datalayer.room.entities.conversation.getRoomEntity
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ObservableIntf
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.BroadcastAccountNurturingController
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.ui.screens.home.ConversationsListCell.StatusLabelState
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateSubStatus
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.RetentionFeatures
import co.prisator.marcopolo.utils.asCharacterSequence
import co.prisator.marcopolo.utils.pass
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.flow.first

/**
 * Controller for ConversationsListCellViewModel. Holds the display logic of a conversations list cell.
 */
class ConversationsListCellController(
    private val _repository: ConversationsListCellControllerRepositoryIntf,
    val viewModel: ConversationsListCellViewModel,
    conversation: Conversation,
    counter: Int,
    observer: ObservableIntf,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) {
    /**
     * Last status callout kind chosen for the cell. It is reset to None at the start of
     * setStatusUI and overwritten by the mapping in the newChatStates block, so it reflects
     * whichever path ran last.
     */
    private var statusLabelState: ConversationsListCell.StatusLabelState = ConversationsListCell.StatusLabelState.None

    /**
     * Holds the work queued by updateUI's newChatStates path. Each such updateUI clears it before
     * queuing a new execute block, so one update's work is not left beside the next one's.
     */
    private val disposeBag by lazy { DisposeBag() }

    /**
     * Each conversation update reruns updateUI with the counter captured here, so the cell's list
     * position used for birthday rotation stays the one given at construction.
     */
    init {
        observer.bind(
            conversation.getUpdateObservable()
        ) {
            viewModel.isMuted().set(conversation.isMuted)
            updateUI(conversation, counter)
            viewModel.getConversation().set(conversation)
            viewModel.getIconId().set(conversation.iconID)
        }

        // Blocked state is tracked only for a 1:1 that is not the test bot and has a resolved
        // other user. Every other conversation is forced to not-blocked. If otherUser is null,
        // isBlocked is left unchanged.
        if (conversation.isOneOnOne() && !conversation.isTestBotConversation) {
            val otherUser = conversation.otherUser
            if (otherUser != null) {
                observer.bind(
                    otherUser.getUpdateObservable()
                ) {
                    viewModel.isBlocked().set(otherUser.isBlocked())
                    updateUI(conversation, counter)
                }
            }
        } else {
            viewModel.isBlocked().set(false)
        }
    }

    /**
     * Recomputes every cell field for the conversation. counter is the cell's position in the list
     * and is only consumed by setStatusUI to pick which birthday celebrant to show. The creation
     * step, badge and conversation fields are set on both paths.
     */
    fun updateUI(conversation: Conversation, counter: Int) {
        if (RetentionFeatures.newChatStates) {
            disposeBag.clear()
        }
        // Both resume flags can be true only for the broadcast owner. They are computed once and
        // shared by the subtitle and the creation-step UI, so the two stay consistent.
        val currentUserIsBroadcastOwner = conversation.isCurrentUserBroadcastOwner
        val shouldResumeBroadcastAtIntroMessage: Boolean =
            currentUserIsBroadcastOwner && CreateBroadcastFlow.shouldResumeAtIntroMessage(conversation)
        val shouldResumeBroadcastAtInviteMembers: Boolean =
            currentUserIsBroadcastOwner && CreateBroadcastFlow.shouldResumeAtInviteMembers(conversation)
        // Broadcasts, and every conversation when newChatStates is off, fall through to the
        // synchronous branch below.
        if (RetentionFeatures.newChatStates && (conversation.isOneOnOne() || conversation.isGroup())) {
            disposeBag.execute(lifecycleOwner) {
                // If no Room entity is emitted, or the mapper returns null, the block returns
                // without touching title, subtitle, status or statusLabelState, which keep their
                // previous values.
                val room = conversation.getRoomEntity().first() ?: return@execute

                val appComponent = MPApplication.getInstance().appComponent
                val conversationItem =
                    appComponent.conversationItemMapper.from(room) ?: return@execute

                viewModel.getTitle().set(conversationItem.title)
                viewModel.getSubtitle().set(conversationItem.status.text(context))
                viewModel.getStatus().set(conversationItem.subStatus.text(context))
                viewModel.getSubtitleColor().set(context.getColor(conversationItem.status.color))
                viewModel.getStatusColor().set(context.getColor(conversationItem.subStatus.color))

                // Maps the sub-status to a callout kind: celebrant becomes Birthday and an
                // unwatched follow-up becomes FollowUp. Any other 1:1 sub-status and every
                // broadcast sub-status become None.
                statusLabelState = when (val subStatus = conversationItem.subStatus) {
                    is ChatStateSubStatus.None -> StatusLabelState.None
                    is ChatStateSubStatus.Group -> {
                        when (subStatus) {
                            is ChatStateSubStatus.Group.Celebrant -> StatusLabelState.Birthday
                            is ChatStateSubStatus.Group.UnwatchedFollowUp -> StatusLabelState.FollowUp
                        }
                    }
                    is ChatStateSubStatus.OneOnOne -> {
                        when (subStatus) {
                            is ChatStateSubStatus.OneOnOne.Celebrant -> StatusLabelState.Birthday
                            is ChatStateSubStatus.OneOnOne.UnwatchedFollowUp -> StatusLabelState.FollowUp
                            else -> StatusLabelState.None
                        }
                    }
                    is ChatStateSubStatus.Broadcast -> StatusLabelState.None
                }
            }
        } else {
            // Synchronous path, in which title, subtitle and status are computed from the model
            // objects through the repository.
            viewModel.getTitle()
                .set(_repository.conversationTitle(conversation))

            // Either resume step turns the broadcast subtitle into the finish-setup prompt, so the
            // two flags are combined here.
            setSubtitleAndColor(
                conversation, shouldResumeBroadcastAtIntroMessage or shouldResumeBroadcastAtInviteMembers
            )
            setStatusUI(conversation, counter)
        }
        setCreationStepForBroadcastUI(
            conversation,
            shouldResumeBroadcastAtIntroMessage,
            shouldResumeBroadcastAtInviteMembers
        )
        setBadgeUI(conversation)

        viewModel.getConversation().set(conversation)
    }

    @VisibleForTesting
    val statusState: StatusLabelState
        get() = statusLabelState

    /**
     * Clears the status first, then applies rules in priority order. A birthday today of anyone
     * other than the current user wins. Otherwise the unwatched follow-up label is shown. If
     * neither applies, status stays null and the kind stays None.
     */
    private fun setStatusUI(conversation: Conversation, positionInList: Int) {
        viewModel.getStatus().set(null)
        statusLabelState = StatusLabelState.None

        val usersWithBirthdayToday =
            User.queryAllWithBirthdayTodayInConversation(conversation.id)
                .getSynchronouslyOnMain()
                .filterNot { it.isCurrentUser }

        if (usersWithBirthdayToday.isNotEmpty()) {
            val candidateCelebrant: User? =
                if (conversation.isOneOnOne()) {
                    // In a 1:1, the celebrant is offered only if the conversation has at least one
                    // message counted by queryAllMessagesCount(true). Otherwise the candidate is
                    // null.
                    if (conversation.queryAllMessagesCount(true)
                            .getSynchronouslyOnMain() > 0L
                    ) {
                        usersWithBirthdayToday.first()
                    } else {
                        null
                    }
                } else { // Group conversation
                    // Only celebrants without an active 1:1 conversation that has messages.
                    val candidateCelebrants = usersWithBirthdayToday.filter {
                        // Drops celebrants who already have an active 1:1 with messages, since
                        // that 1:1 cell applies its own birthday rule.
                        val jointConversation = Conversation.queryActiveByRecipient(it)
                            .getSynchronouslyOnMain()
                        jointConversation == null ||
                            jointConversation.queryAllMessagesCount(true)
                                .getSynchronouslyOnMain() == 0L
                    }
                    // Cycle through available celebrants
                    // so most or all can be shown over
                    // conversation views.
                    if (candidateCelebrants.isNotEmpty()) {
                        // Modulo by length of candidate
                        // celebrants guarantees a valid index.
                        candidateCelebrants[positionInList % candidateCelebrants.size]
                    } else {
                        // Birthday is still recorded as the kind below even when no candidate
                        // remains. setBirthdayCallout then sets nothing, so the status text stays
                        // null.
                        null
                    }
                }
            statusLabelState = StatusLabelState.Birthday
            setBirthdayCallout(candidateCelebrant)
        } else { // No celebrants.
            // The follow-up label needs the last message of the prepared query to belong to this
            // conversation. Its age is counted in whole days, truncated: a message sent 3.5 days
            // ago gives days = 3, which is used both as the plural quantity and as the format
            // argument.
            if (conversation.unwatchedFollowup) {
                val messages: List<Message> =
                    Message.runQuery(conversation.messagesPreparedQuery).getSynchronouslyOnMain()
                if (messages.isNotEmpty() && messages.last().conversation == conversation) {
                    val sentAt = messages.last().createdAt
                    val days = ChronoUnit.DAYS.between(sentAt, Instant.now()).toInt()
                    statusLabelState = StatusLabelState.FollowUp
                    viewModel.getStatus().set(
                        _repository.quantityStringResource(
                            R.plurals.follow_up_chat_subtext, days, days
                        )
                    )
                    viewModel.getStatusColor().set(_repository.colorResource(R.color.flamenco))
                }
            }
        }
    }

    /**
     * Invited broadcasts always show a "1" badge. For joined or unknown state, the badge is reset
     * first and then filled by priority. An unread count wins over the private-message dot for the
     * owner or co-owner, which wins over the new-user label. If none applies, the badge stays
     * cleared.
     */
    private fun setBadgeUI(conversation: Conversation) {
        when (conversation.joinState) {
            ConversationJoinState.BROADCAST_INVITED,
            ConversationJoinState.BROADCAST_INVITED_INDIRECT -> {
                viewModel.getBadgeText().set("1")
                viewModel.getBadgeBackgroundColor().set(_repository.colorResource(R.color.flamenco))
            }
            ConversationJoinState.BROADCAST_JOINED,
            ConversationJoinState.UNKNOWN -> {
                viewModel.getBadgeText().set(null)
                viewModel.getBadgeBackgroundColor().set(_repository.colorResource(R.color.flamenco))
                viewModel.getBroadcastUnseenPrivateMessageBadgeVisible().set(false)
                if (conversation.unreadMessageCount > 0) {
                    viewModel.getBadgeText().set(conversation.unreadMessageCount.toString())
                    viewModel.getBadgeBackgroundColor().set(_repository.colorResource(R.color.flamenco))
                } else if (conversation.isCurrentUserBroadcastOwnerOrCoowner &&
                    conversation.unreadPrivateMessageCount > 0
                ) {
                    viewModel.getBroadcastUnseenPrivateMessageBadgeVisible().set(true)
                } else if (conversation.isNeedsAttention) {
                    viewModel.getBadgeText()
                        .set(_repository.stringResource(R.string.home_conversation_cell_new_user_label))
                    viewModel.getBadgeBackgroundColor().set(_repository.colorResource(R.color.summer_sky))
                } else {
                    pass
                }
            }
        }
    }

    /**
     * Shows the owner's unfinished broadcast setup step. The intro-message step takes precedence
     * when both flags are true and reports progress 5, while invite-members reports 50. A
     * non-owner gets no step and progress 0.
     */
    private fun setCreationStepForBroadcastUI(
        conversation: Conversation,
        shouldResumeBroadcastAtIntroMessage: Boolean,
        shouldResumeBroadcastAtInviteMembers: Boolean
    ) {
        if (conversation.isCurrentUserBroadcastOwner) {
            if (shouldResumeBroadcastAtIntroMessage) {
                viewModel.getBroadcastCreationStep()
                    .set(_repository.stringResource(R.string.broadcast_step_intro_polo))
                viewModel.getBroadcastCreationStepProgress().set(5)
            } else if (shouldResumeBroadcastAtInviteMembers) {
                viewModel.getBroadcastCreationStep()
                    .set(_repository.stringResource(R.string.broadcast_step_invite_viewers))
                viewModel.getBroadcastCreationStepProgress().set(50)
            } else {
                viewModel.getBroadcastCreationStep().set(null)
            }
        } else {
            viewModel.getBroadcastCreationStep().set(null)
            viewModel.getBroadcastCreationStepProgress().set(0)
        }
    }

    /**
     * color is declared without a value, so Kotlin requires every branch to assign it before the
     * final set. Any new branch must choose a color or the code will not compile. status may
     * legitimately stay null: for an invited conversation, and for a 1:1 without a resolved other
     * user.
     */
    private fun setSubtitleAndColor(conversation: Conversation, shouldResumeBroadcast: Boolean) {
        var status: String? = null
        var color: Int
        when (conversation.conversationType) {
            ConversationType.BROADCAST -> {
                if (shouldResumeBroadcast) {
                    status =
                        _repository.stringResource(R.string.conversation_list_home_broadcast_finish_setup)
                    color = _repository.colorResource(R.color.gull)
                } else if (conversation.isCurrentUserNewBroadcastCoowner) {
                    status =
                        _repository.stringResource(R.string.broadcast_conversation_cell_coowner_subtext)
                    color = _repository.colorResource(R.color.summer_sky)
                } else {
                    val broadcastOwner = conversation.broadcastOwner
                    // Broadcast subtitle for viewers and invitees depends on join state. Whenever
                    // broadcastOwner is null, the generic broadcast string is used.
                    status = when (conversation.joinState) {
                        ConversationJoinState.BROADCAST_INVITED -> {
                            // The inviter is named only if found by XID, has a non-empty short
                            // name and is not the owner. Otherwise only the owner is named.
                            val invitedByUser = conversation.invitedByXID
                                ?.let { User.queryByXid(it).getSynchronouslyOnMain() }
                            broadcastOwner?.let {
                                if (invitedByUser != null &&
                                    invitedByUser.shortName.isNotEmpty() &&
                                    invitedByUser.xid != it.xid
                                ) {
                                    _repository.stringResource(
                                        R.string.conversation_list_home_broadcast_for_invited_by_viewer,
                                        it.shortName,
                                        invitedByUser.shortName
                                    )
                                } else {
                                    _repository.stringResource(
                                        R.string.conversation_list_home_broadcast_for_invited_viewer,
                                        it.shortName
                                    )
                                }
                            } ?: _repository.stringResource(R.string.conversation_list_home_broadcast)
                        }
                        ConversationJoinState.BROADCAST_INVITED_INDIRECT -> {
                            broadcastOwner?.let {
                                _repository.stringResource(
                                    R.string.conversation_list_home_broadcast_for_indirectly_invited_viewer,
                                    it.shortName
                                )
                            } ?: _repository.stringResource(R.string.conversation_list_home_broadcast)
                        }
                        ConversationJoinState.BROADCAST_JOINED,
                        ConversationJoinState.UNKNOWN -> {
                            // Owners and co-owners get a subtitle driven by unseen activity. A
                            // viewer or invitee gets the owner's name, and anyone else gets the
                            // generic string.
                            when {
                                conversation.isCurrentUserBroadcastOwnerOrCoowner -> {
                                    subtitleForOwnedBadgedBroadcast(conversation)
                                }
                                conversation.isCurrentUserBroadcastViewerOrInvitee &&
                                    broadcastOwner != null -> {
                                    _repository.stringResource(
                                        R.string.conversation_list_home_broadcast_for_viewer,
                                        broadcastOwner.shortName
                                    )
                                }
                                else -> {
                                    _repository.stringResource(R.string.conversation_list_home_broadcast)
                                }
                            }
                        }
                    }
                    color = _repository.colorResource(R.color.gull)
                }
            }
            else -> {
                // A pending invite link prompt turns from summer_sky to gull once two whole days
                // have passed since the conversation was created.
                if (conversation.isRecipientInviteNeeded() && !conversation.wasRecipientInviteSentOrSkipped()) {
                    status =
                        _repository.stringResource(R.string.conversation_list_home_send_link_to_chat)

                    val time: Instant = conversation.createdAt
                    color = _repository.colorResource(
                        if (isTwoDaysPassedFrom(time)) R.color.gull else R.color.summer_sky
                    )
                } else if (conversation.isRecipientInviteNeeded() && conversation.isOneOnOne()) {
                    val uid = conversation.otherUser
                    status = _repository.stringResource(
                        if ((uid != null) && uid.isRegistered()) R.string.conversation_list_home_churned else R.string.conversation_list_home_not_yet_active
                    )
                    val time: Instant = Instant.ofEpochSecond(conversation.inviteLinkSentAtSec)
                    color = _repository.colorResource(
                        if (isTwoDaysPassedFrom(time)) R.color.gull else R.color.summer_sky
                    )
                } else if (conversation.isTestBotConversation) {
                    status =
                        _repository.stringResource(R.string.conversation_polobot_subtitle)
                    color = _repository.colorResource(R.color.gull)
                } else if (conversation.isGroup()) {
                    // With more than one unread message, the count is both quantity and argument.
                    // With exactly one, the same plural gets quantity 1 but the earliest unviewed
                    // sender's short name as its argument, or an empty string if unknown. With
                    // none, the member count is shown.
                    if (conversation.unreadMessageCount > 1) {
                        status = _repository.quantityStringResource(
                            R.plurals.conversation_list_home_group_new_messages,
                            conversation.unreadMessageCount,
                            conversation.unreadMessageCount
                        )
                    } else if (conversation.unreadMessageCount == 1) {
                        val earliestUnseenMessage: Message? =
                            conversation.queryEarliestUnviewedMessage()
                                .getSynchronouslyOnMain()
                        status = _repository.quantityStringResource(
                            R.plurals.conversation_list_home_group_new_messages,
                            conversation.unreadMessageCount,
                            earliestUnseenMessage?.creator?.shortName ?: ""
                        )
                    } else {
                        val info = conversation.membersIntf
                        status = _repository.quantityStringResource(
                            R.plurals.conversation_list_home_members, info.size, info.size
                        )
                    }
                    color = _repository.colorResource(R.color.gull)
                } else if (conversation.isInvitedConversation()) {
                    color = _repository.colorResource(R.color.gull)
                } else {
                    // A plain 1:1 shows the other user's last-active text, which can be null when
                    // presence is hidden and no approximate text exists.
                    val uid = conversation.otherUser
                    if (uid != null) {
                        status = setLastActive(
                            uid.isActiveDateHidden,
                            uid.getLastSeenAt().epochSecond
                        )
                    }
                    color = _repository.colorResource(R.color.gull)
                }
            }
        }
        viewModel.getSubtitle().set(status)
        viewModel.getSubtitleColor().set(color)
    }

    /**
     * Priority order is as follows. First comes an unwatched account-nurturing message, if there
     * is no unwatched video interaction or the message is newer than that interaction's
     * lastUpdatedAt. Next comes a video response naming its sender. Last comes the latest badge
     * interaction, described by its type. Missing data at any step falls back to the generic
     * broadcast string.
     */
    private fun subtitleForOwnedBadgedBroadcast(conversation: Conversation): String? {
        val unseenVideoInteraction = BroadcastInteraction.queryUnwatchedVideoInteractions(
            conversation,
            1
        ).getSynchronouslyOnMain()
            .firstOrNull()

        val firstUnseenAccountNurturingMessage =
            BroadcastAccountNurturingController()
                .messages(conversation)
                .sortedBy { it.timestamp }
                .firstOrNull { it.unwatched }

        if (firstUnseenAccountNurturingMessage != null &&
            (
                unseenVideoInteraction == null || firstUnseenAccountNurturingMessage.timestamp
                    > unseenVideoInteraction.lastUpdatedAt
                )
        ) {
            return _repository.stringResource(R.string.broadcast_subtitle_account_nurturing_message)
        }

        if (unseenVideoInteraction != null) {
            val sender =
                BroadcastInteractionUser.queryFirstSender(unseenVideoInteraction)
                    .getSynchronouslyOnMain()
            return if (sender != null) {
                _repository.stringResource(R.string.broadcast_subtitle_video_response, sender.fullName)
            } else {
                defaultBroadcastSubtitle()
            }
        }

        val unseenInteractionForBadge =
            BroadcastInteraction.queryLatestActivityInteractionForBadge(conversation)
                .getSynchronouslyOnMain()
        val unseenInteractionType = unseenInteractionForBadge?.interactionType
        // The sender query runs only if a JOIN or REACT_EMOJI branch reads it. Because it is a
        // local value used on one thread, NONE avoids locking.
        val senderForBadge: User? by lazy(NONE) {
            unseenInteractionForBadge?.let {
                BroadcastInteractionUser.queryFirstSender(it)
                    .getSynchronouslyOnMain()
            }
        }

        // A null interaction type, when there is no badge interaction, and any unlisted type both
        // go to the default subtitle.
        return when (unseenInteractionType) {
            BroadcastInteraction.InteractionType.JOIN ->
                senderForBadge?.let {
                    _repository.stringResource(R.string.broadcast_subtitle_join, it.fullName)
                }
                    ?: defaultBroadcastSubtitle()
            BroadcastInteraction.InteractionType.REACT_EMOJI -> {
                val emojis = unseenInteractionForBadge.emojis ?: ""
                // Keeps at most five elements of the emoji string as split by asCharacterSequence;
                // for example, seven reactions yield the first five.
                val emojiCluster = emojis.asCharacterSequence()
                    .take(5)
                    .joinToString(separator = "")
                senderForBadge?.let {
                    _repository.stringResource(R.string.broadcast_subtitle_react_emoji, it.fullName, emojiCluster)
                }
                    ?: defaultBroadcastSubtitle()
            }
            BroadcastInteraction.InteractionType.VIEW -> {
                val senders = BroadcastInteractionUser.querySenders(unseenInteractionForBadge)
                    .getSynchronouslyOnMain()
                // Viewer names shrink as the count grows. One viewer gets the full name, and two
                // or three get short names. Six viewers give three short names plus 3 as both
                // quantity and argument. An empty list gives the default.
                when (senders.size) {
                    1 -> {
                        _repository.stringResource(R.string.broadcast_subtitle_view_1, senders[0].fullName)
                    }
                    2 -> {
                        _repository.stringResource(R.string.broadcast_subtitle_view_2, senders[0].shortName, senders[1].shortName)
                    }
                    3 -> {
                        _repository.stringResource(R.string.broadcast_subtitle_view_3, senders[0].shortName, senders[1].shortName, senders[2].shortName)
                    }
                    in 4..Int.MAX_VALUE -> {
                        _repository.quantityStringResource(
                            R.plurals.broadcast_subtitle_view_4_and_more,
                            senders.size - 3,
                            senders[0].shortName,
                            senders[1].shortName,
                            senders[2].shortName,
                            senders.size - 3
                        )
                    }
                    else -> defaultBroadcastSubtitle()
                }
            }
            else -> defaultBroadcastSubtitle()
        }
    }

    private fun defaultBroadcastSubtitle(): String {
        return _repository.stringResource(R.string.conversation_list_home_broadcast)
    }

    /**
     * A null celebrant changes nothing, so the status reset earlier in setStatusUI remains.
     */
    private fun setBirthdayCallout(celebrant: User?) {
        celebrant?.let {
            viewModel.getStatus().set(
                _repository.stringResource(
                    R.string.wish_happy_birthday,
                    celebrant.shortName
                )
            )
            viewModel.getStatusColor().set(_repository.colorResource(R.color.summer_sky))
        }
    }

    /**
     * When presence is disabled in the key-value store or the user hides their active date, the
     * repository's approximate text is used and an empty result becomes null. Otherwise elapsed
     * seconds since lastActiveSec are truncated to whole days, hours and minutes, and the largest
     * non-zero unit wins.
     */
    private fun setLastActive(isActiveDateHidden: Boolean, lastActiveSec: Long): String? {
        val isActiveDisabled =
            PlatformKeyValueStore.getInstance().getBoolean("HMBX_UMGR_PRESENCE_DISABLED")
        if (!isActiveDisabled && !isActiveDateHidden) {
            val timeServer = System.currentTimeMillis() / 1000
            val diff = timeServer - lastActiveSec

            fun daysPassed(diff: Long): Int {
                return TimeUnit.SECONDS.toDays(diff).toInt()
            }

            fun hoursPassed(diff: Long): Int {
                return TimeUnit.SECONDS.toHours(diff).toInt()
            }

            fun minsPassed(diff: Long): Int {
                return TimeUnit.SECONDS.toMinutes(diff).toInt()
            }

            val daysPassed = daysPassed(diff)
            val hoursPassed = hoursPassed(diff)
            val minsPassed = minsPassed(diff)

            // Days bucket into an exact count under a week. Days 7–13 map to "1 week" and 14–20 to
            // "2 weeks". From 21 days on, a fixed string is used; for example, 10 days gives the
            // week-ago plural with quantity 1.
            fun activeDaysAgo(): String {
                return if (daysPassed < 7) {
                    _repository.quantityStringResource(
                        R.plurals.conversation_list_home_active_days_ago, daysPassed, daysPassed
                    )
                } else if (daysPassed < 14) {
                    _repository.quantityStringResource(
                        R.plurals.conversation_list_home_active_week_ago, 1
                    )
                } else if (daysPassed < 21) {
                    _repository.quantityStringResource(
                        R.plurals.conversation_list_home_active_week_ago, 2
                    )
                } else {
                    _repository.stringResource(R.string.conversation_list_home_active_weeks_ago)
                }
            }

            // For example, a difference of 3000 s gives 0 days, 0 hours and 50 minutes, so the
            // minutes text is shown. Anything under 60 s reads as active now.
            return when {
                daysPassed != 0 -> {
                    activeDaysAgo()
                }
                hoursPassed != 0 -> {
                    _repository.quantityStringResource(
                        R.plurals.conversation_list_home_active_hours_ago, hoursPassed, hoursPassed
                    )
                }
                minsPassed != 0 -> {
                    _repository.quantityStringResource(
                        R.plurals.conversation_list_home_active_mins_ago,
                        minsPassed,
                        minsPassed
                    )
                }
                else -> {
                    _repository.stringResource(R.string.conversation_list_home_active_now)
                }
            }
        } else {
            val string = _repository.createApproximateLastSeenText(lastActiveSec)
            return if (string.isNotEmpty()) string else null
        }
    }

    /**
     * Counts whole days, truncated, so 47 hours gives 1 and returns false, while exactly 48 hours
     * gives 2 and returns true.
     */
    private fun isTwoDaysPassedFrom(date: Instant): Boolean {
        val now = Instant.now()
        val diff = ChronoUnit.DAYS.between(date, now)
        return diff >= 2
    }
}
