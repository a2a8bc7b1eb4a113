/*
 * Draws one suggested-friend row in Compose: a circular avatar, then a column with the name and an
 * optional "new" badge, an optional status line, and a row of buttons. The status, action and wave
 * labels come from the item itself, resolved with the current Context. Clicks go back out through
 * the two callbacks, with the item passed along, so the cell keeps no state of its own. The wave
 * button appears only for Wave items whose wave text is not blank, and three previews show a
 * birthday item, a wave item that has not waved yet and one that has.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.contracts.datalayer.user.AvatarUser
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.contracts.conversation.AvatarType
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.proBlueButtonColors
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem

/**
 * The caller owns all behaviour. onActionClicked fires for every item type, while onWaveClicked
 * only ever gets a Wave. The modifier is applied to the outer row before the fill and padding.
 */
@Composable
fun SuggestedFriendCell(
    suggestedFriend: SuggestedFriendItem,
    onActionClicked: (SuggestedFriendItem) -> Unit,
    onWaveClicked: (SuggestedFriendItem.Wave) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Context is read once and shared by the three text lookups below, so they all resolve
    // against the same configuration.
    val context = LocalContext.current
    // The status may be null or blank, and in that case the line below is left out entirely rather
    // than taking up an empty line.
    val status = suggestedFriend.statusText(context)

    // The horizontal space works out as the screen width minus 32dp of padding, 64dp of avatar and
    // 16dp of spacer. On a 360dp screen that leaves 248dp for the text column.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping after size keeps the avatar a 64dp circle. The trailing lambda is empty, so
        // nothing is drawn on top of the avatar.
        AvatarView(
            avatarType = AvatarType.User(suggestedFriend.avatarUser),
            modifier = Modifier
                .size(64.dp)
                .clip(Shape.circleShape),
        ) {}
        Spacer(modifier = Modifier.width(16.dp))
        // With weight 1f the column takes whatever width the avatar and spacer leave, instead of
        // pushing them off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name gets weight 1f and a single line, so the badge keeps its natural width
                // and a long name ends in an ellipsis instead of wrapping.
                DesignKitText(
                    text = suggestedFriend.name,
                    style = { body },
                    color = { LightTheme.primaryText },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )

                if (suggestedFriend.isNewRecommendation) {
                    // Modifier order matters here. The first padding is an 8dp gap outside the red
                    // pill, and the second is inner space around the label.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .background(color = DesignKitColor.red, shape = Shape.circleShape)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    ) {
                        DesignKitText(
                            text = stringResource(R.string.suggested_friend_item_new),
                            style = { footnoteBold },
                            color = { DesignKitColor.white },
                        )
                    }
                }
            }

            if (!status.isNullOrBlank()) {
                DesignKitText(
                    text = status,
                    style = { subHeadline },
                    color = { LightTheme.secondaryText },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // Both buttons carry weight 1f, so with the wave button shown they split the width
            // evenly: (248 - 16) / 2 = 116dp each on a 360dp screen. Without it, the action button
            // fills the whole row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                SmallButton(
                    onClick = { onActionClicked(suggestedFriend) },
                    modifier = Modifier.weight(1f),
                    colors = proBlueButtonColors(),
                ) {
                    Text(
                        text = suggestedFriend.actionText(context),
                    )
                }

                // This is evaluated for every item type, but it is only used when the check below
                // passes.
                val wave = suggestedFriend.waveText(context)

                // The type check smart-casts suggestedFriend to Wave inside this block. That works
                // because it is a val parameter, and it is what lets onWaveClicked and hasWaved
                // compile here.
                if (suggestedFriend is SuggestedFriendItem.Wave && !wave.isNullOrBlank()) {
                    // Once the item has waved, the button stays visible but disabled, so it cannot
                    // fire twice for the same item.
                    SmallButton(
                        onClick = { onWaveClicked(suggestedFriend) },
                        modifier = Modifier.weight(1f),
                        enabled = !suggestedFriend.hasWaved,
                        colors = LightTheme.tertiaryButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = LightTheme.primaryText,
                        ),
                    ) {
                        Text(
                            text = wave,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The badge shows because isNewRecommendation is true. No wave button appears, because a Birthday
 * item never passes the Wave type check.
 */
@Preview(showBackground = true)
@Composable
private fun SuggestedFriendCellBirthdayPreview() {
    DesignKitTheme {
        SuggestedFriendCell(
            suggestedFriend = SuggestedFriendItem.Birthday(
                id = 1L,
                avatarUser = AvatarUser.fake(1),
                name = "Nina",
                shortName = "Nina",
                imageUrl = ImageUrl(R.drawable.avatar_head),
                isNewRecommendation = true,
                hasWishedHappyBirthday = false,
            ),
            onActionClicked = {},
            onWaveClicked = {},
        )
    }
}

/**
 * This preview has no badge, and the wave button is enabled if the item's wave text is not blank.
 */
@Preview(showBackground = true)
@Composable
private fun SuggestedFriendCellWavePreview() {
    DesignKitTheme {
        SuggestedFriendCell(
            suggestedFriend = SuggestedFriendItem.Wave(
                id = 2L,
                avatarUser = AvatarUser.fake(2),
                name = "Ada",
                imageUrl = ImageUrl(R.drawable.avatar_head),
                isNewRecommendation = false,
                joinedAt = null,
                hasWaved = false,
            ),
            onActionClicked = {},
            onWaveClicked = {},
        )
    }
}

/**
 * This matches the preview above except that hasWaved is true, which renders the wave button
 * disabled.
 */
@Preview(showBackground = true)
@Composable
private fun SuggestedFriendCellWavedPreview() {
    DesignKitTheme {
        SuggestedFriendCell(
            suggestedFriend = SuggestedFriendItem.Wave(
                id = 3L,
                avatarUser = AvatarUser.fake(3),
                name = "Joe",
                imageUrl = ImageUrl(R.drawable.avatar_head),
                isNewRecommendation = false,
                joinedAt = null,
                hasWaved = true,
            ),
            onActionClicked = {},
            onWaveClicked = {},
        )
    }
}
