/*
 * Shows the home conversation list as a diffable RecyclerView. The list is filled by
 * ConversationsListViewModel through ConversationsListCellFactory, and cell taps go back to this
 * fragment through the cell factory delegate. The fragment turns those taps into calls on a
 * NavigationFlow, which it takes from its NavHost in onAttach and drops in onDetach. Once the view
 * exists, it reads view model and root navigation actions and turns them into child fragment
 * transactions, a bottom sheet, an activity launch or navigation calls. Group icon editing is
 * handed to GroupIconEditor, which also receives saved state, activity results and the storage and
 * camera permission flow.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.prisator.aiActivityCenter.ui.AiActivityCenterBottomSheetFragment
import co.prisator.common.conversation.menu.ConversationMenuController
import co.prisator.common.conversation.menu.ConversationMenuProvider
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ConversationsListFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.screens.conversation.WhatToWatchFragment
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuController
import co.prisator.marcopolo.ui.screens.home.ConversationsListMenuControllerDelegate
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain.BroadcastInvitation
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.ui.BroadcastInviteTileCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ConversationChatStateAnalyticsBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationsListDiffableItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup.ConversationListCreateGroupDiffableItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.HomeScreenEditFavoritesCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.HomeScreenFavoritesCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui.HighlightedConversationsListCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.listolderchats.ConversationListOlderChatsCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.reminders.ui.RemindersCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactsAdapter
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationViewModel
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.promptOpenPermissionSettings
import com.xwray.groupie.Item
import javax.inject.Inject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Marks the class for PermissionsDispatcher. The library provides the WithPermissionCheck wrappers
 * used for the NeedsPermission methods below, and it sends denials to the OnShowRationale and
 * OnNeverAskAgain handlers.
 */
@RuntimePermissions
class ConversationsListFragment :
    DiffableFragment<ConversationsListViewModel.Sections, ConversationsListViewModel.Type, ConversationsListCellFactory, ConversationsListViewModel>(),
    ConversationsListMenuControllerDelegate,
    ConversationsListCellFactoryDelegate,
    ConversationMenuProvider {
    /**
     * Can be implemented by the parent fragment or by the context. onAttach reads
     * conversationListNavigationFlow once, and that value is kept until onDetach.
     */
    interface NavHost {
        val conversationListNavigationFlow: NavigationFlow
    }

    /**
     * Receives the navigation requests this list makes: opening conversations, invites, group
     * creation, favorites editing and sorting, and reminders.
     */
    interface NavigationFlow {
        fun onMessagePoloClicked(
            conversationId: ConversationId,
            messageXid: String,
            openContext: ConversationOpenContext,
        )

        fun onBroadcastInviteClicked(xid: ConversationXid)

        fun onBroadcastInviteOverFlowMenuClicked(broadcastInvitation: BroadcastInvitation)

        fun onCreateGroupClicked(
            creationLocation: ConversationCreationLocation,
            inviteSource: SenderSourceOfInteraction,
        )

        fun onCreateFamilyGroupClicked()

        fun onEditFavoritesClicked()

        fun onSortFavoritesClicked()

        fun onRemindersClicked()

        fun onConversationClicked(
            cid: ConversationId,
            openContext: ConversationOpenContext,
        )

        fun onSendInviteClicked(conversation: Conversation)
    }

    // Shared with the activity, created by the app component.
    private val rootNavigationViewModel: RootNavigationViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * Supports only RootNavigationViewModel and throws for any other class. The
                 * instance is not built here; it is whatever the app component returns, and it is
                 * stored in the activity's ViewModelStore because ownerProducer is
                 * requireActivity().
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (!modelClass.isAssignableFrom(RootNavigationViewModel::class.java)) {
                        throw IllegalArgumentException("cannot create $modelClass")
                    }
                    @Suppress("UNCHECKED_CAST")
                    return requireAppComponent().getRootNavigationViewModel() as T
                }
            }
        },
    )

    /**
     * Null before onAttach and after onDetach. Every call on it uses ?., so a tap or action that
     * arrives while the fragment is detached does nothing.
     */
    private var navigationFlow: ConversationsListFragment.NavigationFlow? = null

    @Inject
    lateinit var conversationChatStateAnalyticsBuilder: ConversationChatStateAnalyticsBuilder

    @Inject
    lateinit var menuController: ConversationsListMenuController

    @Inject
    override lateinit var cellFactory: ConversationsListCellFactory

    @Inject
    lateinit var suggestedContactsAdapter: SuggestedContactsAdapter

    @Inject
    lateinit var groupIconEditor: GroupIconEditor

    /**
     * Set in onCreateView and cleared in onDestroyView. The viewBinding getter uses !!, so any
     * read outside that window throws.
     */
    private var _viewBinding: ConversationsListFragmentBinding? = null

    @Inject
    override lateinit var viewModel: ConversationsListViewModel
    /**
     * Holds the RecyclerView's default item animator, so it can be put back when older chats are
     * expanded.
     */
    private var oldClearAnimator: RecyclerView.ItemAnimator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a hosting fragment that implements NavHost wins
        // over an activity that also does.
        val navigationFlow =
            (parentFragment as? ConversationsListFragment.NavHost)
                ?: (this.context as? ConversationsListFragment.NavHost)

        // If neither the parent nor the context implements NavHost, the assertion reports it. If
        // execution continues anyway, the !! on the next line throws.
        PlatformUtils.Assert(navigationFlow != null) { "${this.context} must implement ${ConversationsListFragment.NavHost::class.simpleName}" }

        this.navigationFlow = navigationFlow!!.conversationListNavigationFlow
    }

    /**
     * Only the hidden transition is handled. Showing the fragment again does not restore a
     * preview.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Removes any fragment in the What-to-Watch container, so a preview sheet opened
            // earlier is gone when the fragment is hidden.
            childFragmentManager.findFragmentById(R.id.what_to_watch_fragment_container)?.let {
                childFragmentManager.commit { remove(it) }
            }
        }
    }

    /**
     * Goes through viewBinding, so DiffableFragment must only read it while the view exists.
     */
    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    private val viewBinding: ConversationsListFragmentBinding
        get() = _viewBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onCreateView and onViewCreated read viewModel,
        // cellFactory and the other lateinit fields. Moving it later would make those reads throw
        // UninitializedPropertyAccessException.
        requireAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _viewBinding =
            ConversationsListFragmentBinding.inflate(inflater, container, false).also {
                // The default animator is saved before it is set to null; otherwise the
                // ConversationListOlderChatsCell branch in onClick would have nothing to restore.
                oldClearAnimator = it.recyclerView.itemAnimator
                // Disables the default item animation; it is restored when older chats are shown.
                it.recyclerView.itemAnimator = null
                it.recyclerView.setBackgroundResource(R.color.design_kit_light_mode_bg_medium)
            }

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding after the view is destroyed stops the fragment from keeping the old
        // view hierarchy alive.
        _viewBinding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and adapter listeners are wired every time a view is created, after the
        // binding and the injected fields exist.
        observeViewModel()
        initListeners()
    }

    override fun onDetach() {
        super.onDetach()

        navigationFlow = null
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // The editor writes its state into the same bundle before super runs. It reads that state
        // back in onViewStateRestored.
        groupIconEditor.onSaveInstanceState(bundle)
        super.onSaveInstanceState(bundle)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        groupIconEditor.onRestoreInstanceState(savedInstanceState)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwards every result to the editor. This includes the results for request codes 18 and
        // 19, which are passed to selectFromGallery and captureFromDeviceCamera below.
        groupIconEditor.onActivityResult(requestCode, resultCode, intent)
    }

    private fun observeViewModel() {
        with(viewModel) {
            this@ConversationsListFragment.observe(stackedSuggestedContacts,
            ) {
                // Replaces the suggested-contacts adapter's content with the latest list emitted
                // by the view model.
                suggestedContactsAdapter.submitList(it)
            }

            // Maps each ConversationListActions value to a UI effect. Most cases go to a child
            // fragment, a sheet, an activity or navigationFlow.
            this@ConversationsListFragment.consume(actions,
            ) { action ->
                when (action) {
                    is ConversationListActions.OpenWhatToWatch -> {
                        // The preview fragment receives navigationFlow as it is when the action
                        // arrives, and that value may be null.
                        val fragment =
                            WhatToWatchFragment
                                .createFragment(
                                    action.cid.value,
                                    action.referrer,
                                    this@ConversationsListFragment,
                                ).also { fragment ->
                                    fragment.setNavigationFlow(navigationFlow)
                                }
                        // replace swaps out any preview already in the container, so at most one
                        // What-to-Watch fragment is there. setReorderingAllowed lets the
                        // FragmentManager optimize the transaction.
                        childFragmentManager.commit {
                            replace(R.id.what_to_watch_fragment_container, fragment)
                            setReorderingAllowed(true)
                        }

                    }

                    is ConversationListActions.OpenAiActivityCenter -> {
                        // The sheet is shown with the child fragment manager and a fixed tag, and
                        // its referrer is always HOMESCREEN.
                        AiActivityCenterBottomSheetFragment
                            .newInstance(
                                action.cid,
                                AnalyticSchema.Properties.ActivityCenterReferrer.HOMESCREEN,
                            ).show(childFragmentManager, "AiActivityCenterBottomSheet")

                    }

                    is ConversationListActions.OpenConversation -> {
                        // The raw id inside conversationIdInfo is wrapped in ConversationId before
                        // it is handed to navigation.
                        navigationFlow?.onConversationClicked(
                            ConversationId(action.conversationIdInfo.conversationId),
                            action.openContext,
                        )
                    }

                    is ConversationListActions.OpenWebview -> {
                        // The web view is started with this fragment's activity instead of going
                        // through navigationFlow.
                        val intent = WebViewActivity.buildStartIntent(requireContext(), action.title, action.url)
                        requireActivity().startActivity(intent)
                    }

                    is ConversationListActions.OpenInviteConversation -> {
                        // Sends the conversation to the host's invite flow.
                        navigationFlow?.onSendInviteClicked(action.conversation)
                    }

                }
            }

            // A root navigation request to show What-to-Watch goes through
            // onShowWhatToWatchClicked. That is the same view model call a cell uses, not a direct
            // fragment transaction.
            this@ConversationsListFragment.consume(rootNavigationViewModel.conversationListAction,
            ) { action ->
                when (action) {
                    is RootNavigationViewModel.ConversationListAction.ShowWhatToWatch -> {
                        this@ConversationsListFragment.onShowWhatToWatchClicked(action.cid.value, action.referrer)
                    }
                }
            }
        }
    }

    private fun initListeners() {
        with(suggestedContactsAdapter) {
            // The adapter reports only adapter positions. The view model maps each position to the
            // suggested contact.
            setOnSkipClicked { position -> viewModel.onSuggestedContactSkipClicked(position) }
            setOnInviteClicked { position -> viewModel.onSuggestedContactInviteClicked(position) }
        }
    }

    /**
     * A favorite opened through the delegate uses the same HOME_FAVORITES and HOME_FAVORITE
     * context as a HomeScreenFavoritesCell tap in onClick.
     */
    override fun onFavoriteClicked(cid: ConversationId) {
        navigationFlow?.onConversationClicked(
            cid,
            ConversationOpenContext(
                SenderSourceOfInteraction.HOME_FAVORITES,
                AnalyticSchema.Properties.ConversationOpenSource.HOME_FAVORITE,
            ),
        )
    }

    override fun onFavoriteEditClicked() {
        navigationFlow?.onEditFavoritesClicked()
    }

    override fun onFavoriteSortClicked() {
        navigationFlow?.onSortFavoritesClicked()
    }

    override fun onClick(
        item: Item<*>,
        view: View,
    ) {
        // Dispatches on the concrete cell type. Unknown types, and section headers other than the
        // favorites header, fall through to pass and do nothing.
        when (item) {
            is SectionHeaderView -> {
                when (item.id) {
                    ConversationsListCellFactory.ConversationListCellIds.FavoritesHeader.id -> navigationFlow?.onSortFavoritesClicked()
                    else -> pass
                }
            }

            is HomeScreenFavoritesCell -> {
                // If the cell has no model, the tap is ignored.
                item.model?.let { conversationsListFavoriteItem ->
                    navigationFlow?.onConversationClicked(
                        ConversationId(conversationsListFavoriteItem.conversationId),
                        ConversationOpenContext(
                            SenderSourceOfInteraction.HOME_FAVORITES,
                            AnalyticSchema.Properties.ConversationOpenSource.HOME_FAVORITE,
                        ),
                    )
                }
            }

            is HomeScreenEditFavoritesCell -> {
                navigationFlow?.onEditFavoritesClicked()
            }

            is RemindersCell -> {
                navigationFlow?.onRemindersClicked()
            }

            is ConversationsListDiffableItem -> {
                item.model?.let {
                    openConversation(it)
                }
            }

            is ConversationListOlderChatsCell -> {
                // Enable the default animation before updating the
                // diffable items in this case.
                recyclerView.itemAnimator = oldClearAnimator
                // The animator must be restored before the view model changes the list, so the
                // expansion animates. Nothing here sets it back to null until onCreateView runs
                // again.
                viewModel.onShowOlderChatsClicked()
            }

            is ConversationListCreateGroupDiffableItem -> {
                navigationFlow?.onCreateGroupClicked(
                    creationLocation = ConversationCreationLocation.HOME_GROUP_CREATE,
                    inviteSource = SenderSourceOfInteraction.HOME_GROUP_CREATE,
                )
            }

            is BroadcastInviteTileCell -> {
                // The broadcast tile already holds a ConversationXid, so no wrapping is needed,
                // unlike onBroadcastInvite below.
                val conversationXid = item.broadcastInvitation.xid
                navigationFlow?.onBroadcastInviteClicked(conversationXid)
            }

            is HighlightedConversationsListCell -> {
                // A highlighted cell opens its wrapped ConversationItem through openConversation,
                // so it gets the same HOME_CHATS analytics as a regular row. If the model or its
                // item is null, nothing happens.
                item.model?.conversationItem?.let { openConversation(it) }
            }

            else -> pass
        }
    }

    /**
     * Builds the open context for home chat rows. The sender source is always HOME_CHATS. The open
     * source depends on the emoji status flag: with the flag off, or with the flag on and a status
     * whose analyticProperty is null, the source is HOME_CHATS; with the flag on and a status that
     * has a property, that property is used.
     */
    private fun openConversation(conversation: ConversationItem) {
        // chatStatus and subStatusProperty are computed whatever the flag's value, so the context
        // always carries them.
        val chatStatus = conversationChatStateAnalyticsBuilder.forStatus(conversation.status)
        val subStatusProperty = conversation.subStatus.analyticProperty
        val source =
            if (FeatureManager.emojiChatCellStatusAndroid.get()) {
                conversation.status.analyticProperty
                    ?: AnalyticSchema.Properties.ConversationOpenSource.HOME_CHATS
            } else {
                AnalyticSchema.Properties.ConversationOpenSource.HOME_CHATS
            }
        navigationFlow?.onConversationClicked(
            ConversationId(conversation.conversationId),
            ConversationOpenContext(
                SenderSourceOfInteraction.HOME_CHATS,
                source,
                chatStatus,
                subStatusProperty,
            ),
        )
    }

    /**
     * Does not open anything itself. It asks the view model, whose OpenWhatToWatch action is then
     * handled in observeViewModel.
     */
    override fun onShowWhatToWatchClicked(
        conversationId: Long,
        referrer: AnalyticSchema.Properties.ConvoPreviewReferrer,
    ) {
        viewModel.onShowWhatToWatchClicked(conversationId, referrer)
    }

    /**
     * Unlike onShowWhatToWatchClicked, the family preview is opened here directly, with a fixed
     * HOMESCREEN referrer and no view model round trip.
     */
    override fun onShowFamilyPreviewClicked() {
        val fragment =
            WhatToWatchFragment
                .createFamilySheet(
                    AnalyticSchema.Properties.ConvoPreviewReferrer.HOMESCREEN,
                    this,
                ).also { fragment ->
                    fragment.setNavigationFlow(navigationFlow)
                }
        // Uses the same container and replace semantics as OpenWhatToWatch, so a family sheet
        // replaces any open preview and the reverse.
        childFragmentManager.commit {
            replace(R.id.what_to_watch_fragment_container, fragment)
            setReorderingAllowed(true)
        }
    }

    /**
     * Supplies the injected controller to ConversationMenuProvider users.
     */
    override fun provideMenuController(): ConversationMenuController = menuController

    /**
     * Left empty; the list's data comes from the view model.
     */
    override fun onReloadListData() = Unit

    override fun onConversationClicked(conversationItem: ConversationItem) {
        openConversation(conversationItem)
    }

    override fun onSwipeCell(
        conversationItem: ConversationItem,
        swipeState: SwipeState,
    ) {
        // The swipe state is sent to the view model, which owns the list state.
        viewModel.onSwipeCell(conversationItem, swipeState)
    }

    override fun onShowSwipeOverflowMenu(
        view: View,
        conversation: ConversationItem,
        onDismissed: (PopupMenu) -> Unit,
    ) {
        // The view model is told before the menu is shown. The empty lambda fills the callback
        // slot before onDismissed, and onDismissed is passed through so the swiped cell can react
        // when the PopupMenu closes.
        viewModel.onShowSwipeOverflowMenu(conversation)

        menuController.showConversationMenu(
            view,
            conversation.conversationId,
            AnalyticSchema.Properties.MenuReferrer.HOMESCREEN,
            {},
            onDismissed,
        )
    }

    override fun onShowOverflowMenu(
        view: View,
        conversationId: Long,
    ) {
        // Unlike the swipe variant, no dismiss callback is passed and the view model is not
        // notified.
        menuController.showConversationMenu(
            view,
            conversationId,
            AnalyticSchema.Properties.MenuReferrer.HOMESCREEN,
        )
    }

    override fun onHighlightedOverflowMenuClicked(
        view: View,
        conversationItem: HighlightedConversationItem,
    ) {
        menuController.showHighlightedConversationMenu(
            view,
            conversationItem,
            AnalyticSchema.Properties.MenuReferrer.HOMESCREEN,
        )
    }

    /**
     * Impressions are reported to the view model; this fragment keeps no state for them.
     */
    override fun onHighlightImpression(highlight: HighlightInfo) {
        viewModel.onHighlightImpression(highlight)
    }

    /**
     * Follows Fragment.isVisible, so it is false while the fragment is hidden or detached.
     */
    override val isShowing: Boolean get() = isVisible

    override fun onEditGroupIcon(conversation: Conversation) {
        // The listener is set before editing starts, so a picked image reaches the view model with
        // the conversation id converted to Long.
        groupIconEditor.setNewIconListener { imageXid, imageData ->
            viewModel.onConversationImageSelected(conversation.id.toLong(), imageXid, imageData)
        }

        // The first callback leads to the camera path (true) and the second to the gallery path
        // (false). Both pass through the storage permission check first.
        groupIconEditor.editGroupIcon(
            conversation,
            { _, _ ->
                checkForWritePermissionsWithPermissionCheck(true)
            },
            { _, _ ->
                checkForWritePermissionsWithPermissionCheck(false)
            },
            true,
            TileImageAnalytics.Source.Home,
        )
    }

    /**
     * A conversation without an xid does nothing. The raw xid is wrapped in ConversationXid before
     * navigation.
     */
    override fun onBroadcastInvite(conversation: Conversation) {
        conversation.xid?.let { groupXid ->
            navigationFlow?.onBroadcastInviteClicked(ConversationXid(groupXid))
        }
    }

    /**
     * Uses the same HOME_GROUP_CREATE location and source as the create-group cell in onClick.
     */
    override fun onCreateGroupClicked() {
        navigationFlow?.onCreateGroupClicked(
            ConversationCreationLocation.HOME_GROUP_CREATE,
            SenderSourceOfInteraction.HOME_GROUP_CREATE,
        )
    }

    /**
     * Left empty, like onDeleteFamilyGroup and onRegisteredUserBlocked; these delegate callbacks
     * have no effect on this screen.
     */
    override fun onCreateFamilyGroup() = Unit

    override fun onDeleteFamilyGroup() = Unit

    override fun onDismissHighlightedConversation(conversation: HighlightedConversationItem) {
        viewModel.onDismissHighlightedConversationTapped(conversation)
    }

    override fun onRegisteredUserBlocked(xid: String) = Unit

    /**
     * Runs only once CAMERA is granted. It is reached only through
     * capturePhotoWithPermissionCheck.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun capturePhoto() {
        groupIconEditor.captureFromDeviceCamera(19)
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        maxSdkVersion = Build.VERSION_CODES.Q,
    )
    /**
     * Storage permission is required only up to API level Q. The camera path chains into a second
     * check for CAMERA, so taking a photo needs both grants.
     */
    fun checkForWritePermissions(takePhoto: Boolean) {
        if (takePhoto) {
            capturePhotoWithPermissionCheck()
        } else {
            groupIconEditor.selectFromGallery(18)
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        // The rationale uses the CHAT_TILE key and keeps the request, so the user's choice can
        // resume or cancel the pending check.
        PermissionsUtils.showRationale(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "CHAT_TILE",
            request,
        )
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        // When storage access is permanently denied, the user is pointed to system settings, and
        // the gallery or camera action is not started.
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
