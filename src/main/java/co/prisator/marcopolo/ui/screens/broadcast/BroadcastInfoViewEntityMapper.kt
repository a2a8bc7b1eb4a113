/*
 * Builds the view entities behind the broadcast info screen from a Conversation and the view
 * model's option enums. These are the header entity with its ownership flags and pending-invite
 * count, the leave, remove or delete row, one setting row per viewer or invitee option, and the
 * viewers section header. Strings are resolved through the resource provider when each entity is
 * built. Row ids come from InfoCellIds, which BroadcastInfoCellFactory also uses, and several
 * outputs depend on whether the current user owns or co-owns the broadcast.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellViewEntity
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastInfoCellFactory.InfoCellIds

class BroadcastInfoViewEntityMapper(
        val resourceProvider: ResourceProviderIntf) {

    /**
     * Viewers are users who are neither owner nor co-owner, and numToJoin counts those still
     * marked as invitees. For example, an owner, a co-owner and three viewers, two of them
     * invitees, give "2" and a true has-invitees flag.
     */
    fun convertConversationToBroadcastHeaderViewEntity(conversation: Conversation): BroadcastHeaderViewEntity {
        val modelUsers = conversation.conversationUsers
        val viewers = modelUsers.filterNot { it.role == ConversationUserRole.OWNER || it.role == ConversationUserRole.COOWNER }
        val numToJoin = viewers.count { it.isInvitee }

        val currentUserBroadcastOwnerOrCoowner = conversation.isCurrentUserBroadcastOwnerOrCoowner
        // With CURRENT_CONNECTIONS sharing this flag is false even for the owner; the other
        // sharing types follow the owner-or-co-owner flag.
        val currentUserOwner = when (conversation.broadcastSharingType) {
            BroadcastSharingType.CURRENT_CONNECTIONS -> false
            BroadcastSharingType.INVITE_ONLY -> currentUserBroadcastOwnerOrCoowner
            BroadcastSharingType.UNKNOWN -> currentUserBroadcastOwnerOrCoowner
        }

        // A missing title becomes an empty string rather than null.
        val title = conversation.title ?: ""

        // The arguments are positional, so their order must match BroadcastHeaderViewEntity's
        // constructor; the owner-or-co-owner flag fills four of the slots.
        return BroadcastHeaderViewEntity(
                InfoCellIds.BROADCAST_HEADER.id,
                conversation,
                conversation.introMessageXID,
                conversation.id,
                conversation.groupshareURL,
                title,
                currentUserBroadcastOwnerOrCoowner,
                35,
                currentUserBroadcastOwnerOrCoowner,
                currentUserOwner,
                currentUserBroadcastOwnerOrCoowner,
                numToJoin.toString(),
                numToJoin > 0,
                currentUserBroadcastOwnerOrCoowner)
    }

    fun getBroadcastLeaveRemoveSettingCellViewEntity(conversation: Conversation): SettingCellViewEntity {
        // Only a joined broadcast tells the owner (delete) apart from a member (leave). Invited,
        // indirectly invited, unknown or null join states all show the remove label.
        val leaveStringRes = when (conversation.joinState) {
            ConversationJoinState.BROADCAST_JOINED -> if (conversation.isCurrentUserBroadcastOwner) R.string.broadcast_delete else R.string.broadcast_info_leave_broadcast
            ConversationJoinState.BROADCAST_INVITED,
            ConversationJoinState.BROADCAST_INVITED_INDIRECT,
            ConversationJoinState.UNKNOWN,
            null -> R.string.broadcast_info_remove_broadcast
        }
        // The id depends on ownership alone, not on join state. For example, an owner whose join
        // state is invited gets DELETE_ID, the remove label and the delete icon.
        val id = if (conversation.isCurrentUserBroadcastOwner) InfoCellIds.DELETE_ID.id else InfoCellIds.LEAVE_REMOVE_ID.id
        return SettingCellViewEntity(
                id,
                TextViewEntity(resourceProvider.stringResource(leaveStringRes), textColor = R.color.flamenco,
                        textSize = R.dimen.font_17),
                true,
                if (conversation.isCurrentUserBroadcastOwner) R.drawable.ic_broadcast_delete_grey else R.drawable.ic_leave,
                false
        )
    }

    fun getSettingCellViewEntityForViewerOption(viewerOption: BroadcastInfoViewModel.ViewerOption,
                                                conversation: Conversation): SettingCellViewEntity {

        // Each viewer option maps to its own fixed id, so both rows can coexist in one section.
        val id = when (viewerOption) {
            BroadcastInfoViewModel.ViewerOption.INVITE -> InfoCellIds.INVITE_VIEWERS.id
            BroadcastInfoViewModel.ViewerOption.NOTIFICATIONS -> InfoCellIds.NOTIFICATION_ID.id
        }

        // Only NOTIFICATIONS shows a switch, and it is on when the conversation is not muted; only
        // INVITE shows the trailing arrow.
        return SettingCellViewEntity(
                id,
                TextViewEntity(resourceProvider.stringResource(viewerOption.title),
                        textColor = R.color.font_somewhat_darker_gray,
                        textSize = R.dimen.font_16),
                true, viewerOption.icon, false, null,
                topDividerVisible = true,
                dividerHeight = R.dimen.activity_vertical_margin,
                showSwitch = viewerOption == BroadcastInfoViewModel.ViewerOption.NOTIFICATIONS,
                switchSelected = !conversation.isMuted,
                showEndAction = viewerOption == BroadcastInfoViewModel.ViewerOption.INVITE,
                endActionIcon = R.drawable.ic_right_arrow_light_grey
        )
    }

    fun getSettingCellViewEntityForInviteeOption(inviteeOption: BroadcastInfoViewModel.InviteeOption,
                                                 @Suppress("UNUSED_PARAMETER") conversation: Conversation): SettingCellViewEntity {

        // JOIN is the only invitee option, so this when is exhaustive without an else.
        val id = when (inviteeOption) {
            BroadcastInfoViewModel.InviteeOption.JOIN -> InfoCellIds.JOIN.id
        }

        // Unlike viewer rows, invitee rows pass no switch or end-action arguments.
        return SettingCellViewEntity(
                id,
                TextViewEntity(resourceProvider.stringResource(inviteeOption.title),
                        textColor = R.color.font_somewhat_darker_gray,
                        textSize = R.dimen.font_16),
                true, inviteeOption.icon, false, null,
                topDividerVisible = true,
                dividerHeight = R.dimen.activity_vertical_margin
        )
    }

    /**
     * When the section is visible, the title uses the empty-viewers string if there are no viewers
     * and the viewers string otherwise. A hidden section still gets a header entity, carrying only
     * its fixed id.
     */
    fun convertViewerSectionToSectionHeaderViewEntity(sectionType: BroadcastInfoViewModel.Type.Viewers): SectionHeaderViewEntity {
        if (sectionType.isVisible) {
            val viewerText = resourceProvider.stringResource(
                    if (sectionType.viewers.isEmpty()) R.string.broadcast_info_section_viewers_empty else R.string.broadcast_info_section_viewers)
            return SectionHeaderViewEntity(InfoCellIds.VIEWER_SECTION_HEADER.id,
                    TextViewEntity(viewerText, textColor = R.color.gull, textSize = R.dimen.font_14),
                    true)
        }
        return SectionHeaderViewEntity(InfoCellIds.VIEWER_SECTION_HEADER.id)
    }
}
