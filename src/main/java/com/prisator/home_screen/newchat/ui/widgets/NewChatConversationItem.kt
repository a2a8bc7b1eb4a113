/*
 * Builds the rows of a new chat list in Compose. A base row lays out a circular avatar, a title,
 * an optional subtitle and a trailing slot. A String overload wraps its text in AnnotatedString
 * and forwards to that row. The user, group and sharecast wrappers each build an AvatarType and
 * choose the subtitle and trailing content. The previews render the base row directly inside
 * DesignKitTheme with sample data.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.buttons.proBlueButtonColors
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import com.prisator.home_screen.R

/**
 * Generic conversation row component for new chat UI.
 *
 * Displays an avatar, title, optional subtitle, and trailing content.
 *
 * @param type Avatar type
 * @param title Main title text
 * @param onTapped Callback when row is tapped
 * @param modifier Modifier for customization
 * @param subtitle Optional subtitle text
 * @param statusTextColor Color value for subtitle
 * @param trailingContent Composable for trailing side
 */
@Composable
fun NewChatConversationItem(
    type: AvatarType,
    title: AnnotatedString,
    onTapped: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: AnnotatedString? = null,
    statusTextColor: Color = DesignKitTheme.colorScheme.secondaryText,
    trailingContent: @Composable () -> Unit = {}
) {
    // The caller's modifier is applied first, then full width and a fixed 56dp height. Clickable
    // comes before padding, so the tap target and its indication cover the 16dp side insets as
    // well as the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onTapped() }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar wrapped in circular container
        AvatarView(
            type,
            Modifier
                .size(40.dp)
                .clip(CircleShape),
            textStyle = DesignKitTheme.typography.callout,
            size = DpSize(24.dp, 24.dp)
        )

        // Leaves 12dp between the 40dp avatar and the text column. With the 16dp row padding, text
        // starts 68dp from the left edge.
        Spacer(modifier = Modifier.width(12.dp))

        // Title + optional subtitle
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The enclosing column is weighted, so it takes whatever width the avatar, spacers and
            // trailing content leave. A long title is cut to one line with an ellipsis instead of
            // pushing the trailing content out of the row.
            DesignKitText(
                text = title,
                style = { body },
                color = { primaryText },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // With a null subtitle the column holds only the title, and the Row centers it
            // vertically within the 56dp height.
            if (subtitle != null) {
                // The subtitle color comes from statusTextColor, which defaults to the theme's
                // secondaryText. Callers can pass another color to tint status text.
                DesignKitText(
                    text = subtitle,
                    style = { footnote },
                    color = { statusTextColor }
                )
            }
        }

        // This 16dp gap is composed even when trailingContent is the empty default. The text
        // column therefore never reaches the right padding.
        Spacer(modifier = Modifier.width(16.dp))

        // Trailing content
        trailingContent()
    }
}

/**
 * Overload accepting plain String title.
 */
@Composable
fun NewChatConversationItem(
    type: AvatarType,
    title: String,
    onTapped: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    statusTextColor: Color = DesignKitTheme.colorScheme.secondaryText,
    trailingContent: @Composable () -> Unit = {}
)

/**
 * Generic conversation row overload for plain string inputs.
 */
{
    // Null stays null through the let, so a missing subtitle still means no second line. A
    // subtitle such as "2 subscribers" becomes an AnnotatedString with no styling spans.
    NewChatConversationItem(
        type = type,
        title = AnnotatedString(title),
        onTapped = onTapped,
        modifier = modifier,
        subtitle = subtitle?.let { AnnotatedString(it) },
        statusTextColor = statusTextColor,
        trailingContent = trailingContent
    )
}

/**
 * User row with add/disclosure affordance.
 */
@Composable
fun NewChatUserItem(
    user: AvatarUser,
    onTapped: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    isRegistered: Boolean = true
) {
    // The row title is the user's fullName, and the subtitle passes through unchanged. The default
    // statusTextColor is used.
    NewChatConversationItem(
        type = AvatarType.User(user),
        title = user.fullName,
        onTapped = onTapped,
        modifier = modifier,
        subtitle = subtitle
    ) {
        // Registered users get a tertiary-colored plus button, and others get a proBlue disclosure
        // button. Both buttons call the same onTapped as the row, so tapping the button or the row
        // has the same effect.
        if (isRegistered) {
            ExtraSmallButton(
                onClick = onTapped,
                colors = tertiaryButtonColors()
            ) {
                C4cIcons.plus()
            }
        } else {
            ExtraSmallButton(
                onClick = onTapped,
                colors = proBlueButtonColors()
            ) {
                C4cIcons.disclosure()
            }
        }
    }
}

/**
 * Group row with optional member count subtitle.
 */
@Composable
fun NewChatGroupItem(
    title: String,
    onTapped: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    memberCount: Int? = null
) {
    // The subtitle argument is never shown as text. The visible second line comes only from
    // memberCount.
    val type = AvatarType.Group(title = title, imageUrl = null)
    // A non-null count is formatted into the new_chat_group_members resource. For example,
    // memberCount 14 is passed as the format argument. A null count leaves subtitleText null. The
    // trailing disclosure icon has no button, so only the row itself reacts to taps.
    val subtitleText = memberCount?.let { stringResource(R.string.new_chat_group_members, it) }
    NewChatConversationItem(
        type = type,
        title = title,
        onTapped = onTapped,
        modifier = modifier,
        subtitle = subtitleText,
        trailingContent = { C4cIcons.disclosure() }
    )
}

/**
 * Sharecast row with optional subscriber count subtitle.
 */
@Composable
fun NewChatSharecastItem(
    title: String,
    onTapped: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subscriberCount: Int? = null
) {
    // As with groups, subtitle is not shown. The visible text comes only from subscriberCount,
    // and a null count means no second line.
    val type = AvatarType.ShareCast(title = title, imageUrl = null)
    // This works the same way as the group count, using new_chat_sharecast_subscribers. No
    // trailingContent is passed, so the row ends with only the 16dp spacer and no trailing
    // element.
    val subtitleText = subscriberCount?.let { stringResource(R.string.new_chat_sharecast_subscribers, it) }
    NewChatConversationItem(
        type = type,
        title = title,
        onTapped = onTapped,
        modifier = modifier,
        subtitle = subtitleText
    )
}

/**
 * Renders the base row with a plus button, passing the avatar type and title directly rather than
 * going through NewChatUserItem.
 */
@DesignKitPreviews
@Composable
fun NewChatConversationItem_User_Preview() {
    // The theme wrapper supplies the DesignKitTheme values that the row reads for its default
    // subtitle color and its text styles.
    DesignKitTheme {
        NewChatConversationItem(
            type = C4cPreviewData.avatarUser,
            title = "Casey Morgan",
            onTapped = {},
            subtitle = "1 not registered"
        ) {
            ExtraSmallButton(
                onClick = {},
                colors = tertiaryButtonColors()
            ) {
                C4cIcons.plus()
            }
        }
    }
}

/**
 * Shows the proBlue disclosure button variant with no subtitle, so the title line is the only text
 * and is vertically centered.
 */
@DesignKitPreviews
@Composable
fun NewChatConversationItem_UnregisteredUser_Preview() {
    DesignKitTheme {
        NewChatConversationItem(
            type = C4cPreviewData.avatarUser,
            title = C4cPreviewData.sampleUserName,
            onTapped = {}
        ) {
            ExtraSmallButton(
                onClick = {},
                colors = proBlueButtonColors()
            ) {
                C4cIcons.disclosure()
            }
        }
    }
}

/**
 * This group preview passes a literal subtitle and a plus button. NewChatGroupItem instead derives
 * the subtitle from memberCount and shows a bare disclosure icon.
 */
@DesignKitPreviews
@Composable
fun NewChatConversationItem_Group_Preview() {
    DesignKitTheme {
        NewChatConversationItem(
            type = AvatarType.Group(title = "Rugby", imageUrl = null),
            title = "Rugby",
            onTapped = {},
            subtitle = "14 group members"
        ) {
            ExtraSmallButton(
                onClick = {},
                colors = tertiaryButtonColors()
            ) {
                C4cIcons.plus()
            }
        }
    }
}

/**
 * This sharecast preview includes a trailing plus button, while NewChatSharecastItem composes no
 * trailing content.
 */
@DesignKitPreviews
@Composable
fun NewChatConversationItem_Sharecast_Preview() {
    DesignKitTheme {
        NewChatConversationItem(
            type = AvatarType.ShareCast(title = "ShareCast", imageUrl = null),
            title = "ShareCast",
            onTapped = {},
            subtitle = "53 subscribers"
        ) {
            ExtraSmallButton(
                onClick = {},
                colors = tertiaryButtonColors()
            ) {
                C4cIcons.plus()
            }
        }
    }
}

/**
 * Uses a Group avatar type with subscriber wording in the subtitle. The avatar type and the
 * subtitle text are set independently of each other.
 */
@DesignKitPreviews
@Composable
fun NewChatConversationItem_Birthday_Preview() {
    DesignKitTheme {
        NewChatConversationItem(
            type = AvatarType.Group(title = "Birthdays", imageUrl = null),
            title = "Birthdays",
            onTapped = {},
            subtitle = "2 subscribers"
        ) {
            ExtraSmallButton(
                onClick = {},
                colors = tertiaryButtonColors()
            ) {
                C4cIcons.plus()
            }
        }
    }
}
