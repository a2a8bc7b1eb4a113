package co.prisator.aiActivityCenter.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.composable
import co.prisator.aiActivityCenter.di.aiActivityCenterComponent
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.aiActivityCenter.mocks.MockTranscriptDetailsViewModel
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsScreen
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModelIntf
import co.prisator.common.conversation.menu.ConversationMenuController
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.colorScheme
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.navigation.core.DefaultNavigator
import co.prisator.designsystem.navigation.widgets.SlideNavHost

/**
 * Composable that displays the AI Activity Center in a modal bottom sheet.
 */
@Composable
private fun AiActivityCenterModalScreen(
    viewModel: AiActivityCenterViewModelIntf,
    onDismiss: () -> Unit,
    handleExternalNavigation: (NavigationAction) -> Unit,
    menuController: ConversationMenuController,
    conversationId: Long,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    // Remembered so the back stack survives recomposition. It always starts at the activity center
    // list.
    val navigator = remember { DefaultNavigator<AiActivityRoute>(AiActivityRoute.AiActivityCenter) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        containerColor = colorScheme.backgroundLight,
        contentWindowInsets = { WindowInsets.navigationBars },
    ) {
        // Fixed at 85% of the available height so both screens share one sheet size.
        SlideNavHost(
            navigator = navigator,
            modifier =
                Modifier
                    .fillMaxHeight(0.85f)
                    .fillMaxWidth(),
        ) {
            composable(AiActivityRoute.AiActivityCenter.path) {
                // Both destinations register this, so external navigation reaches the caller
                // whichever screen is on top.
                co.prisator.designsystem.common.LaunchedConsume(
                    onEach = { handleExternalNavigation(it) },
                )
                AiActivityCenterScreen(
                    viewModel = viewModel,
                    onDismiss = onDismiss,
                    onItemSelected = { details ->
                        navigator.navigate(AiActivityRoute.TranscriptDetails(details))
                    },
                    menuController = menuController,
                    conversationId = conversationId,
                )
            }

            // This pattern must match the path that AiActivityRoute.TranscriptDetails produces, or
            // navigating to a details route finds no destination. A missing argument becomes an
            // empty MessageXid rather than failing here.
            composable("transcript_details/{messageXid}") { backStackEntry ->
                val messageXid = backStackEntry.arguments?.getString("messageXid").orEmpty()
                val detailsViewModel = rememberTranscriptDetailsViewModel(MessageXid(messageXid))
                co.prisator.designsystem.common.LaunchedConsume(
                    onEach = { handleExternalNavigation(it) },
                )

                // Dismissing details pops back to the list instead of closing the sheet.
                TranscriptDetailsScreen(
                    viewModel = detailsViewModel,
                    onDismiss = { navigator.pop() },
                )
            }
        }
    }
}

@Composable
private fun rememberTranscriptDetailsViewModel(messageXid: MessageXid): TranscriptDetailsViewModelIntf =
    if (LocalInspectionMode.current) {
        MockTranscriptDetailsViewModel()
    } else {
        val component = LocalContext.current.aiActivityCenterComponent
        // Under navigation-compose the ViewModel is scoped to this back stack entry. The factory
        // runs only when that entry has no ViewModel yet, so messageXid is captured once per
        // entry.
        viewModel<TranscriptDetailsViewModelIntf> { component.transcriptDetailsViewModel(messageXid) }
    }

@ThemePreviews
@Composable
private fun Preview_AiActivityCenterModalScreen() {
    DesignKitTheme {
        AiActivityCenterModalScreen(
            viewModel = MockAiActivityCenterViewModel(),
            onDismiss = {},
            handleExternalNavigation = {},
            menuController = rememberPreviewConversationMenuController(),
            conversationId = 0L,
        )
    }
}
