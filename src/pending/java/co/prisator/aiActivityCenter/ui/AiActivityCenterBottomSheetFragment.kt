package co.prisator.aiActivityCenter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.di.requireAiActivityCenterComponent
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.common.conversation.menu.ConversationMenuController
import co.prisator.common.conversation.menu.ConversationMenuProvider
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.GlobalConversationNavHost
import co.prisator.common.navigation.GlobalConversationNavigationFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet container for the AI Activity Center modal content.
 */
class AiActivityCenterBottomSheetFragment : BottomSheetDialogFragment() {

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
            return AiActivityCenterBottomSheetFragment().apply {
                // Only the raw id and the enum name go into the bundle, so both survive process
                // death and are read back by the lazy properties.
                arguments = bundleOf(
                    ARG_CONVERSATION_ID to conversationId.value,
                    ARG_REFERRER to referrer.name,
                )
            }
        }

        fun show(
            activity: FragmentActivity,
            conversationId: ConversationId,
            referrer: AnalyticSchema.Properties.ActivityCenterReferrer,
        ) {
            newInstance(conversationId, referrer)
                .show(activity.supportFragmentManager, TAG)
        }
    }

    private val conversationId: ConversationId by lazy {
        // getLong yields 0 when the key is absent, so a fragment built without newInstance gets
        // conversation id 0 rather than failing here.
        ConversationId(requireArguments().getLong(ARG_CONVERSATION_ID))
    }

    private val referrer: AnalyticSchema.Properties.ActivityCenterReferrer by lazy {
        // A missing referrer falls back to HOMESCREEN, but a stored name that matches no enum
        // constant makes valueOf throw IllegalArgumentException.
        val name = requireArguments().getString(ARG_REFERRER, AnalyticSchema.Properties.ActivityCenterReferrer.HOMESCREEN.name)!!
        AnalyticSchema.Properties.ActivityCenterReferrer.valueOf(name)
    }

    private var navigationFlow: GlobalConversationNavigationFlow? = null
    private var menuController: ConversationMenuController? = null

    /**
     * The parent fragment is checked before the activity, so a hosting fragment's implementation
     * wins over the activity's. The !! still throws if neither implements the interface.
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
        menuController = provider!!.provideMenuController()
    }

    override fun getTheme(): Int {
        return co.prisator.aiActivityCenter.R.style.MarcoPolo_Theme_Dialog_Transparent
    }

    /**
     * The factory reads the lazy arguments, so after recreation the view model is rebuilt from the
     * saved bundle. Only AiActivityCenterViewModelIntf or its supertypes can be created; any other
     * class throws.
     */
    private val viewModel: AiActivityCenterViewModelIntf by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(AiActivityCenterViewModelIntf::class.java)) {
                    return requireAiActivityCenterComponent().aiActivityCenterViewModel(
                        conversationId = conversationId,
                        referrer = referrer,
                    ) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // menuController is already set here because onAttach always runs before onCreateView.
        return designKitContent {
            AiActivityCenterModalScreen(
                viewModel = viewModel,
                onDismiss = { dismiss() },
                onNavigationAction = ::handleExternalNavigation,
                menuController = menuController,
                conversationId = conversationId,
            )
        }
    }

    private fun handleExternalNavigation(action: NavigationAction) {
        when (action) {
            is NavigationAction.OpenMessage -> {
                navigationFlow?.onMessagePoloClicked(
                    conversationId = conversationId,
                    messageXid = action.messageXid,
                    openContext = ConversationOpenContext(
                        referrerSoi = SenderSourceOfInteraction.AI_ACTIVITY_CENTER,
                        activityCardSoi = action.source,
                    ),
                )
                // The sheet closes once the conversation opens. Sharing does not dismiss it, so it
                // is still showing when the chooser returns.
                dismiss()
            }

            is NavigationAction.ShareActionItems -> {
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
        // Drops the host's navigation flow once this fragment is destroyed.
        navigationFlow = null
    }
}
