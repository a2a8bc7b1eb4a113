/*
 * Draws one row for a plan member: an avatar, the name, and then either a "you" label under the
 * name or a chat button. The isSelf flag chooses which of the two appears, so a row never shows
 * both. The row keeps no state of its own and reports only chat taps, through onChatTapped.
 */
package co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.secondaryButtonColors
import co.prisator.designsystem.widgets.SmallContactsAvatar
import co.prisator.marcopolo.R

/**
 * The caller supplies the outer modifier, for padding for example. The avatar and text columns
 * always render, and only the label and the chat button depend on isSelf.
 */
@Composable
fun ProPlanPeopleItem(
    modifier: Modifier = Modifier,
    avatarUrl: String?,
    userTitle: String,
    subscriptionLevel: UserSubscriptionLevel,
    isSelf: Boolean,
    onChatTapped: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar gets the name and the subscription level as well as the URL, so it can show
        // something without an image.
        SmallContactsAvatar(
            imageUrl = avatarUrl,
            name = userTitle,
            userSubscriptionLevel = subscriptionLevel,
        )

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives this column all the width left after the avatar, spacers and button, so
        // a long name is cut short instead of pushing the button off the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // With one line and no soft wrap, an overlong name ends in an ellipsis at the column
            // edge.
            Text(
                text = userTitle,
                style = DesignKitTheme.typography.body,
                color = DesignKitTheme.colorScheme.getPrimaryText(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false,
            )
            if (isSelf) {
                Text(
                    text = stringResource(R.string.you),
                    style = DesignKitTheme.typography.subHeadline,
                    color = DesignKitTheme.colorScheme.getSecondaryText(),
                )
            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        // The current user cannot chat with themselves, so their row has no button and the name
        // column takes that width as well.
        if (!isSelf) {
            SmallButton(
                onClick = onChatTapped,
                modifier = Modifier.width(132.dp),
                colors = secondaryButtonColors(),
            ) {
                Text(stringResource(R.string.chat))
            }
        }
    }
}

/**
 * Shows another member's row (isSelf false), so the chat button is visible, and the trailing
 * lambda fills onChatTapped with a no-op.
 */
@DesignKitPreviews
@Composable
fun ProPlanPeopleItem_Preview() {
    DesignKitTheme {
        ProPlanPeopleItem(
            avatarUrl = "",
            userTitle = "Sample Member Name",
            subscriptionLevel = UserSubscriptionLevel.Pro,
            isSelf = false,
        ) {}
    }
}
