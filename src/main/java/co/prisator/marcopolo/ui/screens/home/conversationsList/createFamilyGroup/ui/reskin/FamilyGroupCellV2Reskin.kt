/*
 * Builds the fixed family-group entry of the conversation list by filling ConversationCellLayout's
 * avatar, title, status and trailing-menu slots with a family image, two string resources and a
 * small tinted preview icon. Callers pass only callbacks, an optional swipe state and a modifier.
 * A preview renders the cell with every default inside DesignKitTheme.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.reskin

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.avatar.conversationShape
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.backgroundMedium
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets.ConversationCellLayout

/**
 * Every parameter has a default, so the cell can be placed with no arguments: the callbacks do
 * nothing and the swipe state is null. onViewCreated is passed to the layout as its more-action
 * handler, so it gets whatever View that layout hands over. The trailing icon has its own
 * clickable, which calls onWhatToWatchClicked apart from the row-wide onClick.
 */
@Composable
fun FamilyGroupCellV2Reskin(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onWhatToWatchClicked: () -> Unit = {},
    onViewCreated: (View) -> Unit = {},
    onSwipe: (SwipeState) -> Unit = {},
    state: SwipeState? = null,
) {
    // The colours and the avatar, title and status slots are fixed here; callers only pass
    // callbacks, swipe state and modifier.
    ConversationCellLayout(
        onConversationClicked = onClick,
        onMoreActionClicked = onViewCreated,
        modifier = modifier,
        onSwipeStateChange = onSwipe,
        swipeState = state,
        backgroundColor = DesignKitTheme.colorScheme.backgroundMedium,
        swipeActionBackgroundColor = MPColor.slate,
        swipeActionContentColor = MPColor.walter,
        avatar = {
            Image(
                painter = painterResource(R.drawable.img_my_family),
                contentDescription = "",
                modifier = Modifier
                    .conversationShape()
                    .background(color = DesignKitColor.green),
                contentScale = ContentScale.Crop,
            )
        },
        title = {
            DesignKitText(
                text = stringResource(R.string.my_family),
                style = { body },
                color = { primaryText }
            )
        },
        status = {
            DesignKitText(
                text = stringResource(R.string.connect_with_loved_ones),
                style = { subHeadline },
                color = { primaryText }
            )
        },
        trailingMenu = {
        Image(
            painter = painterResource(R.drawable.ic_preview_mode),
            contentDescription = stringResource(R.string.content_description_show_what_to_watch_tab_button),
            modifier = Modifier.size(18.dp).clickable { onWhatToWatchClicked() },
            colorFilter = ColorFilter.tint(LightTheme.secondaryText),
        )
        },
    )
}

/**
 * Shows the cell with all defaults, so taps and swipes do nothing and the swipe state starts as
 * null.
 */
@Preview(showBackground = true)
@Composable
fun FamilyGroupCellV2Reskin_Preview() {
    // The cell reads DesignKitTheme.colorScheme for its background, so the preview wraps it in the
    // same theme the screen uses.
    DesignKitTheme {
        FamilyGroupCellV2Reskin()
    }
}
