/*
 * Models the status line shown under a conversation in the home list as a sealed hierarchy with
 * Group, Broadcast and OneOnOne families, plus the standalone TestBot and Transcribed cases. Every
 * variant supplies two renderings. text, for the variants that carry a time, passes that instant
 * and any name arguments to a ChatStateResource entry. textV2 formats a plain string resource with
 * no time. Every variant also supplies analyticProperty, the ConversationOpenSource reported when
 * the conversation is opened from this status, and a colour resource that defaults to R.color.gull
 * for all variants. Variants that also implement TimestampedStatus expose the instant they
 * describe as timestamp.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import android.content.Context
import androidx.annotation.ColorRes
import co.prisator.datalayer.emojiHighlight.EmojiHighlight
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.BroadcastInteractionUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast.text
import java.time.Instant

/**
 * Defines all possible statuses shown for a conversation in the home list.
 */
sealed interface ChatStateStatus {

    /**
     * Null means the status line is empty. In the shown code only Broadcast.None and OneOnOne.None
     * return null; every other variant returns a String, though it may be empty.
     */
    fun text(context: Context): String?

    fun textV2(context: Context): String?

    val analyticProperty: ConversationOpenSource?

    @get:ColorRes
    val color get() = R.color.gull

    /**
     * Statuses for group conversations. The message-related ones carry the name of the acting
     * member so it can be formatted into the text, which the matching OneOnOne variants do not do.
     */
    sealed interface Group : ChatStateStatus {
        data class PoloSentWatched(
            val watcherName: String,
            val watchedAt: Instant
        ) : Group, TimestampedStatus {

            /**
             * Set once from watchedAt when the object is built, so timestamp and watchedAt always
             * match for a given instance.
             */
            override val timestamp: Instant = watchedAt

            override val analyticProperty = ConversationOpenSource.HOME_POLO_SENT_WATCHED

            /**
             * The watcher name is wrapped in a one-element list because relativeResourceForInstant
             * takes its format arguments as a list; the instant is passed separately.
             */
            override fun text(context: Context): String {
                return ChatStateResource.GroupSentWatched.relativeResourceForInstant(
                    context,
                    watchedAt,
                    listOf(watcherName)
                )
            }

            /**
             * Drops the instant entirely and only inserts the watcher name, so two statuses
             * differing only in watchedAt render the same textV2.
             */
            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_group_watched, watcherName)
        }

        /**
         * Carries no sender or watcher name; it uses the same SentUnwatched resource, the same
         * chatstate_sentunwatched string and the same HOME_POLO_SENT analytic value as
         * OneOnOne.PoloSentUnWatched.
         */
        data class PoloSentUnWatched(val createdAt: Instant) : Group, TimestampedStatus {

            override val timestamp: Instant = createdAt

            override val analyticProperty = ConversationOpenSource.HOME_POLO_SENT

            override fun text(context: Context): String {
                return ChatStateResource.SentUnwatched.relativeResourceForInstant(
                    context,
                    createdAt
                )
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_sentunwatched)
        }

        data class PoloReceived(
            val senderName: String,
            val timeReceived: Instant,
            val isNote: Boolean
        ) : Group, TimestampedStatus {

            override val timestamp: Instant = timeReceived

            override val analyticProperty = ConversationOpenSource.HOME_POLO_RECEIVED

            /**
             * isNote is ignored here; the timed text uses GroupReceived for both notes and
             * ordinary polos, and only textV2 distinguishes them.
             */
            override fun text(context: Context): String {
                return ChatStateResource.GroupReceived.relativeResourceForInstant(
                    context,
                    timeReceived,
                    listOf(senderName)
                )
            }

            /**
             * Picks the note wording when isNote is true, e.g. isNote = true gives
             * chatstate_group_note_received formatted with senderName, otherwise
             * chatstate_group_received with the same name.
             */
            override fun textV2(context: Context): String {
                return if (isNote) {
                    context.getString(R.string.chatstate_group_note_received, senderName)
                } else {
                    context.getString(R.string.chatstate_group_received, senderName)
                }
            }
        }

        /**
         * Group, Broadcast and OneOnOne each declare their own NeedsApproval with the same string
         * and NEEDS_APPROVAL analytic value. They are distinct objects, so Group.NeedsApproval is
         * not equal to Broadcast.NeedsApproval when compared.
         */
        data object NeedsApproval : Group {

            override val analyticProperty = ConversationOpenSource.NEEDS_APPROVAL

            override fun text(context: Context): String =
                context.getString(R.string.chatstate_needs_approval)

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_needs_approval)
        }

        data class Emoji(val emojiHighlight: EmojiHighlight) : Group, TimestampedStatus {

            /**
             * Computed on every read from emojiHighlight.modifiedAt rather than stored at
             * construction, so it always reflects the highlight instance this status holds.
             */
            override val timestamp: Instant
                get() = emojiHighlight.modifiedAt

            override val analyticProperty = ConversationOpenSource.HOME_EMOJI_REACTION

            /**
             * Passes the same timestamp the getter exposes and the emoji symbol as the single
             * format argument.
             */
            override fun text(context: Context): String {
                return ChatStateResource.Emoji.relativeResourceForInstant(
                    context,
                    timestamp,
                    listOf(emojiHighlight.symbol)
                )
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_emoji, emojiHighlight.symbol)
        }

        data object Chat : Group {

            override val analyticProperty = ConversationOpenSource.HOME_TAP_TO_CHAT

            override fun text(context: Context): String =
                context.getString(R.string.chatstate_group_sendapolo)

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_group_sendapolo)
        }

        /**
         * Declared as a plain object rather than a data object, so its toString is the default
         * object form; equality is unaffected because there is only one instance.
         */
        object AddMembers : Group {

            override val analyticProperty = ConversationOpenSource.HOME_ADD_MEMBERS

            override fun text(context: Context): String =
                context.getString(R.string.chatstate_group_addmembers)

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_group_addmembers)
        }
    }

    /**
     * Statuses for broadcast conversations. None of them implements TimestampedStatus, so none
     * exposes a timestamp and their text never goes through ChatStateResource.
     */
    sealed interface Broadcast : ChatStateStatus {
        data object None : Broadcast {
            /**
             * Both renderings return null, and analyticProperty is NONE rather than null, so an
             * empty broadcast status still reports an open source.
             */
            override fun text(context: Context): String? = null

            override fun textV2(context: Context): String? = null

            override val analyticProperty = ConversationOpenSource.NONE
        }

        data object Joined : Broadcast {
            override fun text(context: Context): String = context.getString(R.string.conversation_list_home_broadcast)

            override fun textV2(context: Context): String = context.getString(R.string.conversation_list_home_broadcast)

            override val analyticProperty = ConversationOpenSource.HOME_BROADCAST_JOINED
        }

        data class Invited(
            val invitedByName: String?,
            val ownerName: String?,
            val isInvitedByOwner: Boolean
        ) : Broadcast {
            /**
             * The owner name falls back to the unknown_user string when null. A null inviter or an
             * invite from the owner selects the one-argument string; otherwise the two-argument
             * string receives the creator and the inviter. Example: ownerName = null,
             * invitedByName = "B", isInvitedByOwner = false gives for_invited_by_viewer with the
             * unknown_user text and "B". Inside the else branch invitedByName is known non-null
             * because the condition already checked it.
             */
            override fun text(context: Context): String {
                val creatorName = ownerName ?: context.getString(R.string.unknown_user)
                return if (invitedByName == null || isInvitedByOwner) {
                    context.getString(
                        R.string.conversation_list_home_broadcast_for_invited_viewer,
                        creatorName
                    )
                } else {
                    context.getString(
                        R.string.conversation_list_home_broadcast_for_invited_by_viewer,
                        creatorName,
                        invitedByName
                    )
                }
            }

            /**
             * Identical logic to text, so a change to the wording rules must be made in both
             * methods to keep the two renderings consistent.
             */
            override fun textV2(context: Context): String {
                val creatorName = ownerName ?: context.getString(R.string.unknown_user)
                return if (invitedByName == null || isInvitedByOwner) {
                    context.getString(
                        R.string.conversation_list_home_broadcast_for_invited_viewer,
                        creatorName
                    )
                } else {
                    context.getString(
                        R.string.conversation_list_home_broadcast_for_invited_by_viewer,
                        creatorName,
                        invitedByName
                    )
                }
            }

            override val analyticProperty = ConversationOpenSource.HOME_BROADCAST_INVITED
        }

        /**
         * Only the owner is known here; a null owner again falls back to the unknown_user string,
         * so the result is never null.
         */
        data class InvitedIndirect(
            val ownerName: String?
        ) : Broadcast {
            override fun text(context: Context): String {
                val creatorName = ownerName ?: context.getString(R.string.unknown_user)
                return context.getString(
                    R.string.conversation_list_home_broadcast_for_indirectly_invited_viewer,
                    creatorName
                )
            }

            override fun textV2(context: Context): String {
                val creatorName = ownerName ?: context.getString(R.string.unknown_user)
                return context.getString(
                    R.string.conversation_list_home_broadcast_for_indirectly_invited_viewer,
                    creatorName
                )
            }

            override val analyticProperty = ConversationOpenSource.HOME_BROADCAST_INVITED_INDIRECT
        }

        /**
         * creator is non-null, so unlike Invited there is no unknown_user fallback and the name is
         * formatted as given.
         */
        data class JoinedAsViewerOrInvitee(val creator: String) : Broadcast {
            override fun text(context: Context): String =
                context.getString(
                    R.string.conversation_list_home_broadcast_for_viewer,
                    creator
                )

            override fun textV2(context: Context): String =
                context.getString(
                    R.string.conversation_list_home_broadcast_for_viewer,
                    creator
                )

            override val analyticProperty = ConversationOpenSource.HOME_BROADCAST_JOINED_VIEWER
        }

        data object FinishSetup : Broadcast {
            override fun text(context: Context): String =
                context.getString(R.string.conversation_list_home_broadcast_finish_setup)

            override fun textV2(context: Context): String =
                context.getString(R.string.conversation_list_home_broadcast_finish_setup)

            override val analyticProperty = ConversationOpenSource.HOME_BROADCAST_SETUP
        }

        data class JoinedAsOwnerOrCoowner(val mostRecentInteraction: BroadcastInteractionUseCases.Interaction?) :
            Broadcast {
            /**
             * Uses the text extension imported from the broadcast package on the most recent
             * interaction. A null interaction, or a null result from that extension, yields an
             * empty string, so the caller gets "" rather than null here.
             */
            override fun text(context: Context): String {
                return mostRecentInteraction?.text(context) ?: ""
            }

            override fun textV2(context: Context): String {
                return mostRecentInteraction?.text(context) ?: ""
            }

            override val analyticProperty = ConversationOpenSource.HOME_BROADCAST_JOINED_OWNER
        }

        data object NeedsApproval : Broadcast {

            override val analyticProperty = ConversationOpenSource.NEEDS_APPROVAL

            override fun text(context: Context): String =
                context.getString(R.string.chatstate_needs_approval)

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_needs_approval)
        }

        data object NewCoOwner : Broadcast {
            override fun text(context: Context): String =
                context.getString(R.string.broadcast_conversation_cell_coowner_subtext)

            override fun textV2(context: Context): String =
                context.getString(R.string.broadcast_conversation_cell_coowner_subtext)

            override val analyticProperty = ConversationOpenSource.HOME_BROADCAST_NEW_OWNER
        }
    }

    /**
     * Statuses for one-on-one conversations; variants that describe a sent, received or watched
     * event carry only the instant, with no participant name.
     */
    sealed interface OneOnOne : ChatStateStatus {
        data object InviteNeeded : OneOnOne {
            override val analyticProperty = ConversationOpenSource.HOME_INVITE_NEEDED

            override fun text(context: Context): String =
                context.getString(R.string.conversation_status_invite_needed)

            override fun textV2(context: Context): String =
                context.getString(R.string.conversation_status_invite_needed)
        }

        data object AddedUnregistered : OneOnOne {
            override val analyticProperty = ConversationOpenSource.HOME_ADDED_UNREGISTERED

            override fun text(context: Context): String =
                context.getString(R.string.conversation_status_no_polo_sent)

            override fun textV2(context: Context): String =
                context.getString(R.string.conversation_status_no_polo_sent)
        }

        data object NeedsApproval : OneOnOne {
            override val analyticProperty = ConversationOpenSource.NEEDS_APPROVAL

            override fun text(context: Context): String =
                context.getString(R.string.chatstate_needs_approval)

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_needs_approval)
        }

        data class Waved(
            val createdAt: Instant
        ) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant = createdAt

            /**
             * Declared as a var with a private setter and initialised to null; nothing in the
             * shown code assigns it, so a waved status reports no open source.
             */
            override var analyticProperty: ConversationOpenSource? = null
                private set

            override fun text(context: Context): String {
                return ChatStateResource.Waved.relativeResourceForInstant(context, createdAt)
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_waved)
        }

        data class Emoji(val emojiHighlight: EmojiHighlight) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant
                get() = emojiHighlight.modifiedAt

            override val analyticProperty = ConversationOpenSource.HOME_EMOJI_REACTION

            override fun text(context: Context): String {
                return ChatStateResource.Emoji.relativeResourceForInstant(
                    context,
                    timestamp,
                    listOf(emojiHighlight.symbol)
                )
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_emoji, emojiHighlight.symbol)
        }

        data class InviteSent(val sentAt: Instant) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant = sentAt

            override val analyticProperty = ConversationOpenSource.HOME_INVITE_SENT

            override fun text(context: Context): String {
                return ChatStateResource.InviteSent.relativeResourceForInstant(
                    context,
                    sentAt
                )
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_invitesent)
        }

        data class VideoInviteSent(val sentAt: Instant) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant = sentAt

            override val analyticProperty = ConversationOpenSource.HOME_VIDEO_INVITE_SENT

            override fun text(context: Context): String {
                return ChatStateResource.VideoInviteSent.relativeResourceForInstant(
                    context,
                    sentAt
                )
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_videoinvitesent)
        }

        /**
         * Reports HOME_POLO_SENT, the same analytic value as the sent-unwatched variants, while
         * its text uses the BirthdayWishes resource.
         */
        data class BirthdayWishesSent(val createdAt: Instant) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant = createdAt

            override val analyticProperty = ConversationOpenSource.HOME_POLO_SENT

            override fun text(context: Context): String {
                return ChatStateResource.BirthdayWishes.relativeResourceForInstant(
                    context,
                    createdAt
                )
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_birthdaywishes)
        }

        data class PoloSentUnWatched(val createdAt: Instant) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant = createdAt

            override val analyticProperty = ConversationOpenSource.HOME_POLO_SENT

            override fun text(context: Context): String {
                return ChatStateResource.SentUnwatched.relativeResourceForInstant(
                    context,
                    createdAt
                )
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_sentunwatched)
        }

        /**
         * Unlike the group version it has no sender name, so text and textV2 take no name
         * argument.
         */
        data class PoloReceived(
            val timeReceived: Instant,
            val isNote: Boolean
        ) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant = timeReceived

            override val analyticProperty = ConversationOpenSource.HOME_POLO_RECEIVED

            override fun text(context: Context): String {
                return ChatStateResource.Received.relativeResourceForInstant(
                    context,
                    timeReceived
                )
            }

            /**
             * The note and ordinary wordings differ only in textV2; text always uses the Received
             * resource.
             */
            override fun textV2(context: Context): String {
                return if (isNote) {
                    context.getString(R.string.chatstate_note_received)
                } else {
                    context.getString(R.string.chatstate_received)
                }
            }
        }

        data class PoloSentWatched(val watchedAt: Instant) : OneOnOne, TimestampedStatus {

            override val timestamp: Instant = watchedAt

            override val analyticProperty = ConversationOpenSource.HOME_POLO_SENT_WATCHED

            override fun text(context: Context): String {
                return ChatStateResource.SentWatched.relativeResourceForInstant(context, watchedAt)
            }

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_sentwatched)
        }

        /**
         * Its text comes from chatstate_unregistered_invite, the same string for both renderings.
         */
        data object VideoInviteNeeded : OneOnOne {
            override val analyticProperty = ConversationOpenSource.HOME_VIDEO_INVITE_NEEDED

            override fun text(context: Context): String =
                context.getString(R.string.chatstate_unregistered_invite)

            override fun textV2(context: Context): String =
                context.getString(R.string.chatstate_unregistered_invite)
        }

        data object Blocked : OneOnOne {
            override val analyticProperty = ConversationOpenSource.BLOCKED

            override fun text(context: Context): String =
                context.getString(R.string.blocked)

            override fun textV2(context: Context): String =
                context.getString(R.string.blocked)
        }

        data object Deleted : OneOnOne {
            override val analyticProperty = ConversationOpenSource.DELETED

            override fun text(context: Context): String =
                context.getString(R.string.deleted_full_name)

            override fun textV2(context: Context): String =
                context.getString(R.string.deleted_full_name)
        }

        /**
         * Mirrors Broadcast.None: both renderings are null and analyticProperty is NONE.
         */
        data object None : OneOnOne {
            override val analyticProperty = ConversationOpenSource.NONE

            override fun text(context: Context): String? = null

            override fun textV2(context: Context): String? = null
        }
    }

    /**
     * Belongs to no family and reports a null analyticProperty, so opening from it carries no open
     * source.
     */
    data object TestBot : ChatStateStatus {
        override val analyticProperty: ConversationOpenSource? = null

        override fun text(context: Context): String =
            context.getString(R.string.conversation_polobot_subtitle)

        override fun textV2(context: Context): String =
            context.getString(R.string.conversation_polobot_subtitle)
    }

    /**
     * timestamp is a constructor property overriding TimestampedStatus directly, so the caller
     * chooses the instant. sparkle is not read in this file, but as a data class property it takes
     * part in equals and copy.
     */
    data class Transcribed(
        val transcription: String,
        override val timestamp: Instant,
        val sparkle: Boolean = false
    ) : ChatStateStatus, TimestampedStatus {

        /**
         * Stays null in the shown code because the setter is private and never called.
         */
        override var analyticProperty: ConversationOpenSource? = null
            private set

        /**
         * Leading and trailing whitespace is trimmed, so a transcription of only spaces renders as
         * an empty string rather than null.
         */
        override fun text(context: Context): String = transcription.trim()

        override fun textV2(context: Context): String = transcription.trim()
    }
}
