/*
 * Renders the suggested-friends empty state: a heading, an explanation, an illustration and two
 * pill-shaped invite buttons, stacked in a centered column that scrolls.
 * SuggestedFriendsEmptyState lays out the screen and hands each caller callback unchanged to the
 * private InviteButton. InviteButton draws an icon and a label in one content color on a given
 * background. The preview shows the screen inside DesignKitTheme with empty callbacks.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R

@Composable
fun SuggestedFriendsEmptyState(
    onInviteFromContactsClicked: () -> Unit,
    onInviteWithLinkClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize with verticalScroll lets the content scroll when it is taller than the available
    // height, so both buttons stay reachable. Arrangement.Top adds no gaps of its own, so all
    // vertical spacing comes from the paddings and spacers below.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only a top padding is set here, which sets the 32dp gap between the column's top edge
        // and the heading.
        DesignKitText(
            text = stringResource(id = R.string.suggested_friend_invite_friends),
            style = { bodyBold },
            color = { LightTheme.primaryText },
            modifier = Modifier.padding(
                top = 32.dp,
            ),
        )
        // The 24dp side padding with centered alignment keeps wrapped lines of the explanation
        // centered and away from the screen edges.
        DesignKitText(
            text = stringResource(id = R.string.suggested_friend_when_they_join),
            style = { callout },
            color = { LightTheme.primaryText },
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                horizontal = 24.dp,
            ),
        )
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(id = R.drawable.suggested_friends_empty_state_image),
            contentDescription = null,
        )
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        // Because fillMaxWidth comes before padding, the button spans the full width minus 32dp on
        // each side. It calls onInviteFromContactsClicked on each tap.
        InviteButton(
            onClick = onInviteFromContactsClicked,
            backgroundColor = DesignKitColor.blue,
            contentColor = DesignKitColor.white,
            iconRes = R.drawable.add_contact,
            label = stringResource(id = co.prisator.marcopolo.R.string.suggested_friend_invite_from_contacts),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
        )
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        // This second button has the same shape and width, but it swaps colors: the theme's
        // tertiary text color fills it and the primary text color tints the icon and label.
        InviteButton(
            onClick = onInviteWithLinkClicked,
            backgroundColor = LightTheme.tertiaryText,
            contentColor = LightTheme.primaryText,
            iconRes = R.drawable.ic_link,
            label = stringResource(id = co.prisator.marcopolo.R.string.suggested_friend_invite_link),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
        )
    }
}

/**
 * The caller's modifier is applied first, so width and padding set by the caller wrap this
 * button's fixed styling.
 */
@Composable
private fun InviteButton(
    onClick: () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    iconRes: Int,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: clip comes before background, so the fill takes the circle
    // shape. clickable comes after clip, so the touch ripple is clipped to the same shape.
    Row(
        modifier = modifier
            .height(48.dp)
            .clip(Shape.circleShape)
            .background(backgroundColor)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description because the label text next to it already says what the
        // button does.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = contentColor,
            modifier = Modifier.size(24.dp),
        )
        // An 8dp spacer between the 24dp icon and the label keeps the pair centered as one group.
        Spacer(
            modifier = Modifier.size(8.dp),
        )
        Text(
            text = label,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            color = contentColor,
        )
    }
}

/**
 * The preview passes no-op lambdas, so taps in the preview do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun SuggestedFriendsEmptyStatePreview() {
    DesignKitTheme {
        SuggestedFriendsEmptyState(
            onInviteFromContactsClicked = {},
            onInviteWithLinkClicked = {},
        )
    }
}
