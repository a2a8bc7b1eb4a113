/*
 * Shows a conversation's threads by reusing ConversationVerticalMessagesScreen with its own top
 * bar. The entry composable reads sections and title from the view model and passes them on,
 * together with the bar, a lambda that finishes the hosting Activity, and a message-selection
 * callback that does nothing. The bar shows a fixed title over the view model's title, which
 * serves as the subtitle.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.common.coroutines.collectValue
import co.prisator.common.utils.findActivity
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.R
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightThemePreviews
import co.prisator.designsystem.buttons.BackButton
import co.prisator.designsystem.navigation.core.Navigator
import co.prisator.designsystem.text.DesignKitText

@Composable
public fun ConversationMessageThreadsScreen(
    viewModel: ConversationVerticalMessagesViewModelIntf,
    navigator: Navigator<ConversationVerticalMessagesRoute>,
) {
    // Both values come from the view model's flows, so a new emission recomposes this screen with
    // fresh sections or a fresh subtitle.
    val sections = viewModel.sections.collectValue()
    val title = viewModel.title.collectValue()
    val activity: Activity = findActivity()
    // The lambdas are wrapped in remember, keyed on navigator and activity, so the same instances
    // survive recomposition until that key changes.
    ConversationVerticalMessagesScreen(
        sections,
        { ThreadsTopBar(subtitle = title, onBackClick = remember(navigator) { { navigator.pop() } }) },
        remember(activity) { { activity.finish() } },
        // Message selection is ignored on the threads screen
        remember<(MessageXid) -> Unit> { {} },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ThreadsTopBar(subtitle: String, onBackClick: () -> Unit) {
    // The bar's container uses DarkTheme.backgroundDark, and its text and back-button tint also
    // use DarkTheme colours, so the bar looks the same whatever the surrounding theme.
    TopAppBar(
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DesignKitText(text = stringResource(R.string.thread_screen_title), style = { bodyBold }, color = { DarkTheme.primaryText })
                // An empty title hides the subtitle line, leaving just the fixed screen title
                // centred in the bar.
                if (subtitle.isNotEmpty()) {
                    DesignKitText(text = subtitle, style = { footnoteBold }, color = { DarkTheme.secondaryText })
                }
            }
        },
        navigationIcon = {
            BackButton(
                onClick = onBackClick,
                modifier = Modifier.padding(6.dp),
                tint = DarkTheme.primaryText,
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = DarkTheme.backgroundDark,
        ),
    )
}

@LightThemePreviews
@Composable
public fun ConversationMessageThreadsScreenPreview() {
    DesignKitTheme {
    }
}
