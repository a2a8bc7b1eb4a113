/*
 * Shows a storyline as vertically stacked message sections under a dark top bar, driven by a view
 * model that supplies the sections and the title. The public composable reads both values and
 * finds the host activity. It then passes them to ConversationVerticalMessagesScreen along with a
 * top bar slot and click callbacks. The private top bar shows the title with a chevron and a close
 * icon. The preview renders that bar alone inside the design theme.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.common.utils.findActivity
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.LightThemePreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.designsystem.text.DesignKitText
import co.prisator.conversationscreen.R

@Composable
public fun ConversationVerticalStorylineScreen(
    viewModel: ConversationVerticalMessagesViewModelIntf,
    navigator: Navigator<ConversationVerticalMessagesRoute>,
) {
    // Sections and title are read again on each recomposition, so the callbacks below capture the
    // values from the current pass.
    val sections = viewModel.sections.collectValue()
    val title = viewModel.title.collectValue()
    // Both finish callbacks need this activity, so the screen must be hosted inside an activity's
    // composition.
    val activity = findActivity()

    // Both the close icon and the polo view button end the host activity rather than popping the
    // navigator, so leaving this screen also leaves the activity. Only reply taps go through the
    // navigator, opening that message's Threads.
    ConversationVerticalMessagesScreen(
        sections = sections,
        topBar = {
            StorylineTopBar(
                title = title,
                onBackClick = { activity.finish() }
            )
        },
        onPoloViewClick = { activity.finish() },
        onMessageReplyClick = { mxid: MessageXid -> navigator.navigate(ConversationVerticalMessagesRoute.Threads(mxid)) }
    )
}

/**
 * Material3 marks TopAppBar as experimental, so opting in is required to call it here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun StorylineTopBar(
    title: String,
    onBackClick: () -> Unit
) {
    // The close icon applies clickable before padding, so its 6 dp padding ring is part of the
    // tappable area. The bar's container uses the dark background regardless of the current theme.
    TopAppBar(
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title and chevron share the same tint, and the title is drawn in the dark
                // theme's primary text colour.
                DesignKitText(
                    text = title,
                    style = { bodyBold },
                    color = { DarkTheme.primaryText },
                )
                // The chevron has a fixed 6 by 10 dp size, and it is spaced 6 dp from the title by
                // the row's arrangement.
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron),
                    contentDescription = "",
                    modifier = Modifier.size(width = 6.dp, height = 10.dp),
                    colorFilter = ColorFilter.tint(DarkTheme.primaryText)
                )
            }
        },
        navigationIcon = {
            Image(
                painter = painterResource(id = R.drawable.ic_close_24),
                contentDescription = stringResource(id = R.string.content_description_close_button),
                modifier = Modifier
                    .clickable { onBackClick() }
                    .padding(6.dp),
                colorFilter = ColorFilter.tint(DarkTheme.primaryText)
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = DarkTheme.backgroundDark,
        )
    )
}

/**
 * The preview shows only the top bar with fixed text and a no-op close action, so it needs no view
 * model or navigator.
 */
@LightThemePreviews
@Composable
fun ConversationVerticalStorylineScreenPreview() {
    DesignKitTheme {
        StorylineTopBar(
            title = "Title",
            onBackClick = {}
        )
    }
}
