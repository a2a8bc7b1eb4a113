/*
 * Shows a bottom sheet built with Compose that summarises one conversation, or the family group
 * when no conversation id is given, and carries out the user's choices from that sheet. The
 * arguments bundle feeds the view model factory. The view model's summaryViewEntity drives the
 * sheet's content, and its one-off action stream is routed to navigation, dialogs, activity
 * launches and menu-controller calls. The remembered visibility flag and the sheet state are
 * shared by every dismissal path and by the onAppear trigger. navigationFlow must be set from
 * outside and is cleared when the view goes, and menuControllerDelegate must be present before any
 * menu-controller call.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuController
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuControllerDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import co.prisator.monetization_ui.transcriptupsell.TranscriptsFamilyUpsellActivity
import com.prisator.home_screen.whattowatch.WhatToWatchBottomSheetComposable
import com.prisator.home_screen.whattowatch.WhatToWatchFullTranscript
import com.prisator.home_screen.whattowatch.WhatToWatchSummaryViewModel
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState
import com.prisator.home_screen.whattowatch.showToast
import co.prisator.marcopolo.utils.showWebLink
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Hosted as a child of a fragment that implements ConversationsListMenuControllerDelegate, which
 * onAttach depends on when the fragment is rebuilt.
 */
class WhatToWatchFragment : Fragment() {

    /**
     * Must be assigned before menuController is first read. createFragment and createFamilySheet
     * assign it, and it is not stored in the arguments bundle; a fragment that the fragment manager
     * rebuilt takes it in onAttach from its parent, the fragment that passed itself to them.
     */
    internal lateinit var menuControllerDelegate: ConversationsListMenuControllerDelegate

    /**
     * The guard keeps a delegate already passed in through a factory. requireParentFragment throws
     * when the fragment has no parent, and the cast throws when the parent does not implement the
     * delegate interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::menuControllerDelegate.isInitialized) {
            menuControllerDelegate = requireParentFragment() as ConversationsListMenuControllerDelegate
        }
    }

    /**
     * Built on first read, not at construction, so requireActivity and menuControllerDelegate are
     * only touched once the fragment is attached. The hosting activity must be a
     * BaseActionBarActivity.
     */
    private val menuController: ConversationsListMenuController by lazy {
        requireAppComponent()
            .conversationsListMenuController(
                requireActivity() as BaseActionBarActivity,
                menuControllerDelegate
            )
    }

    /**
     * Every forwarding method reads this with ?., so while it is null (before setNavigationFlow or
     * after onDestroyView) those actions do nothing.
     */
    private var navigationFlow: ConversationsListFragment.NavigationFlow? = null

    fun setNavigationFlow(navigationFlow: ConversationsListFragment.NavigationFlow?) {
        this.navigationFlow = navigationFlow
    }

    companion object {
        private const val CONVERSATION_ID_ARG = "CONVERSATION_ID"
        private const val PREVIEW_REFERRER_ARG = "PREVIEW_REFERRER"

        // Opens the sheet for the family group instead of a specific conversation id.
        private const val FORCE_FAMILY_GROUP = "FORCE_FAMILY_GROUP"

        /**
         * Stores the id as a Long and the referrer as its ordinal; FORCE_FAMILY_GROUP is left
         * unset, so onCreateView reads it as false.
         */
        fun createFragment(
            conversationId: Long,
            previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
            menuControllerDelegate: ConversationsListMenuControllerDelegate
        ): WhatToWatchFragment =
            WhatToWatchFragment().apply {
                arguments = Bundle().apply {
                    putLong(CONVERSATION_ID_ARG, conversationId)
                    putInt(PREVIEW_REFERRER_ARG, previewReferrer.ordinal)
                }
                this.menuControllerDelegate = menuControllerDelegate
            }

        /**
         * Puts no conversation id in the bundle, so onCreateView falls back to -1 for it and
         * passes forceFamilyGroup = true to the view model factory.
         */
        fun createFamilySheet(
            previewReferrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
            menuControllerDelegate: ConversationsListMenuControllerDelegate
        ): WhatToWatchFragment =
            WhatToWatchFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(FORCE_FAMILY_GROUP, true)
                    putInt(PREVIEW_REFERRER_ARG, previewReferrer.ordinal)
                }
                this.menuControllerDelegate = menuControllerDelegate
            }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // -1 is the fallback when CONVERSATION_ID_ARG is absent, which is the case for sheets
            // made by createFamilySheet.
            val conversationId = requireArguments().getLong(CONVERSATION_ID_ARG, -1)
            val forceFamilyGroup = requireArguments().getBoolean(FORCE_FAMILY_GROUP, false)
            // For example, a stored ordinal of 2 resolves to enumConstants[2]. If the int is
            // missing, getInt yields -1, takeIf turns it into null and the serializable entry is
            // read instead. The !! demands that one of the two be present.
            val bundle = requireArguments()
            // The referrer is stored as its ordinal, with a serialized value as fallback
            val previewReferrer = (
                bundle.getInt(PREVIEW_REFERRER_ARG, -1).takeIf { it != -1 }
                    ?.let { AnalyticSchema.Properties.ConvoPreviewReferrer::class.java.enumConstants?.get(it) }
                    ?: bundle.getSerializable(PREVIEW_REFERRER_ARG) as AnalyticSchema.Properties.ConvoPreviewReferrer?
                )!!

            // Ties disposal of the composition to the destruction of the view tree's lifecycle,
            // rather than to the view being detached from its window.
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                MaterialTheme {
                    // Saveable, so a sheet the user has closed stays closed when the state is
                    // restored. It starts as true, so a new fragment opens with the sheet showing.
                    val showBottomSheetState = rememberSaveable { mutableStateOf(true) }
                    // With partial expansion skipped, the sheet moves only between hidden and
                    // fully expanded.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    val coroutineScope = rememberCoroutineScope()
                    val component = requireAppComponent()

                    // viewModel() returns any instance already in the store, so the factory, and
                    // with it the id, family flag and referrer, only takes effect when the model
                    // is first created.
                    val model = viewModel<WhatToWatchSummaryViewModel>(
                        factory = component.whatToWatchSummaryViewModelFactory(
                            conversationId = conversationId,
                            forceFamilyGroup = forceFamilyGroup,
                            previewReferrer = previewReferrer
                        )
                    )

                    // Collected only while the lifecycle is at least STARTED; each new state
                    // recomposes the sheet and re-evaluates the snapshotFlow below.
                    val whatToWatchState by model.summaryViewEntity.collectAsStateWithLifecycle()

                    val navController = rememberNavController()

                    // Clears the visibility flag first, so the composable gets visible = false and
                    // the onAppear trigger goes false at once. The suspend hide() animation then
                    // runs in the composition's scope. The Job it returns is ignored by all
                    // callers.
                    val dismissBottomSheet = {
                        coroutineScope.launch {
                            showBottomSheetState.value = false
                            sheetState.hide()
                        }
                    }
                    // Maps each kind of action from the view model to one of this fragment's
                    // methods; actions that change data pair a view model call with
                    // dismissBottomSheet.
                    model.action.consume(coroutineScope) { action ->
                        when (action) {
                            is WhatToWatchSummaryViewModel.Action.OpenContactUs ->
                                openContactUs(
                                    action.messageXid,
                                    action.contactUsSource,
                                    action.fullTranscriptAvailable,
                                    action.transcriptSummaryAvailable
                                )

                            is WhatToWatchSummaryViewModel.Action.OpenPolo ->
                                openPolo(
                                    action.conversationId,
                                    action.sourceOfInteraction,
                                    action.source,
                                    action.messageXid.value
                                )

                            is WhatToWatchSummaryViewModel.Action.OpenTestBot ->
                                openTestBot(action.id.value)

                            is WhatToWatchSummaryViewModel.Action.ShowToast ->
                                showToast(this.context, action.message)

                            is WhatToWatchSummaryViewModel.Action.DismissAndShowToast -> {
                                // The toast is shown before the sheet starts hiding.
                                showToast(this.context, action.message)
                                dismissBottomSheet()
                            }

                            is WhatToWatchSummaryViewModel.Action.ShowWebLink -> showWebLink(action.webLinkData)

                            is WhatToWatchSummaryViewModel.Action.EditGroup -> editGroup(action.conversationId)

                            is WhatToWatchSummaryViewModel.Action.StartGroup -> startGroup(action.conversationId)

                            is WhatToWatchSummaryViewModel.Action.AddFavorite -> addFavorite(action.conversationId)

                            is WhatToWatchSummaryViewModel.Action.RemoveFavorite -> removeFavorite(action.conversationId)

                            is WhatToWatchSummaryViewModel.Action.DirectPurchase -> startDirectPurchase()

                            is WhatToWatchSummaryViewModel.Action.ShowPlanOptions -> showPlanOptions()

                            is WhatToWatchSummaryViewModel.Action.ShowUpsellTakeOver -> showUpsellTakeOver(action.referrer)

                            is WhatToWatchSummaryViewModel.Action.ShowConfirmDeleteTestBotDialog -> {
                                // Deletion and dismissal happen only from the dialog's positive
                                // button; cancelling leaves both the bot and the sheet as they
                                // were.
                                showConfirmDeleteTestBotDialog {
                                    model.onConfirmDeleteTestBotClicked()
                                    dismissBottomSheet()
                                }
                            }

                            is WhatToWatchSummaryViewModel.Action.CreateFamilyGroup -> createFamilyGroup()

                            is WhatToWatchSummaryViewModel.Action.ShowConfirmDeleteFamilyGroupDialog -> {
                                // As with the test bot, the family group is removed and the sheet
                                // closed only after the user confirms.
                                showConfirmDeleteFamilyGroupDialog {
                                    model.onConfirmDeleteFamilyGroup()
                                    dismissBottomSheet()
                                }
                            }

                            is WhatToWatchSummaryViewModel.Action.OpenTranscript -> openTranscript(navController, action.messageXid.value)
                        }
                    }

                    // Call onAppear whenever the bottom sheet is visible, and the entity state is Loaded
                    LaunchedEffect(conversationId) {
                        // Both values are snapshot state, so the flow re-emits when either
                        // changes. distinctUntilChanged plus filter make onAppear fire once per
                        // false-to-true edge. For example, Loading to Loaded while visible calls
                        // it once, and a later Loaded state while still visible does not. Closing
                        // and reopening would call it again.
                        snapshotFlow { showBottomSheetState.value && whatToWatchState is WhatToWatchState.Loaded }
                            .distinctUntilChanged()
                            .filter { it }
                            .collect {
                                model.onAppear()
                            }
                    }

                    // navController is passed in so the sheet's own NavHost can follow the
                    // transcript route that openTranscript navigates to. visible and
                    // bottomSheetState come from the shared state above.
                    WhatToWatchBottomSheetComposable(
                        navHostController = navController,
                        whatToWatchState = whatToWatchState,
                        viewModel = model,
                        showConversationMenu = { v ->
                            menuController.showConversationMenu(
                                view = v,
                                conversationId = conversationId,
                                referrer = AnalyticSchema.Properties.MenuReferrer.CONVO_PREVIEW_HEADER,
                                menuItemClickedListener = { item ->
                                    if (item.itemId == R.id.home_conversation_menu_delete_chat) {
                                        // Only the delete-chat item closes the sheet; other menu
                                        // items leave it open.
                                        dismissBottomSheet()
                                    }
                                },
                                onDismissed = { }
                            )
                        },
                        visible = showBottomSheetState.value,
                        bottomSheetState = sheetState,
                        dismiss = { dismissBottomSheet() }
                    )
                }
            }
        }
    }

    /**
     * Appends the message id as a route segment; for example, an id "abc" gives "<route>/abc".
     */
    private fun openTranscript(navController: NavHostController, messageXid: String) {
        navController.navigate("${WhatToWatchFullTranscript.route}/$messageXid")
    }

    /**
     * Uses the destructive-positive dialog style. The negative button has no listener, so it only
     * closes the dialog, and onConfirm runs solely from the positive button.
     */
    private fun showConfirmDeleteFamilyGroupDialog(onConfirm: () -> Unit) {
        AlertDialog.Builder(
            this.requireActivity(),
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(getString(R.string.remove_family_group_tile_title))
            .setMessage(getString(R.string.remove_family_group_tile_prompt))
            .setPositiveButton(
                getString(R.string.remove_family_group_tile_remove)
            ) { _, _ ->
                onConfirm()
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    /**
     * Forwards to the navigation flow; nothing happens when none is set.
     */
    private fun createFamilyGroup() {
        this.navigationFlow?.onCreateFamilyGroupClicked()
    }

    /**
     * The body text is a format string filled with the bot's display name from resources.
     */
    private fun showConfirmDeleteTestBotDialog(onConfirm: () -> Unit) {
        AlertDialog.Builder(
            this.requireActivity(),
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(R.string.home_conversation_menu_delete_chat)
            .setMessage(
                getString(
                    R.string.delete_or_block_delete_polobot_message,
                    getString(R.string.conversation_polobot_name)
                )
            )
            .setPositiveButton(R.string.delete) { _, _ ->
                onConfirm()
            }
            .setNegativeButton(R.string.cancel, null).create().show()
    }

    /**
     * Opens the test bot as an ordinary conversation, tagging both the sender interaction source
     * and the open source as CONVO_PREVIEW_SUMMARY.
     */
    private fun openTestBot(id: Long) {
        this.navigationFlow?.onConversationClicked(
            ConversationId(id),
            ConversationOpenContext(
                SenderSourceOfInteraction.CONVO_PREVIEW_SUMMARY,
                AnalyticSchema.Properties.ConversationOpenSource.CONVO_PREVIEW_SUMMARY
            )
        )
    }

    /**
     * Launches the upsell from this fragment, passing the referrer the view model supplied.
     */
    private fun showUpsellTakeOver(referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) {
        TranscriptsFamilyUpsellActivity.start(this, referrer)
    }

    /**
     * Cleared before super.onDestroyView, so the host has to call setNavigationFlow again after a
     * new view is created.
     */
    override fun onDestroyView() {
        this.navigationFlow = null
        super.onDestroyView()
    }

    /**
     * Always opens the Transcript offer with the truncated-transcript referrer, whatever the sheet
     * was showing.
     */
    private fun showPlanOptions() {
        val context = this.requireContext()
        startActivity(
            PickPlanActivity.buildStartIntent(
                context,
                PickPlanViewModel.Offer.Transcript,
                AnalyticSchema.Properties.SubPlusOfferReferrer.CONVO_PREVIEW_TRANSCRIPT_TRUNCATED
            )
        )
    }

    /**
     * Builds a fixed purchase, the yearly family plan with a seven-day trial, and hands it to the
     * transparent upsell activity. The activity is started from the host activity's context.
     */
    private fun startDirectPurchase(
    ) {
        val purchase = SubscriptionPurchase.create(
            Product.PLUS_FAMILY_YEARLY,
            FreeTrial.DAYS_7,
            AnalyticSchema.Properties.SubPlusOfferReferrer.CONVO_PREVIEW_TRANSCRIPT_TRUNCATED,
            paidProductManager = this.requireAppComponent().paidProductManager
        )
        startActivity(TransparentUpsellActivity.buildStartIntent(this.requireActivity(), purchase))
    }

    /**
     * Hands the conversation, the message id and both analytics sources to the navigation flow,
     * which does the actual opening.
     */
    private fun openPolo(
        conversationId: Long,
        sourceOfInteraction: SenderSourceOfInteraction,
        conversationOpenSource: AnalyticSchema.Properties.ConversationOpenSource,
        messageXid: String
    ) {
        this.navigationFlow?.onMessagePoloClicked(
            ConversationId(conversationId),
            messageXid,
            ConversationOpenContext(sourceOfInteraction, conversationOpenSource)
        )
    }

    /**
     * Only messageXid is forwarded to the contact screen, which is started for a result.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun openContactUs(
        messageXid: MessageXid,
        contactUsSource: ContactUsSource,
        fullTranscriptAvailable: Boolean,
        transcriptSummaryAvailable: Boolean
    ) {
        val context = requireContext()
        startActivityForResult(ContactUsActivity.buildStartIntent(context, messageXid), 25)
    }

    /**
     * queryById takes an Int, so the Long id is narrowed with toInt. The query result reaches the
     * menu controller through completeOnMain, and the !! requires that a conversation was found.
     */
    private fun editGroup(conversationId: Long) {
        Conversation
            .queryById(conversationId.toInt())
            .completeOnMain { conversation -> this.menuController.handleEditGroup(conversation!!) }
    }

    /**
     * Same lookup as editGroup, ending in the menu controller's start-group handling.
     */
    private fun startGroup(conversationId: Long) {
        Conversation
            .queryById(conversationId.toInt())
            .completeOnMain { conversation -> this.menuController.handleStartGroup(conversation!!) }
    }

    /**
     * Same lookup, then the menu controller adds the conversation to favorites.
     */
    private fun addFavorite(conversationId: Long) {
        Conversation.queryById(conversationId.toInt())
            .completeOnMain { conversation -> this.menuController.handleAddFavorite(conversation!!) }
    }

    /**
     * Removal goes through toggleConversationFavorited on the fetched conversation, not through a
     * dedicated remove call.
     */
    private fun removeFavorite(conversationId: Long) {
        Conversation.queryById(conversationId.toInt())
            .completeOnMain { conversation -> this.menuController.toggleConversationFavorited(conversation!!) }
    }
}
