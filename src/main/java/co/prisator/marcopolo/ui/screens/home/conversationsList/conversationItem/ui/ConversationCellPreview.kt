/*
 * Builds fixed ConversationItem samples for previewing the conversation list cell, each with a
 * different mix of status, sub-status, badge, icon, avatar type and trailing menu version. The
 * values live in an object, so they are all created together on the first access to any of them,
 * in declaration order. Every Instant.now() call below reads the clock at that single moment, so
 * the relative times a cell shows keep growing while the process runs. The vals are never
 * reassigned; callers only read them.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ColoredText
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemIcon
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemTrailingMenu
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.TrailingMenuVersion
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateSubStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Internal, so these samples are visible only inside this module. PREVIEW_TRANSCRIPT is a raw
 * string, and trim() strips only its outer newlines and indentation, so it still holds one line
 * break followed by the second line's leading spaces. Together with its length, that gives the
 * two-line limit and the ellipsis real input to act on.
 */
internal object ConversationCellPreview {

    // Declared first so the items below see it initialized
    val PREVIEW_TRANSCRIPT = """
    This is supposed to be a large text to make sure we are properly limiting the size of the text
    to two lines and, of course, properly ellipsizing in the end of the string
    """.trim()

    /**
     * Badge "2" matches unreadCount = 2. Uses the long trimmed transcript, and the
     * timestamp is 5 * 60 = 300 seconds, five minutes earlier. shouldAnimate = false keeps the
     * celebrant sub-status still.
     */
    val CELEBRANT_WITH_SPARKLE_TRANSCRIPT =
        ConversationItem(
            conversationId = 0L,
            title = EmphasizedString(R.string.mock_conversation_cell_preview_title_1),
            badge =
                ConversationBadge.Text(
                    ColoredText("2")
                ),
            unreadCount = 2,
            status = ChatStateStatus.Transcribed(PREVIEW_TRANSCRIPT, Instant.now().minusSeconds(5 * 60), sparkle = true),
            subStatus = ChatStateSubStatus.OneOnOne.Celebrant("John Nash", highlighted = false),
            imageUrl =
                ImageUrl(
                    R.drawable.avatar_head,
                    avatarId = 1
                ),
            isMuted = false,
            isBlocked = false,
            icon = ConversationItemIcon.Plus,
            type = ConversationType.ONE_ON_ONE,
            trailingMenu = ConversationItemTrailingMenu.TRANSCRIBED,
            refactoredTrailingMenu = TrailingMenuVersion.V1,
            avatarType =
                AvatarType.User(
                    AvatarUser.fake(1)
                )
        )

    /**
     * Shows a private message indicator rather than a text badge, with one unread item, a group
     * UnwatchedFollowUp sub-status built with the argument 3, and a ShareCast avatar, while type
     * stays ONE_ON_ONE. Its transcript timestamp is 2 * 60 = 120 seconds before the object was
     * initialized, and it pairs the TRANSCRIBED menu with V2_BLUE_ACTION_ITEMS.
     */
    val SHARECAST_UNWATCHED_FOLLOWUP =
        ConversationItem(
            conversationId = 1L,
            title = EmphasizedString(R.string.mock_conversation_cell_preview_title_2),
            badge = ConversationBadge.PrivateMessageIndicator,
            unreadCount = 1,
            status = ChatStateStatus.Transcribed(transcription = "Hi!", timestamp = Instant.now().minusSeconds(2 * 60)),
            subStatus = ChatStateSubStatus.Group.UnwatchedFollowUp(3),
            imageUrl = ImageUrl(placeHolder = R.drawable.avatar_head, avatarId = 2),
            isMuted = false,
            isBlocked = false,
            icon = ConversationItemIcon.Sharecast,
            type = ConversationType.ONE_ON_ONE,
            trailingMenu = ConversationItemTrailingMenu.TRANSCRIBED,
            refactoredTrailingMenu = TrailingMenuVersion.V2_BLUE_ACTION_ITEMS,
            avatarType =
                AvatarType.ShareCast(
                    "Group ShareCast",
                    "www.user2.com/file.jpg"
                )
        )

    /**
     * Covers a sent polo that has not been watched, created 120 seconds before initialization,
     * with a sub-status of one mention. The badge text is empty and unreadCount is 0, which gives
     * a zero-unread case, and it is the only sample with the PULSING_GRADIENT trailing menu.
     */
    val POLO_SENT_WITH_MENTION =
        ConversationItem(
            conversationId = 1L,
            title = EmphasizedString(R.string.mock_conversation_cell_preview_title_3),
            badge = ConversationBadge.Text(ColoredText("")),
            unreadCount = 0,
            status = ChatStateStatus.OneOnOne.PoloSentUnWatched(createdAt = Instant.now().minusSeconds(2 * 60)),
            subStatus =
                ChatStateSubStatus.MessageMentionItem(
                    senderOfFirstMention = "John",
                    mentionCount = 1
                ),
            imageUrl = ImageUrl(placeHolder = R.drawable.avatar_head, avatarId = 3),
            isMuted = false,
            isBlocked = false,
            icon = ConversationItemIcon.Sharecast,
            type = ConversationType.ONE_ON_ONE,
            trailingMenu = ConversationItemTrailingMenu.PULSING_GRADIENT,
            refactoredTrailingMenu = TrailingMenuVersion.V3_PULSING_GRADIENT,
            avatarType =
                AvatarType.ShareCast(
                    "Updates Channel",
                    "www.user3.com/file.jpg"
                )
        )

    /**
     * The only sample whose status carries no timestamp, so its content does not depend on when
     * the object is initialized. It has a null icon and ChatStateSubStatus.None, uses TESTBOT for
     * both the conversation type and the avatar type, and pairs the DEFAULT trailing menu with
     * V3_PULSING_GRADIENT.
     */
    val TEST_BOT =
        ConversationItem(
            conversationId = 1L,
            title = EmphasizedString(R.string.mock_conversation_cell_preview_title_polo_bot),
            badge = ConversationBadge.Text(ColoredText("")),
            unreadCount = 0,
            status = ChatStateStatus.TestBot,
            subStatus = ChatStateSubStatus.None,
            imageUrl =
                ImageUrl(
                    R.drawable.ic_testbot_wave_preview,
                    avatarId = 12
                ),
            isMuted = false,
            isBlocked = false,
            icon = null,
            type = ConversationType.TESTBOT,
            trailingMenu = ConversationItemTrailingMenu.DEFAULT,
            refactoredTrailingMenu = TrailingMenuVersion.V3_PULSING_GRADIENT,
            avatarType = AvatarType.TestBot
        )

    /**
     * Pairs a transcript with a one-element ActionItem list and the ACTION_ITEM trailing menu,
     * which no other sample uses. Badge text "1" agrees with unreadCount = 1, and the timestamp is
     * 120 seconds before initialization.
     */
    val ACTION_ITEM_TRANSCRIPT =
        ConversationItem(
            conversationId = 1L,
            title = EmphasizedString(R.string.mock_conversation_cell_preview_title_action_item),
            badge =
                ConversationBadge.Text(
                    ColoredText("1")
                ),
            unreadCount = 1,
            status = ChatStateStatus.Transcribed("Transcribed with an action item.", Instant.now().minusSeconds(2 * 60)),
            subStatus = ChatStateSubStatus.ActionItem(listOf("Test wants you to grab some apples")),
            imageUrl =
                ImageUrl(
                    R.drawable.avatar_head,
                    avatarId = 12
                ),
            isMuted = false,
            isBlocked = false,
            icon = null,
            type = ConversationType.ONE_ON_ONE,
            trailingMenu = ConversationItemTrailingMenu.ACTION_ITEM,
            refactoredTrailingMenu = TrailingMenuVersion.V3_PULSING_GRADIENT,
            avatarType =
                AvatarType.User(
                    AvatarUser.fake(12)
                )
        )

    /**
     * The title gets one emphasized part, R.string.pro, styled normalItalic17 in proBlue; how that
     * part is placed within R.string.marco_polo_pro is left to EmphasizedString. The timestamp is
     * Instant.now() with no offset, which makes it the newest of the samples, and this is the only
     * sample with type BROADCAST. Its ShareCast avatar gets null as the second argument, where the
     * other ShareCast samples pass a string.
     */
    val PRO_BROADCAST =
        ConversationItem(
            conversationId = 1L,
            title =
                EmphasizedString(
                    R.string.marco_polo_pro,
                    parts =
                        listOf(
                            EmphasizedString.EmphasizedPart(
                                res = R.string.pro,
                                composableTextStyle = MPTextStyle.normalItalic17,
                                composableColor = DesignKitColor.proBlue
                            )
                        )
                ),
            badge = ConversationBadge.Text(ColoredText("")),
            unreadCount = 0,
            status =
                ChatStateStatus.Transcribed(
                    transcription = "Welcome to Marco Polo for Business",
                    timestamp = Instant.now()
                ),
            subStatus = ChatStateSubStatus.None,
            imageUrl =
                ImageUrl(
                    R.drawable.pro_sharecast_chat_tile,
                    avatarId = 12
                ),
            isMuted = false,
            isBlocked = false,
            icon = null,
            type = ConversationType.BROADCAST,
            trailingMenu = ConversationItemTrailingMenu.DEFAULT,
            refactoredTrailingMenu = TrailingMenuVersion.V3_PULSING_GRADIENT,
            avatarType =
                AvatarType.ShareCast(
                    "Marco Polo Pro",
                    null
                )
        )

    /**
     * The only sample with a received polo status: timeReceived is 45 minutes, that is 2700
     * seconds, before initialization, and isNote is false. It uses conversationId 7L, a badge "1"
     * that matches unreadCount = 1, the Plus icon, and the TRANSCRIBED menu with
     * V2_BLUE_ACTION_ITEMS.
     */
    val PRO_USER_CONVERSATION =
        ConversationItem(
            conversationId = 7L,
            title = EmphasizedString(R.string.mock_conversation_cell_preview_title_3),
            badge =
                ConversationBadge.Text(
                    ColoredText("1")
                ),
            unreadCount = 1,
            status =
                ChatStateStatus.OneOnOne.PoloReceived(
                    timeReceived = Instant.now().minus(45, ChronoUnit.MINUTES),
                    isNote = false
                ),
            subStatus = ChatStateSubStatus.None,
            imageUrl =
                ImageUrl(
                    R.drawable.avatar_head,
                    avatarId = 8
                ),
            isMuted = false,
            isBlocked = false,
            icon = ConversationItemIcon.Plus,
            type = ConversationType.ONE_ON_ONE,
            trailingMenu = ConversationItemTrailingMenu.TRANSCRIBED,
            refactoredTrailingMenu = TrailingMenuVersion.V2_BLUE_ACTION_ITEMS,
            avatarType =
                AvatarType.User(
                    AvatarUser.fake(2)
                )
        )
}
