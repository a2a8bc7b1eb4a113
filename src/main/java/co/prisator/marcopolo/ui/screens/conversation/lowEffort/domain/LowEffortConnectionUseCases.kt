/*
 * Sends low-effort connection notes (waves, wave-backs, birthday wishes and thanks) and records a
 * matching analytics event for each. Calls made by user id first go through
 * findOrCreateConversationWithUser, which maps the add location, finds or creates the
 * conversation, tracks Af.Add and calls bubbleConversation. They then join the private
 * sendLowEffortMessage path that calls made by conversation id use directly. That path resolves
 * the xid, looks up the recipient, hands a MessageWriter to MessageRepository and tracks
 * Convo.Connect. The two Conversation-based methods skip that path: they build the note with
 * Message factories on Dispatchers.IO, upload it through TransmissionManager and report noteSend.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.rx.awaitTask
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.domain.ConversationIdInfo
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AFAddCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConvoConnectLocation
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConvoConnectType
import co.prisator.marcopolo.datalayer.repository.message.MessageRepository
import co.prisator.marcopolo.datalayer.repository.message.data.MessageWriter
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareAnalytics
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.BirthdayMessageType
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.WaveMessageType
import co.prisator.marcopolo.utils.currentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Maps an analytics add location to the creation location handed to the repository. Most constants
 * keep their name, but the suggested-tab ones are renamed (ACTIVE_FRIEND becomes
 * SUGGESTED_TAB_RECENTLY_ACTIVE). Any value without a branch, including constants added later,
 * falls through to NEW_CHAT.
 */
internal fun AFAddCreationLocation.toConversationCreationLocation(): ConversationCreationLocation = when (this) {
    // Find friends
    AFAddCreationLocation.FIND_FRIENDS_JOINED -> ConversationCreationLocation.FIND_FRIENDS_JOINED
    AFAddCreationLocation.FIND_FRIENDS_YOU_KNOW -> ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW
    AFAddCreationLocation.FIND_FRIENDS_BIRTHDAYS -> ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS
    AFAddCreationLocation.FUX_FIND_FRIENDS -> ConversationCreationLocation.FUX_FIND_FRIENDS
    AFAddCreationLocation.PEOPLE_TAB -> ConversationCreationLocation.PEOPLE_TAB
    // Low effort suggested tab
    AFAddCreationLocation.ACTIVE_FRIEND -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE
    AFAddCreationLocation.FRIEND_JOINED -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED
    AFAddCreationLocation.TODAYS_BIRTHDAYS -> ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS
    // Pro plan management
    AFAddCreationLocation.PRO_PLAN_MANAGEMENT -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT
    AFAddCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS
    // Onboarding
    AFAddCreationLocation.ONBOARDING_WHO_BROUGHT_YOU -> ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU
    else -> ConversationCreationLocation.NEW_CHAT // default
}

/**
 * Keeps no mutable state of its own. When analyticTracker is null, every track call is skipped,
 * but messages are still sent and conversations still created.
 */
public class LowEffortConnectionUseCases(
    private val userManager: UserManagerIntf,
    private val noteShareAnalytics: NoteShareAnalytics,
    private val resourceProvider: ResourceProviderIntf,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val analyticTracker: AnalyticTracker?,
    private val conversationUserDao: ConversationUserDao,
) : LogProducer {

    /**
     * Handles sends made by user id. Resolving the conversation here also tracks Af.Add and
     * bubbles it. The resolved id and xid are then forwarded, so the overload below only queries
     * the xid when this one comes back null.
     */
    private suspend fun sendLowEffortMessage(
        userId: Long,
        creationLocation: AFAddCreationLocation,
        connectType: ConvoConnectType,
        connectLocation: ConvoConnectLocation,
        messageWriter: MessageWriter
    ) {
        val conversationWithUser = findOrCreateConversationWithUser(userId, creationLocation)
        sendLowEffortMessage(
            conversationId = conversationWithUser.conversationId,
            conversationXid = conversationWithUser.xid,
            connectType = connectType,
            connectLocation = connectLocation,
            messageWriter = messageWriter
        )
    }

    /**
     * Shared send path. It returns without sending or tracking when no xid is passed and the
     * repository's first emission is null or has a null xid. The writer's applyUsing decides the
     * note's content. Tracking runs only after sendMessage returns, so an exception from the send
     * also skips Convo.Connect.
     */
    private suspend fun sendLowEffortMessage(
        conversationId: Long,
        conversationXid: String?,
        connectType: ConvoConnectType,
        connectLocation: ConvoConnectLocation,
        messageWriter: MessageWriter
    ) {
        // Look up the conversation's xid when the caller didn't pass one
        val xid = conversationXid ?: conversationRepository.getById(conversationId).first()?.xid ?: return
        val currentUser = userManager.currentUser
        // The recipient is looked up only when there is a current user. Without one,
        // otherUserID is reported as an empty string, but the message is still sent.
        val recipient = currentUser?.let { conversationUserDao.getRecipientForOneOnOne(conversationId, it.id.toLong()).first() }
        messageRepository.sendMessage(conversationId, messageWriter)

        // Here conversationID is always the resolved non-null xid. The Conversation-based methods
        // below instead fall back to a placeholder string.
        analyticTracker?.track(
            AnalyticSchema.Convo.Connect(
                conversationID = xid,
                type = connectType,
                location = connectLocation,
                otherUserID = recipient?.user?.xid ?: ""
            )
        )
    }

    /**
     * Can be called on its own to open a conversation without sending a note. Each call tracks
     * Af.Add and calls bubbleConversation whether the conversation was found or created, so
     * calling it twice for the same user produces two events.
     */
    public suspend fun findOrCreateConversationWithUser(
        userId: Long,
        creationLocation: AFAddCreationLocation
    ): ConversationIdInfo {
        // Example: TODAYS_BIRTHDAYS goes to the repository as SUGGESTED_TAB_TODAYS_BIRTHDAYS,
        // while the Af.Add event below still carries TODAYS_BIRTHDAYS.
        val conversationCreationLocation = creationLocation.toConversationCreationLocation()
        val conversationIdInfo = conversationRepository.findOrCreateConversationWithUser(
            recipientId = userId,
            creationLocation = conversationCreationLocation
        )

        // This Af.Add event is tracked on every call, whether the conversation was found or
        // created. Its conversation id comes from the conversation's xid, or is empty when that is null.
        analyticTracker?.track(
            AnalyticSchema.Af.Add(
                conversationID = conversationIdInfo.xid.orEmpty(),
                creationLocation = creationLocation
            )
        )

        // Runs after tracking and before returning, so callers get the id info only once
        // bubbleConversation has completed.
        conversationRepository.bubbleConversation(conversationIdInfo.conversationId)
        return conversationIdInfo
    }

    /**
     * Waves at a user by id. The writer copies the repository-supplied MessageRoom and sets the
     * fallback waved-at-you text, black note and text backgrounds, CONNECT_WAVE and the waving
     * emoji. Of the four writers in this class, it is the only one that sets specializedEmoji.
     */
    public suspend fun waveToUser(
        userId: Long,
        creationLocation: AFAddCreationLocation,
        connectLocation: ConvoConnectLocation
    ) {
        sendLowEffortMessage(
            userId = userId,
            creationLocation = creationLocation,
            connectType = ConvoConnectType.WAVE,
            connectLocation = connectLocation,
            messageWriter = object : MessageWriter {
                override fun applyUsing(message: MessageRoom): MessageRoom {
                    return message.copy(
                        text = resourceProvider.stringResource(R.string.specialized_note_low_effort_view_waved_at_you_fallback),
                        noteBackground = NoteBackground.Black,
                        specializedType = WaveMessageType.CONNECT_WAVE.value,
                        specializedEmoji = AnimatedEmoji.WAVING.description,
                        specializedTextBackground = NoteBackground.Black
                    )
                }
            }
        )
    }

    /**
     * Follows the same flow as waveToUser, using the HAPPY_BIRTHDAY type and text. No
     * specializedEmoji is set, so copy keeps whatever value the incoming message already had.
     */
    public suspend fun wishHappyBirthday(
        userId: Long,
        creationLocation: AFAddCreationLocation,
        connectLocation: ConvoConnectLocation
    ) {
        sendLowEffortMessage(
            userId = userId,
            creationLocation = creationLocation,
            connectType = ConvoConnectType.HAPPY_BIRTHDAY,
            connectLocation = connectLocation,
            messageWriter = object : MessageWriter {
                override fun applyUsing(message: MessageRoom): MessageRoom {
                    return message.copy(
                        text = resourceProvider.stringResource(R.string.specialized_note_low_effort_view_happy_birthday),
                        noteBackground = NoteBackground.Black,
                        specializedType = BirthdayMessageType.HAPPY_BIRTHDAY.value,
                        specializedTextBackground = NoteBackground.Black
                    )
                }
            }
        )
    }

    /**
     * Replies inside an existing conversation, so nothing is created and no Af.Add is tracked.
     * Passing a null xid makes the shared path read the xid from the repository, and nothing is
     * sent if none is found. It reuses the waved-at-you fallback text with CONNECT_WAVE_BACK.
     */
    public suspend fun waveBack(
        conversationId: Long,
        connectLocation: ConvoConnectLocation
    ) {
        sendLowEffortMessage(
            conversationId = conversationId,
            conversationXid = null,
            connectType = ConvoConnectType.WAVE_BACK,
            connectLocation = connectLocation,
            messageWriter = object : MessageWriter {
                override fun applyUsing(message: MessageRoom): MessageRoom {
                    return message.copy(
                        text = resourceProvider.stringResource(R.string.specialized_note_low_effort_view_waved_at_you_fallback),
                        noteBackground = NoteBackground.Black,
                        specializedType = WaveMessageType.CONNECT_WAVE_BACK.value,
                        specializedTextBackground = NoteBackground.Black
                    )
                }
            }
        )
    }

    /**
     * Sends thanks by conversation id and resolves the xid the same way as waveBack. The type
     * comes from BirthdayMessageType.THANKS, the same enum the birthday wish uses.
     */
    public suspend fun sendThanks(
        conversationId: Long,
        connectLocation: ConvoConnectLocation
    ) {
        sendLowEffortMessage(
            conversationId = conversationId,
            conversationXid = null,
            connectType = ConvoConnectType.THANKS,
            connectLocation = connectLocation,
            messageWriter = object : MessageWriter {
                override fun applyUsing(message: MessageRoom): MessageRoom {
                    return message.copy(
                        text = resourceProvider.stringResource(R.string.specialized_note_low_effort_view_thanks),
                        noteBackground = NoteBackground.Black,
                        specializedType = BirthdayMessageType.THANKS.value,
                        specializedTextBackground = NoteBackground.Black
                    )
                }
            }
        )
    }

    /**
     * Takes a loaded Conversation and bypasses MessageRepository. On Dispatchers.IO it builds the
     * note with Message.wave using the response-button text, awaits the task and uploads the
     * result through the TransmissionManager singleton. If the task yields null, the !! throws
     * NullPointerException before the upload or any tracking.
     */
    public suspend fun waveBack(conversation: Conversation) = withContext(Dispatchers.IO) {
        val textNote = resourceProvider.stringResource(R.string.specialized_note_low_effort_view_waved_at_you_response_button)
        val message = Message.wave(
            conversation,
            userManager.currentUser,
            WaveMessageType.CONNECT_WAVE_BACK,
            textNote
        ).awaitTask()!!

        // The order is upload, then noteSend, then Convo.Connect; an exception in an earlier step
        // skips the later ones.
        TransmissionManager.getInstance().uploadVideo(message)
        noteShareAnalytics.noteSend(message)

        // Location is always CONNECT_RESPONSE. A null conversation xid is reported as the literal
        // "unknownXID", and a missing other user as an empty string.
        analyticTracker?.track(
            AnalyticSchema.Convo.Connect(
                conversationID = conversation.xid ?: "unknownXID",
                type = ConvoConnectType.WAVE_BACK,
                location = ConvoConnectLocation.CONNECT_RESPONSE,
                otherUserID = conversation.otherUser?.xid ?: ""
            )
        )
    }

    /**
     * Counterpart of the Conversation-based waveBack for thanks. It builds the note with
     * Message.happyBirthday and BirthdayMessageType.THANKS, using the same string as sendThanks,
     * then uploads it, reports noteSend and tracks THANKS at CONNECT_RESPONSE with the same
     * fallbacks.
     */
    public suspend fun sendThankYou(conversation: Conversation) = withContext(Dispatchers.IO) {
        val textNote = resourceProvider.stringResource(R.string.specialized_note_low_effort_view_thanks)
        val message = Message.happyBirthday(
            conversation,
            userManager.currentUser,
            BirthdayMessageType.THANKS,
            textNote
        ).awaitTask()!!

        TransmissionManager.getInstance().uploadVideo(message)
        noteShareAnalytics.noteSend(message)

        analyticTracker?.track(
            AnalyticSchema.Convo.Connect(
                conversationID = conversation.xid ?: "unknownXID",
                type = ConvoConnectType.THANKS,
                location = ConvoConnectLocation.CONNECT_RESPONSE,
                otherUserID = conversation.otherUser?.xid ?: ""
            )
        )
    }
}
