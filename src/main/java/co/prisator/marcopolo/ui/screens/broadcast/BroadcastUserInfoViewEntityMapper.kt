/*
 * Builds view entities for a broadcast member's info screen: a header whose subtitle text, colour
 * and size follow the member's role, and one settings cell for each BroadcastUserAction. Both
 * methods take the conversation, the shown user and an optional ConversationUser. When that
 * membership is null, every role check fails and only the non-role branches can apply. The three
 * when blocks in the header method test the same conditions in the same order. They must stay in
 * step, or a label would get another case's colour or size.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.settingCell.SettingCellViewEntity
import co.prisator.marcopolo.utils.pass

class BroadcastUserInfoViewEntityMapper(val resourceProvider: ResourceProviderIntf) {

    fun convertConversationUserToBroadcastUserInfoHeaderViewEntity(
        conversation: Conversation,
        user: User,
        conversationUser: ConversationUser?
    ): BroadcastUserHeaderViewEntity {

        val invitedBy = conversationUser?.invitedBy

        // Role checks come first, so an invitee or co-owner never shows the invited-by text, even
        // when invitedBy is set.
        val label = when {
            conversationUser?.role == ConversationUserRole.INVITEE ->
                resourceProvider.stringResource(R.string.broadcast_invite_sent)

            conversationUser?.role == ConversationUserRole.COOWNER ->
                resourceProvider.stringResource(R.string.broadcast_coowner)

            // The invited-by case needs isCurrentUserBroadcastOwnerOrCoowner to hold and someone
            // other than the current user to be the inviter. A user the current user invited falls
            // through to the empty label.
            conversation.isCurrentUserBroadcastOwnerOrCoowner()
                && invitedBy != null
                && !invitedBy.isCurrentUser ->
                resourceProvider.stringResource(R.string.broadcast_invited_by, invitedBy.fullName)

            else -> ""
        }

        val labelColor = when {
            conversationUser?.role == ConversationUserRole.INVITEE ->
                R.color.light_blue_green

            conversationUser?.role == ConversationUserRole.COOWNER ->
                R.color.gull

            conversation.isCurrentUserBroadcastOwnerOrCoowner()
                && invitedBy != null
                && !invitedBy.isCurrentUser ->
                R.color.gull

            else -> R.color.slate
        }

        val labelSize = when {
            conversationUser?.role == ConversationUserRole.INVITEE ->
                R.dimen.font_14

            conversationUser?.role == ConversationUserRole.COOWNER ->
                R.dimen.font_12

            conversation.isCurrentUserBroadcastOwnerOrCoowner()
                && invitedBy != null
                && !invitedBy.isCurrentUser ->
                R.dimen.font_15

            else -> R.dimen.font_16
        }

        val labelEntity = TextViewEntity(
            text = label,
            textColor = labelColor,
            textSize = labelSize
        )

        // subtitleVisible is false for an empty or null label text. For example, a plain member
        // invited by the current user gets an empty label, so the subtitle is hidden.
        return BroadcastUserHeaderViewEntity(
            stableId = BroadcastUserInfoCellFactory.UserInfoCellIds.HEADER.id,
            userName = user.fullName,
            subtitle = labelEntity,
            subtitleVisible = labelEntity.text?.isNotEmpty() ?: false,
            user = user
        )
    }

    /**
     * Starts from defaults (the red revoke icon, inactive, no chevron, no lock), and each branch
     * overrides only what its action needs. Actions that never set isActive, such as TALK,
     * REVOKE_INVITE and DELETE_REMOVE, come out with showCellDisabled true. REVOKE_INVITE and
     * DELETE_REMOVE also keep the default icon.
     */
    fun convertUserActionToSettingCellViewEntity(
        action: BroadcastUserAction,
        conversation: Conversation,
        user: User,
        conversationUser: ConversationUser?
    ): SettingCellViewEntity {

        var title = ""
        var titleColor = action.titleColor
        var footer = ""
        var description = ""
        var iconId = R.drawable.group_link_revoke_red
        var isActive = false
        var isChevronVisible = false
        var showLock = false

        when (action) {
            BroadcastUserAction.TALK -> {
                title = resourceProvider.stringResource(R.string.chat_info_talk_to, user.fullName)
                iconId = R.drawable.talk_to
            }

            BroadcastUserAction.SPEAKER -> {
                pass
                iconId = R.drawable.beachball
            }

            BroadcastUserAction.COOWNER -> {
                // Someone other than the cell user is already a co-owner.
                showLock = conversation.conversationUsers.any { it.role == ConversationUserRole.COOWNER } &&
                    conversationUser?.role != ConversationUserRole.COOWNER

                // Both co-owner variants are active and show the end action with the help icon. A
                // lock only marks the cell partially disabled; it does not disable it.
                isActive = true
                isChevronVisible = true

                // A current co-owner gets the remove variant. Anyone else, including a user with a
                // null membership, gets the make-co-owner variant with the one-co-owner note as
                // its footer.
                if (conversationUser?.role == ConversationUserRole.COOWNER) {
                    title = resourceProvider.stringResource(R.string.broadcast_remove_coowner)
                    description = resourceProvider.stringResource(R.string.broadcast_coowner_remove_setting_description, user.fullName)
                    iconId = R.drawable.ic_coowner_remove
                } else {
                    val buttonText: String =
                        resourceProvider.stringResource(R.string.broadcast_one_coowner_message)

                    title = resourceProvider.stringResource(R.string.broadcast_make_coowner_setting_title, user.firstName.orEmpty())
                    description = resourceProvider.stringResource(R.string.broadcast_coowner_setting_description, user.fullName)
                    iconId = R.drawable.ic_broadcast_coowner
                    footer = buttonText
                }
            }

            BroadcastUserAction.SUGGEST_IDEA -> {
                isActive = true
                title = resourceProvider.stringResource(R.string.broadcast_suggest_idea)
                description = resourceProvider.stringResource(R.string.broadcast_suggest_idea_footer_description, user.firstName.orEmpty())
                iconId = R.drawable.ic_settings_sharecast
            }

            BroadcastUserAction.RESEND_INVITE -> {
                isActive = true
                title = resourceProvider.stringResource(R.string.re_send_invite)
                iconId = R.drawable.ic_info_invite_viewers
            }

            BroadcastUserAction.REVOKE_INVITE -> {
                title = resourceProvider.stringResource(R.string.revoke_invite)
            }

            BroadcastUserAction.DELETE_REMOVE -> {
                title = resourceProvider.stringResource(R.string.broadcast_remove_from)
            }
        }

        val titleTextEntity = TextViewEntity(
            text = title,
            textColor = titleColor,
            textSize = R.dimen.font_17
        )

        // Footer text is set only in the make-co-owner branch, so that is the only case that shows
        // a footer.
        val hasFooterText = footer.isNotEmpty()
        val footerEntity = TextViewEntity(
            text = footer,
            textColor = R.color.gull,
            textSize = R.dimen.font_13
        )

        // The two true arguments after the title, and the one after the description, are passed
        // the same for every action.
        return SettingCellViewEntity(
            action.id,
            titleTextEntity,
            true,
            iconId,
            hasFooterText,
            footerEntity,
            description,
            true,
            showEndAction = isChevronVisible,
            endActionIcon = R.drawable.ic_broadcast_help,
            showCellDisabled = !isActive,
            showCellPartiallyDisabled = showLock
        )
    }
}
