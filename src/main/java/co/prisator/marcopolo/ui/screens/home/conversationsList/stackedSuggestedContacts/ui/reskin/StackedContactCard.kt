/*
 * Draws one suggested-contact card as a bordered, rounded row, with an avatar on the left, up to
 * two name lines in the middle, and Skip and Add buttons on the right. The card holds no state of
 * its own. It reads everything from the passed SuggestedContactViewEntity and hands taps back
 * through the two callbacks, so the caller decides what skipping or inviting does. A preview
 * renders the card with a fake user on a medium-toned background.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.buttons.proBlueButtonColors
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity

@Composable
fun StackedContactCard(
    contact: SuggestedContactViewEntity,
    onSkipClick: () -> Unit,
    onInviteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its size or offset wraps the whole card. The border is
    // drawn before the background, and both use Shape.large so their corners match. Padding is
    // applied last, so it insets the content inside the border and fill rather than around them.
    Row(
        modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = DesignKitColor.stackedCardBorder,
                shape = Shape.large,
            )
            .background(color = LightTheme.backgroundLight, shape = Shape.large)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is fixed at 40dp and clipped to a circle. The empty trailing lambda adds no
        // overlay content.
        AvatarView(
            avatarType = AvatarType.User(contact.avatarUser),
            modifier = Modifier
                .size(40.dp)
                .clip(Shape.circleShape),
            textStyle = DesignKitTheme.typography.body,
        ) {}
        // weight(1f) gives the name column all the width left after the avatar and both buttons. A
        // long name is therefore cut to one ellipsized line instead of pushing the buttons off the
        // card.
        Column(
            Modifier
                .weight(1f)
                .padding(start = 12.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each name line shows only when the entity allows it. If both checks are false, the
            // column stays empty but still takes its weighted space. The first line shows title,
            // not a separate first-name field.
            if (contact.isFirstNameVisible()) {
                DesignKitText(
                    text = contact.title,
                    style = { callout },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            if (contact.isLastNameVisible()) {
                // lastName may be null, and orEmpty turns null into an empty line.
                DesignKitText(
                    text = contact.lastName.orEmpty(),
                    style = { callout },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // There is no spacer before Skip, so its gap from the names comes only from the column's
        // 8dp end padding.
        ExtraSmallButton(onClick = onSkipClick, colors = LightTheme.tertiaryButtonColors()) {
            DesignKitText(
                text = stringResource(R.string.intro_drawer_suggested_cell_skip),
                style = { callout },
            )
        }
        Spacer(Modifier.width(16.dp))
        // Add uses pro-blue colors with white text to stand out from the tertiary-styled Skip.
        ExtraSmallButton(onClick = onInviteClick, colors = proBlueButtonColors()) {
            DesignKitText(
                text = stringResource(R.string.intro_drawer_suggested_cell_add),
                style = { callout },
                color = { DesignKitColor.white },
            )
        }
    }
}

@Preview
@Composable
fun StackedContactCardPreview() {
    // The preview builds the entity from this fake user, so the name lines it shows depend on the
    // fake's first and last names.
    val user = AvatarUser.fake(id = 1)
    DesignKitTheme {
        Box(
            modifier = Modifier
                .background(LightTheme.backgroundMedium)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            StackedContactCard(
                contact = SuggestedContactViewEntity(
                    id = 1,
                    title = user.firstName.orEmpty(),
                    lastName = user.lastName,
                    photoURI = user.imageUrl,
                    avatarUser = user,
                    placeHolder = 0,
                ),
                onSkipClick = {},
                onInviteClick = {},
            )
        }
    }
}
