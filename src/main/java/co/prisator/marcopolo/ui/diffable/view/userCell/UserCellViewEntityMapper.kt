/*
 * Turns a User or a ConversationUser into the UserCellViewEntity that UserCellView renders. It
 * resolves the display name, a status subtitle with its colour and size, an optional phone number,
 * and which checkbox, chevron and background the row uses. Each method first picks a row style
 * from the user's flags, then walks an ordered when in which only the first matching status
 * becomes the subtitle. An empty subtitle or phone string turns its visibility flag off.
 */
package co.prisator.marcopolo.ui.diffable.view.userCell

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity

class UserCellViewEntityMapper(
    val resourceProvider: ResourceProviderIntf,
) {

    /**
     * When isSeconds is true it wins over every other case, even for the current user, and gives a
     * checkbox row with no chevron and no subtitle. isSubscribed only feeds the checkbox's checked
     * state.
     */
    fun convertUserToUserCellViewEntity(
        user: User,
        isSeconds: Boolean = false,
        isSubscribed: Boolean = false
    ): UserCellViewEntity {
        // These local codes only steer which subtitle branch applies, and they are not stored in
        // the result.
        val normalCell = 0
        val decoratedCell = 1

        val cellType: Int

        val name: String
        val showCheckbox: Boolean
        val showChevron: Boolean
        val backgroundRes: Int

        if (isSeconds) {
            cellType = normalCell
            name = user.fullName

            showCheckbox = true
            showChevron = false
            backgroundRes = R.drawable.white_selectable_item_bg
        } else if (user.isCurrentUser) {
            cellType = decoratedCell
            name = resourceProvider.stringResource(R.string.group_info_self, user.shortName)

            showCheckbox = false
            showChevron = false
            backgroundRes = R.color.walter
        } else {
            cellType = decoratedCell
            name = user.fullName

            showChevron = true
            showCheckbox = false
            backgroundRes = R.drawable.white_selectable_item_bg
        }

        // Normal cells never show a status subtitle
        val subtitle = when {
            cellType == normalCell -> {
                TextViewEntity(
                    "",
                    textColor = R.color.slate,
                    textSize = R.dimen.font_14
                )
            }
            // Only the first true status applies, so a user who is both unregistered and blocked
            // shows just the unregistered label.
            !user.isRegistered -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.group_info_unregistered),
                    textColor = R.color.summer_sky,
                    textSize = R.dimen.font_14
                )
            }
            user.noRecentAuth -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.group_info_churned),
                    textColor = R.color.summer_sky,
                    textSize = R.dimen.font_14
                )
            }
            user.isBlocked -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.group_info_blocked),
                    textColor = R.color.flamenco,
                    textSize = R.dimen.font_14,
                    drawableLeft = R.drawable.ic_blocked
                )
            }
            else -> {
                // An empty text here makes subtitleVisible false below, so the subtitle view is
                // hidden.
                TextViewEntity(
                    "",
                    textColor = R.color.slate,
                    textSize = R.dimen.font_14
                )
            }
        }

        val nameEntity = TextViewEntity(
            name,
            textColor = R.color.slate,
            textSize = R.dimen.font_17
        )

        // The phone number is kept only for unregistered contacts. A registered contact or a
        // non-contact gets an empty string, which sets phoneVisible to false.
        val phone = if (user.isContact && !user.isRegistered) {
            user.formattedPhone
        } else {
            ""
        }

        // stableId is taken from the User.
        return UserCellViewEntity(
            stableId = user.getStableID(),
            name = nameEntity,
            subtitle = subtitle,
            subtitleVisible = !subtitle.text.isNullOrEmpty(),
            phone = phone,
            user = user,
            showCheckbox = showCheckbox,
            showChevron = showChevron,
            isSubscribed = isSubscribed,
            backgroundRes = backgroundRes,
            phoneVisible = phone.isNotEmpty()
        )
    }

    /**
     * Builds a row for a member of a conversation, whose subtitle also shows invitation state and
     * role. The checkbox is always hidden and isSubscribed is always false. The name, chevron and
     * background follow the same current-user rule as the plain-user method, without the isSeconds
     * case.
     */
    fun convertConversationUserToUserCellViewEntity(conversationUser: ConversationUser): UserCellViewEntity {
        val conversation = conversationUser.conversation
        val isBroadcast = conversation.isBroadcast

        val user = conversationUser.user

        val name: String
        val showChevron: Boolean
        val backgroundRes: Int

        if (user.isCurrentUser) {
            name = resourceProvider.stringResource(R.string.group_info_self, user.shortName)

            showChevron = false
            backgroundRes = R.color.walter
        } else {
            name = user.fullName

            showChevron = true
            backgroundRes = R.drawable.white_selectable_item_bg
        }

        // Branch order sets precedence: pending invites come first, then unregistered and churned
        // (only outside broadcasts), then blocked, then role labels. For example, a blocked
        // broadcast owner shows the blocked label. An unregistered member of a broadcast skips the
        // unregistered label and falls through to blocked or a role.
        val subtitle = when {
            (conversationUser.conversation.isBroadcast && conversationUser.isInvitee && !user.isRegisteredAndReachable) -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.broadcast_invite_pending_unregistered),
                    textColor = R.color.gull,
                    textSize = R.dimen.font_14
                )
            }
            // Any invitee not caught above gets the plain pending label. That includes a broadcast
            // invitee who is registered and reachable, and every invitee outside a broadcast.
            conversationUser.isInvitee -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.broadcast_invite_pending),
                    textColor = R.color.light_blue_green,
                    textSize = R.dimen.font_14
                )
            }
            !user.isRegistered && !isBroadcast -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.group_info_unregistered),
                    textColor = R.color.summer_sky,
                    textSize = R.dimen.font_14
                )
            }
            user.noRecentAuth && !isBroadcast -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.group_info_churned),
                    textColor = R.color.summer_sky,
                    textSize = R.dimen.font_14
                )
            }
            user.isBlocked -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.group_info_blocked),
                    textColor = R.color.flamenco,
                    textSize = R.dimen.font_14,
                    drawableLeft = R.drawable.ic_blocked
                )
            }
            (isBroadcast && conversationUser.role == ConversationUserRole.OWNER) -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.broadcast_info_owner),
                    textColor = R.color.grey_admin,
                    textSize = R.dimen.font_14
                )
            }
            (isBroadcast && conversationUser.role == ConversationUserRole.COOWNER) -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.broadcast_coowner),
                    textColor = R.color.grey_admin,
                    textSize = R.dimen.font_14
                )
            }
            // Admin is labelled only outside broadcasts. Inside a broadcast, only the OWNER and
            // COOWNER roles get a label.
            !isBroadcast && conversationUser.isAdmin -> {
                TextViewEntity(
                    resourceProvider.stringResource(R.string.group_info_member_is_admin),
                    textColor = R.color.grey_admin,
                    textSize = R.dimen.font_14
                )
            }
            else -> {
                TextViewEntity(
                    "",
                    textColor = R.color.slate,
                    textSize = R.dimen.font_14
                )
            }
        }

        val nameEntity = TextViewEntity(
            name,
            textColor = R.color.slate,
            textSize = R.dimen.font_17
        )

        // Invitees are left out, so their row shows the pending label with no phone number even
        // when they are unregistered contacts.
        val phone = if (user.isContact && !user.isRegistered && !conversationUser.isInvitee) {
            user.formattedPhone
        } else {
            ""
        }

        // The stable id is taken from the ConversationUser rather than from the User.
        return UserCellViewEntity(
            stableId = conversationUser.getStableID(),
            name = nameEntity,
            subtitle = subtitle,
            subtitleVisible = !subtitle.text.isNullOrEmpty(),
            phone = phone,
            user = user,
            showCheckbox = false,
            showChevron = showChevron,
            isSubscribed = false,
            backgroundRes = backgroundRes,
            phoneVisible = phone.isNotEmpty()
        )
    }
}
