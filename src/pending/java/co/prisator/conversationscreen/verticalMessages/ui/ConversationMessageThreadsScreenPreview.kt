/*
 * Previews the message threads screen using a mock view model, created anew each time this lambda
 * runs, and a navigator set to the vertical messages route.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.runtime.Composable
import co.prisator.designsystem.navigation.core.DefaultNavigator

internal val conversationMessageThreadsScreenPreview: @Composable () -> Unit = {
    val viewModel = MockConversationVerticalMessagesViewModel()

    ConversationMessageThreadsScreen(
        viewModel = viewModel,
        navigator = DefaultNavigator(
            navigation = ConversationVerticalMessagesRoute.VerticalMessages,
        ),
    )
}
