/*
 * Hosts the AI Activity Center as a Compose modal bottom sheet inside a BottomSheetDialogFragment.
 * The fragment stores a conversation id and referrer in its arguments. In onAttach it finds a
 * navigation host and a menu provider in its parent fragment or its activity, and it builds its
 * view model through the DI component. onCreateView renders AiActivityCenterModalScreen, a
 * two-route nav host holding the center screen and transcript details. Navigation actions emitted
 * by either view model come back to the fragment, which either opens the message in the
 * conversation flow and dismisses, or launches a share chooser.
 */
package co.prisator.aiActivityCenter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.composable

import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.di.aiActivityCenterComponent
import co.prisator.aiActivityCenter.di.requireAiActivityCenterComponent
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.aiActivityCenter.mocks.MockAiActivityCenterViewModel
import co.prisator.aiActivityCenter.mocks.MockTranscriptDetailsViewModel
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsScreen
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModelIntf
import co.prisator.common.conversation.menu.ConversationMenuController
import co.prisator.common.conversation.menu.ConversationMenuProvider
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.GlobalConversationNavHost
import co.prisator.common.navigation.GlobalConversationNavigationFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.colorScheme
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.designsystem.navigation.core.DefaultNavigator
import co.prisator.designsystem.navigation.widgets.SlideNavHost
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet container for the AI Activity Center modal content.
 */
class AiActivityCenterBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * TAG is the fragment-manager tag used by show; the ARG keys must match between newInstance
     * and the lazy readers below.
     */
    companion object {
        private const val TAG = "AiActivityCenterBottomSheet"
        private const val ARG_CONVERSATION_ID = "conversation_id"
        private const val ARG_REFERRER = "referrer"

        /**
         * Creates a new instance of the bottom sheet fragment.
         *
         * @param conversationId The conversation to display AI Activity Center for
         * @param referrer Where the user came from (for analytics tracking)
         */
        fun newInstance(
            conversationId: ConversationId,
            referrer: AnalyticSchema.Properties.ActivityCenterReferrer,
        ): AiActivityCenterBottomSheetFragment {
            // Arguments hold only a long and the enum name, so the fragment can be rebuilt from
            // its saved arguments after process or configuration recreation.
            return AiActivityCenterBottomSheetFragment().apply {
                arguments = bundleOf(
                    ARG_CONVERSATION_ID to conversationId.value,
                    ARG_REFERRER to referrer.name,
                )
            }
        }

        /**
         * Convenience entry that builds the fragment and shows it on the activity's
         * supportFragmentManager under TAG.
         */
        fun show(
            activity: FragmentActivity,
            conversationId: ConversationId,
            referrer: AnalyticSchema.Properties.ActivityCenterReferrer,
        ) {
            newInstance(conversationId, referrer)
                .show(activity.supportFragmentManager, TAG)
        }
    }

    /**
     * Read lazily on first access; requireArguments throws if the fragment was created without
     * newInstance, and getLong yields 0 when the key is absent.
     */
    private val conversationId: ConversationId by lazy {
        ConversationId(requireArguments().getLong(ARG_CONVERSATION_ID))
    }

    /**
     * Falls back to HOMESCREEN when no referrer was stored; valueOf throws
     * IllegalArgumentException for a name that is not an ActivityCenterReferrer constant.
     */
    private val referrer: AnalyticSchema.Properties.ActivityCenterReferrer by lazy {
        val name = requireArguments().getString(ARG_REFERRER, AnalyticSchema.Properties.ActivityCenterReferrer.HOMESCREEN.name)!!
        AnalyticSchema.Properties.ActivityCenterReferrer.valueOf(name)
    }

    private var navigationFlow: GlobalConversationNavigationFlow? = null
    private var menuController: ConversationMenuController? = null

    /**
     * A parent fragment takes precedence over the activity for both lookups, so the sheet can be
     * shown from either; implementing both interfaces is a precondition, otherwise the !! below
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val host = (parentFragment as? GlobalConversationNavHost)
            ?: (context as? GlobalConversationNavHost)
        PlatformUtils.Assert(host != null) {
            "$context must implement ${GlobalConversationNavHost::class.simpleName}"
        }
        navigationFlow = host!!.globalConversationNavigationFlow

        val provider = (parentFragment as? ConversationMenuProvider)
            ?: (context as? ConversationMenuProvider)
        PlatformUtils.Assert(provider != null) {
            "$context must implement ${ConversationMenuProvider::class.simpleName}"
        }
        // The controller is fetched once per attach and passed into the composition on each
        // onCreateView.
        menuController = provider!!.provideMenuController()
    }

    /**
     * Replaces the default dialog theme so the Compose ModalBottomSheet draws its own container.
     */
    override fun getTheme(): Int {
        return co.prisator.aiActivityCenter.R.style.MarcoPolo_Theme_Dialog_Transparent
    }

    /**
     * The factory runs only on the first access, which happens during composition. By then
     * arguments and attach have completed. Requests for any class not assignable from
     * AiActivityCenterViewModelIntf throw, and the instance is scoped to this fragment.
     */
    private val viewModel: AiActivityCenterViewModelIntf by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(AiActivityCenterViewModelIntf::class.java)) {
                    return requireAiActivityCenterComponent().aiActivityCenterViewModel(
                        conversationId = conversationId.value,
                        referrer = referrer,
                    ) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The returned view renders the modal screen with the fragment's dismiss as both the
        // sheet's dismiss request and the center's back action.
        return designKitContent {
            AiActivityCenterModalScreen(
                viewModel = viewModel,
                onDismiss = { dismiss() },
                handleExternalNavigation = ::handleExternalNavigation,
                menuController = menuController,
                conversationId = conversationId,
            )
        }
    }

    /**
     * Receives actions consumed from either screen's view model; each action type is handled in
     * its own branch.
     */
    private fun handleExternalNavigation(action: NavigationAction) {
        when (action) {
            is NavigationAction.OpenMessage -> {
                // Uses the safe call, so after onDestroy clears navigationFlow the message is not
                // opened, although the sheet still dismisses.
                navigationFlow?.onMessagePoloClicked(
                    conversationId = conversationId.value,
                    messageXid = action.messageXid,
                    openContext = ConversationOpenContext(
                        sourceOfInteraction = SenderSourceOfInteraction.AI_ACTIVITY_CENTER,
                        source = action.source,
                    ),
                )
                // Dismissed only after handing off the message, so the conversation opens behind a
                // closing sheet.
                dismiss()
            }

            is NavigationAction.ShareActionItems -> {
                // Plain-text ACTION_SEND wrapped in a chooser; the sheet stays open so the user
                // returns to it after sharing.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, action.shareText)
                }
                val chooserTitle = getString(R.string.ai_activity_action_items_share_chooser_title)
                startActivity(Intent.createChooser(shareIntent, chooserTitle))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the host's flow reference so it is not held past the fragment's lifetime.
        navigationFlow = null
    }
}

/**
 * Composable that displays the AI Activity Center in a modal bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AiActivityCenterModalScreen(
    viewModel: AiActivityCenterViewModelIntf,
    onDismiss: () -> Unit,
    handleExternalNavigation: (NavigationAction) -> Unit,
    menuController: ConversationMenuController?,
    conversationId: ConversationId,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    // remember keeps the back stack across recompositions, starting on the center route; it is not
    // saved across recreation, so a rebuilt sheet restarts there.
    val navigator = remember { DefaultNavigator<AiActivityRoute>(AiActivityRoute.AiActivityCenter) }

    // With skipPartiallyExpanded the sheet opens fully expanded, and a swipe down requests
    // dismissal through onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        containerColor = colorScheme.backgroundLight,
        contentWindowInsets = { WindowInsets.navigationBars },
    ) {
        // Content height is capped at 85% of the available space, e.g. 1700 px of a 2000 px area.
        SlideNavHost(
            navigator = navigator,
            modifier =
                Modifier
                    .fillMaxHeight(0.85f)
                    .fillMaxWidth(),
        ) {
            composable(AiActivityRoute.AiActivityCenter.path) {
                // Forwards each navigation action emitted by the center view model to the
                // fragment's handler.
                co.prisator.designsystem.common.LaunchedConsume(viewModel.navigationAction) {
                    handleExternalNavigation(it)
                }
                AiActivityCenterScreen(
                    viewModel = viewModel,
                    onBackClick = onDismiss,
                    onViewTranscriptClick = { details ->
                        navigator.navigate(AiActivityRoute.TranscriptDetails(details))
                    },
                    controller = menuController,
                    conversationId = conversationId,
                )
            }

            // The messageXid path argument becomes the details key; if it is missing, orEmpty
            // turns it into an empty string rather than null.
            composable("transcript_details/{messageXid}") { backStackEntry ->
                val messageXid = backStackEntry.arguments?.getString("messageXid").orEmpty()
                // Called inside the composable route, so outside previews the view model is scoped
                // to this back-stack entry and is cleared when the entry is popped.
                val detailsViewModel = rememberTranscriptDetailsViewModel(MessageXid(messageXid))
                // Details actions share the same external handler, so opening a message from a
                // transcript also dismisses the sheet.
                co.prisator.designsystem.common.LaunchedConsume(detailsViewModel.navigationAction) {
                    handleExternalNavigation(it)
                }

                TranscriptDetailsScreen(
                    viewModel = detailsViewModel,
                    onBackClick = { navigator.pop() },
                )
            }
        }
    }
}

/**
 * Inspection mode (previews) returns a mock so no DI component is needed. Otherwise viewModel()
 * creates the instance once per owner using the factory lambda, and later recompositions reuse it
 * even if messageXid changes.
 */
@Composable
private fun rememberTranscriptDetailsViewModel(messageXid: MessageXid): TranscriptDetailsViewModelIntf =
    if (LocalInspectionMode.current) {
        MockTranscriptDetailsViewModel()
    } else {
        val component = LocalContext.current.aiActivityCenterComponent
        viewModel<TranscriptDetailsViewModelIntf> { component.transcriptDetailsViewModel(messageXid.value) }
    }

/**
 * Preview renders the sheet with mock data, no menu controller and conversation id 0, so no DI or
 * fragment is involved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@ThemePreviews
@Composable
private fun Preview_AiActivityCenterModalScreen() {
    DesignKitTheme {
        AiActivityCenterModalScreen(
            viewModel = MockAiActivityCenterViewModel(),
            onDismiss = {},
            handleExternalNavigation = {},
            menuController = null,
            conversationId = ConversationId(0),
        )
    }
}
