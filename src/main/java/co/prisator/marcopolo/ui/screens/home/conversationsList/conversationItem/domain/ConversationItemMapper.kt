/*
 * Builds the display models for the conversation list from ConversationRoom values. The list
 * overload passes each room through mapNotNullParallel to the single-room overload. That overload
 * gathers chat state, stored metadata, title, badge, image URL, type and avatar from the injected
 * collaborators, then derives the icon, the trailing menu kind and the menu version itself.
 * Feature and experiment flags are read on every call, so the result reflects the flags at mapping
 * time. Nothing is kept between calls beyond the injected dependencies.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.domain.ConversationAvatarBuilder
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateSubStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ConversationChatStateBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadgeBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType
import co.prisator.marcopolo.utils.mapNotNullParallel
import co.prisator.proPlan.experiments.ProBetaActivationUseCases

import com.prisator.home_screen.experiments.HomeScreenFeatureManager

class ConversationItemMapper(
    private val titleBuilder: ConversationTitleBuilder,
    private val badgeBuilder: ConversationBadgeBuilder,
    private val imageResolver: ConversationImageUrlResolverIntf,
    private val chatStateBuilder: ConversationChatStateBuilder,
    private val conversationItemDao: ConversationItemDao,
    private val conversationTypeResolver: ConversationTypeResolver,
    private val featureManager: HomeScreenFeatureManager,
    private val resourceProvider: ResourceProviderIntf,
    private val testBotDataSource: TestBotDataSource,
    private val proBetaActivationUseCases: ProBetaActivationUseCases,
    private val conversationAvatarBuilder: ConversationAvatarBuilder
) {
    /**
     * The lambda never yields null because the single-room overload returns a non-null
     * ConversationItem. It is called without a highlight type, so each room gets the default null.
     */
    suspend fun from(conversationList: List<ConversationRoom>): List<ConversationItem> =
        conversationList.mapNotNullParallel { conversationRoom ->
            from(conversationRoom)
        }

    /**
     * The highlightType is used only to build the chat state; callers that omit it get the same
     * state as the list overload.
     */
    suspend fun from(
        conversationRoom: ConversationRoom,
        highlightType: HighlightSubStatusType? = null
    ): ConversationItem {
        val state = chatStateBuilder.forConversation(
            conversationRoom,
            highlightType
        )
        // The metadata lookup can return null. Every later use goes through a safe call, so a
        // missing row gives no icon and isBlocked false, and the badge falls through to
        // badgeBuilder.
        val metadata = conversationItemDao.getMetadata(conversationRoom.conversationId)
        // Broadcast is checked first, so metadata with both isBroadcast and isOneOnOne true yields
        // Sharecast. Plus needs a one-on-one room that also has enthusiast access.
        val icon = if (metadata?.isBroadcast == true) {
            ConversationItemIcon.Sharecast
        } else if (metadata?.isOneOnOne == true && metadata.hasEnthusiastAccess) {
            ConversationItemIcon.Plus
        } else {
            null
        }
        // PRO broadcasts get the "pro" part of the title emphasized in the pro color
        val text = if (conversationRoom.broadcastSpecialType != BroadcastSpecialType.PRO) {
            // A null title becomes an empty string through orEmpty. Both branches build the title
            // with the same second argument, false.
            EmphasizedString(R.string.arg_string, listOf(titleBuilder.build(conversationRoom, false).orEmpty()))
        } else {
            EmphasizedString(
                R.string.arg_string,
                listOf(titleBuilder.build(conversationRoom, false).orEmpty()),
                parts = listOf(
                    EmphasizedString.EmphasizedPart(
                        res = R.string.pro,
                        composableColor = DesignKitColor.proBlue
                    )
                )
            )
        }
        // Only PRO broadcasts get a drawable to the right of the title; every other room gets
        // null.
        val badgeRes = if (conversationRoom.broadcastSpecialType == BroadcastSpecialType.PRO) { R.drawable.pro_sharecast_badge } else { null }
        // The checks run in order. A test bot takes the text badge even if it is blocked, and a
        // blocked one-on-one room takes the same text badge. Only rooms failing both checks reach
        // badgeBuilder.
        val badge = if (testBotDataSource.isTestBot(conversationRoom.conversationId)) {
            ConversationBadge.Text(
                text = ColoredText(resourceProvider.stringResource(R.string.empty))
            )
        } else if (metadata?.isOneOnOne == true && metadata.isBlocked) {
            ConversationBadge.Text(
                text = ColoredText(resourceProvider.stringResource(R.string.empty))
            )
        } else {
            badgeBuilder.build(conversationRoom)
        }
        val imageUrl = imageResolver.resolve(conversationRoom, isCompose = true)
        val isPro = conversationRoom.broadcastSpecialType == BroadcastSpecialType.PRO
        val backgroundStatus = state.status
        val foregroundStatus = state.subStatus
        val isMuted = conversationRoom.isMuted
        // A room without metadata counts as not blocked.
        val isBlocked = metadata?.isBlocked ?: false
        val conversationType = conversationTypeResolver.resolve(conversationRoom)
        val unseenCount = conversationRoom.unreadMessageCount
        // The AI activity center check comes before the action-items flag, so V3 wins when both
        // are true, and V1 applies only when both are false.
        val menuVersion = if (
            proBetaActivationUseCases.canShowAiActivityCenter()
        ) {
            TrailingMenuVersion.V3_PULSING_GRADIENT
        } else if (
            featureManager.isActionItemsEnabled
        ) {
            TrailingMenuVersion.V2_BLUE_ACTION_ITEMS
        } else {
            TrailingMenuVersion.V1
        }
        // The sub-status is checked before the status. An ActionItem sub-status with a Transcribed
        // status gives ACTION_ITEM or PULSING_GRADIENT, never TRANSCRIBED.
        val trailingMenu = if (state.subStatus is ChatStateSubStatus.ActionItem) {
            // This local shadows the outer foregroundStatus only inside this branch; the item
            // below still receives the outer value.
            val foregroundStatus = state.subStatus as ChatStateSubStatus.ActionItem
            if (foregroundStatus.isAiActivityCenterEnabled) {
                ConversationItemTrailingMenu.PULSING_GRADIENT
            } else {
                ConversationItemTrailingMenu.ACTION_ITEM
            }
        } else if (state.subStatus is ChatStateSubStatus.MessageMentionItem) {
            ConversationItemTrailingMenu.PULSING_GRADIENT
        } else if (state.status is ChatStateStatus.Transcribed) {
            ConversationItemTrailingMenu.TRANSCRIBED
        } else {
            ConversationItemTrailingMenu.DEFAULT
        }
        val avatarType = conversationAvatarBuilder.build(conversationRoom)

        // The trailing menu kind and the menu version are computed independently from each other
        // and are stored in separate fields.
        return ConversationItem(
            conversationId = conversationRoom.conversationId,
            title = text,
            badge = badge,
            unreadCount = unseenCount,
            status = backgroundStatus,
            subStatus = foregroundStatus,
            imageUrl = imageUrl,
            isMuted = isMuted,
            isBlocked = isBlocked,
            icon = icon,
            titleRightIconRes = badgeRes,
            type = conversationType,
            trailingMenu = trailingMenu,
            refactoredTrailingMenu = menuVersion,
            avatarType = avatarType
        )
    }
}
