/*
 * Holds the participant and interaction checks behind the nurturing controller's trigger rules,
 * plus the text and icon lookups used to show a nurturing message. The checks block on queries
 * through synchronouslyOnMain, so they belong on the main thread, and hasNewInteractionsSince
 * asserts this. Each lookup switches on the message type, so a new type needs a branch in every
 * one.
 */
@file:JvmName("BroadcastAccountNurturingControllerKt")

package co.prisator.marcopolo.ui.screens.broadcast.accountNurturing

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.conversationUsersExcludingSelf
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage.MessageType.ENCOURAGE_INVITE_VIA_LINK
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage.MessageType.ENCOURAGE_SHARE_WITH_EVERYONE

import java.time.Instant

internal fun Conversation.hasThreeOrMoreParticipants(): Boolean {
    // The size check on conversationUsersExcludingSelf is an early exit. The filter below then
    // counts only non-current users who have joined. For example, four others with two joined
    // gives false.
    if (conversationUsersExcludingSelf().size < 3) return false

    val otherConversationUsers = conversationUsers.filter {
        !it.user.isCurrentUser
                && it.isJoined
    }

    return otherConversationUsers.size >= 3
}

internal fun Conversation.hasReceivedEnoughInteractions(): Boolean {
    val totalCount =
        BroadcastInteraction.queryAllInteractionsCountForAccountNurturingTriggerCheck(this).synchronouslyOnMain
    // A null count counts as not enough, and both thresholds must hold. For example, seven
    // interactions with one video gives false.
    if (totalCount == null || totalCount < 5) return false

    val videosCount =
        BroadcastInteraction.queryVideoInteractionsCountForAccountNurturingTriggerCheck(this).synchronouslyOnMain
    return videosCount != null && videosCount >= 2
}

internal fun Conversation.hasNewInteractionsSince(time: Instant): Boolean {
    PlatformUtils.AssertMainThread()

    // Null counts are treated as zero. Only the message count is limited to entries since time;
    // the interaction query is the same one used above and takes no time.
    return (queryMessageCountSince(time).synchronouslyOnMain ?: 0) >= 2 &&
            (BroadcastInteraction.queryAllInteractionsCountForAccountNurturingTriggerCheck(this).synchronouslyOnMain ?: 0) >= 2
}

/**
 * The sender name is the same for every message type.
 */
fun AccountNurturePrivateMessage.senderText(resources: ResourceProviderIntf): String {
    return resources.stringResource(R.string.broadcast_account_nurturing_sender_name)
}

fun AccountNurturePrivateMessage.titleText(resources: ResourceProviderIntf): String {
    return when (type) {
        ENCOURAGE_SHARE_WITH_EVERYONE -> {
            resources.stringResource(R.string.broadcast_account_nurturing_share_more_title)
        }

        ENCOURAGE_INVITE_VIA_LINK -> {
            resources.stringResource(R.string.broadcast_account_nurturing_share_outside_title)
        }
    }
}

fun AccountNurturePrivateMessage.subtitleText(resources: ResourceProviderIntf): String {
    return when (type) {
        ENCOURAGE_SHARE_WITH_EVERYONE -> {
            resources.stringResource(R.string.broadcast_account_nurturing_share_more_subtitle)
        }

        ENCOURAGE_INVITE_VIA_LINK -> {
            resources.stringResource(R.string.broadcast_account_nurturing_share_outside_subtitle)
        }
    }
}

fun AccountNurturePrivateMessage.actionText(resources: ResourceProviderIntf): String {
    return when (type) {
        ENCOURAGE_SHARE_WITH_EVERYONE -> {
            resources.stringResource(R.string.broadcast_account_nurturing_share_more_action)
        }

        ENCOURAGE_INVITE_VIA_LINK -> {
            resources.stringResource(R.string.broadcast_account_nurturing_share_outside_action)
        }
    }
}

/**
 * Returns a drawable resource id, not a string, for the message's action.
 */
fun AccountNurturePrivateMessage.actionResourceId(): Int {
    return when (type) {
        ENCOURAGE_SHARE_WITH_EVERYONE -> {
            R.drawable.ic_button_settings_white
        }

        ENCOURAGE_INVITE_VIA_LINK -> {
            R.drawable.ic_broadcast_link
        }
    }
}
