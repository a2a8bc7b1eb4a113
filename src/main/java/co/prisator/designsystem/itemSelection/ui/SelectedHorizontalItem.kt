/*
 * Shows one selected entry as a rounded avatar card, with a small circular close badge overhanging
 * its top-right corner and a shortened name centred beneath it. Tapping the badge calls onDismiss;
 * the name is cut to fit under the 64dp-wide card. The preview renders it inside DesignKitTheme.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.widgets.ChatsContactsAvatar

/**
 * Names longer than this are shortened to their first 12 characters plus "...". For example, the
 * 17-character "Alexandra Johnson" becomes "Alexandra Jo...", and a name of exactly 15 characters
 * stays whole.
 */
internal const val MAX_NAME_SIZE = 15

@Composable
fun SelectedHorizontalItem(
    name: String,
    avatarUrl: String?,
    subscriptionLevel: UserSubscriptionLevel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box's TopStart alignment places the avatar, and the badge overrides it with its own
        // TopEnd align.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            ChatsContactsAvatar(
                modifier = Modifier
                    .size(width = 64.dp, height = 80.dp)
                    .clip(shape = Shape.medium),
                imageUrl = avatarUrl,
                name = name,
                userSubscriptionLevel = subscriptionLevel,
            )
            // The offset comes after size, so the 22dp circle moves 6dp right and 6dp up, past the
            // avatar's corner. Shadow, background and the click area then follow it to that
            // position.
            Image(
                modifier = Modifier
                    .size(22.dp)
                    .offset(x = 6.dp, y = -6.dp)
                    .shadow(elevation = 2.dp, shape = CircleShape)
                    .background(
                        color = DesignKitTheme.colorScheme.backgroundLight,
                        shape = CircleShape
                    )
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onDismiss),
                painter = painterResource(id = R.drawable.ic_close_mini_16),
                colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primaryText),
                contentDescription = null,
            )
        }
        Spacer(Modifier.size(4.dp))
        Text(
            text = remember(name) {
                if (name.length > MAX_NAME_SIZE) name.take(12) + "..." else name
            },
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.footnote,
        )
    }
}

@DesignKitPreviews
@Composable
fun SelectedUserView_Preview() {
    // The item reads DesignKitTheme.colorScheme and typography, so it must be composed inside this
    // theme.
    DesignKitTheme {
        SelectedHorizontalItem(
            name = "John Doe",
            avatarUrl = null,
            subscriptionLevel = UserSubscriptionLevel.None,
            onDismiss = { }
        )
    }
}
