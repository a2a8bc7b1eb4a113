package co.prisator.marcopolo.ui.screens.home.takeovers.nudgeConnection

import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.Preferences
import java.util.concurrent.TimeUnit

/**
 * Chooses at most one invitation-created conversation for the takeover. Each invite id is shown
 * once, then once more after a gap, then never again.
 */
class NudgeConnectionTakeoverController {
    /**
     * Will get the next Conversation to be used for the NudgeConnection Takeover modal.
     */
    fun getNextInviteAcceptedConversation(): TaskObservable<Conversation> {
        // Get our map of invite ids to the last time we tried to show the takeover for them. This
        // tracks all the conversations that the takeover has been displayed for.
        val nudgeConnectionInviteTakeoversMap: MutableMap<String, Long> =
            Preferences.getInstance().getObject("NUDGE_CONNECTION_INVITE_TAKEOVERS") as? MutableMap<String, Long>
                ?: mutableMapOf()

        // Find a conversation created by invitation that has no videos and an active recipient,
        // and that has not recently been shown a takeover
        return Task.submit {
            // Keep only the conversations whose recipient is already active
            val queryResult = Conversation
                .queryEmptyCreatedByInvitation()
                .get()
            // Holds only conversations whose recipient is already active, in query order. The
            // first one that qualifies wins.
            val conversations: MutableList<Conversation?> = ArrayList()
            for (conversation in queryResult) {
                if (!conversation.recipientIsNotYetActive()) {
                    conversations.add(conversation)
                }
            }

            // Now loop through each conversation. If it does not yet exist in our map, we will use it
            // for our NudgeConnection Takeover
            val now = System.currentTimeMillis()
            for (conversation in conversations) {
                val inviteId = conversation!!.inviteID

                // Skip conversations without an invite id
                if (inviteId == null) {
                    // The map is keyed by invite id, so a conversation without one can never be
                    // tracked.
                    continue
                }
                val lastShownAtMsTime = nudgeConnectionInviteTakeoversMap[inviteId]

                // If we have not yet shown a takeover for this inviteId, we should do so now
                if (lastShownAtMsTime == null) {
                    // Record we just showed a takeover
                    nudgeConnectionInviteTakeoversMap[inviteId] = now
                    // The invite is saved before the conversation is returned, so the next call
                    // sees it as shown even if the takeover never appears.
                    Preferences
                        .getInstance()
                        .setObject("NUDGE_CONNECTION_INVITE_TAKEOVERS", nudgeConnectionInviteTakeoversMap)

                    // Return the conversation
                    return@submit conversation
                } else {
                    // Skip this invite if it has been recently shown
                    val days = TimeUnit.MILLISECONDS.toDays(now - lastShownAtMsTime)
                    // toDays truncates, so 4 days 23 hours counts as 4 and is still skipped.
                    // Exactly 5 days passes.
                    if (days < MIN_DAYS_BETWEEN_REPEAT_TAKEOVERS) {
                        continue
                    } else {
                        // Show the takeover once more, then never again for this invite
                        nudgeConnectionInviteTakeoversMap[inviteId] = Long.MAX_VALUE
                        Preferences
                            .getInstance()
                            .setObject("NUDGE_CONNECTION_INVITE_TAKEOVERS", nudgeConnectionInviteTakeoversMap)
                        return@submit conversation
                    }
                }
            }
            // Null when no conversation qualifies.
            null
        }
    }

    companion object {
        private const val MIN_DAYS_BETWEEN_REPEAT_TAKEOVERS = 5
    }
}
