/*
 * Shows one conversation's stored polos as a three-column grid with tabs, a filter dialog, a
 * selection bottom sheet, a trash entry sheet and a fast scroller. The conversation id and
 * referrer come from the arguments that buildArguments writes, and a custom factory hands them to
 * StorageHubViewModel. The view model drives the screen: streams observed in the setup methods set
 * visibility and content, and one-shot actions consumed in onViewCreated go to navigation, dialogs
 * or helper components. Taps, tab and filter choices, scrolling and permission results flow back
 * to the view model through listeners and delegates. Everything tied to views goes through
 * _binding, which is valid only between onCreateView and onDestroyView.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import android.Manifest.permission
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.utils.consume
import co.prisator.common.utils.getString
import co.prisator.common.utils.log
import co.prisator.common.utils.observe
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubArchiveShowReferrer
import co.prisator.marcopolo.databinding.StorageHubFragmentBinding
import co.prisator.marcopolo.databinding.StorageHubTabIndicatorBinding
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.storageHub.adapter.ArchiveTypeItemViewType
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubArchiveAdapter
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubShareComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.gda.StorageHubGDAComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.toolbar.StorageHubToolbarComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponent
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackViewModel
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubScrollerFragment
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.showToast
import co.prisator.marcopolo.utils.showWebLink
import co.prisator.marcopolo.utils.submitPermissionAnalytics
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Sharing and downloading need WRITE_EXTERNAL_STORAGE, so the class is annotated for
 * PermissionsDispatcher. It implements both permission interfaces and supplies the view model as
 * the handler for each.
 */
@RuntimePermissions
class StorageHubFragment : BaseFragment(),
    ShareMessagePermissionsIntf,
    DownloadMessagePermissionsIntf {

    companion object {
        private const val CONVERSATION_ID_ARG = "CONVERSATION_ID_ARG"
        private const val REFERRER_ARG = "REFERRER_ARG"

        /**
         * The Int id is stored as a Long so that getLong in the view model factory reads it back,
         * for example 42 becomes 42L. A null referrer is allowed and is read back as null.
         */
        fun buildArguments(
            conversationId: Int,
            referrer: StorageHubArchiveShowReferrer?
        ) = bundleOf(
            CONVERSATION_ID_ARG to conversationId.toLong(),
            REFERRER_ARG to referrer
        )
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: StorageHubFragmentBinding? = null

    /**
     * The factory reads the arguments only when the view model is first requested.
     * requireArguments throws if the fragment was created without arguments, and getLong yields 0
     * if the id key is missing.
     */
    private val viewModel: StorageHubViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(StorageHubViewModel::class.java)) {
                    val conversationId =
                        requireArguments().getLong(CONVERSATION_ID_ARG)
                    val referrer =
                        requireArguments().getSerializable(REFERRER_ARG) as StorageHubArchiveShowReferrer?
                    @Suppress("UNCHECKED_CAST")
                    return StorageHubViewModel(
                        conversationId,
                        referrer
                    ) as T
                }
                // Any other requested class fails, because this factory only builds
                // StorageHubViewModel.
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    /**
     * Used here only to decide whether the storage info icon is shown.
     */
    private val subscriptionPlanFeatures = SubscriptionPlanFeatures()
    /**
     * Created once per fragment instance, so it outlives view recreation. setupRecyclerView
     * attaches it and wires its delegates on each new view.
     */
    val archiveAdapter by lazy { StorageHubArchiveAdapter() }
    /**
     * Registered as enabled, but viewModel.enableBackPressedCallback later sets its state. While
     * enabled, back presses (including those sent by the toolbar and jumpToChat) go to the view
     * model instead of the default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }
    /**
     * Built on first use and anchored to the selection bottom sheet, so it appears above that
     * sheet. The text starts empty. The same instance is handed to the multi-select component and
     * dismissed through dismissRestrictedMessage.
     */
    private val restrictionSnackbar by lazy {
        Snackbar.make(binding.storageHubCoordinatorLayout, "", Snackbar.LENGTH_SHORT)
            .setAnchorView(binding.storageHubSelectionBottomSheet.root)
            .setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
            .setTextColor(requireContext().getColor(R.color.storage_hub_restriction_toast_text_color))
            .setBackgroundTint(requireContext().getColor(R.color.walter))
    }

    /**
     * Lazy, so the view model, and with it the argument read, is not touched until a permission
     * flow asks for the handler.
     */
    override val messageShareHandler: MessageSharePermissionHandlerIntf by lazy { viewModel }

    override val messageDownloadPermissionHandler: MessageDownloadPermissionHandlerIntf by lazy { viewModel }

    /* ------------------------------------------------------------------------------------------ *
      Components
     * ------------------------------------------------------------------------------------------ */

    private val scrollerFragment by lazy {
        // Resolves the fragment hosted in the scroller container view. It is cached after the
        // first access.
        binding.scrollerFragmentView.getFragment<StorageHubScrollerFragment>()
    }

    /**
     * The run getter builds a new component on every access. It is read only from setupToolbar, so
     * each view creation installs one toolbar component.
     */
    private val storageHubToolbarComponent get() = run {
        StorageHubToolbarComponent(
            fragment = this,
            binding = StorageHubToolbarComponent.ToolbarBinding(
                toolbar = binding.storageHubAppbarLayout.toolbar,
                titleTextView = binding.storageHubAppbarLayout.toolbarTitleTextview
            ),
            responder = viewModel,
            navigationOnClickListener = {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        )
    }

    /**
     * Receives the shared restriction snackbar and handles the MultiselectComponentProcessorAction
     * actions dispatched in onViewCreated.
     */
    private val multiSelectComponent by lazy {
        StorageHubMultiSelectComponent(requireContext(), restrictionSnackbar)
    }

    /**
     * A fresh instance per access. It is tied to viewLifecycleOwner, so it may only be read while
     * a view exists; onViewCreated reads it once to install it.
     */
    private val gdaComponent get() = run {
        StorageHubGDAComponent(
            processor = viewModel.gdaComponentProcessor,
            viewLifecycleOwner = viewLifecycleOwner
        )
    }

    /**
     * Created once per fragment and cleared in onDestroyView together with the share and download
     * components.
     */
    private val bulkExportComponent by lazy {
        StorageHubBulkExportComponent(this, viewModel)
    }

    /**
     * Rebuilt on each access and installed once per view from setupBottomDrawer. It binds the
     * sheet root, its count title and the share and download buttons to the view model's
     * bottomSheetViewEntity.
     */
    private val storageHubToolsBottomSheetComponent get() = run {
        StorageHubToolsBottomSheetComponent(
            fragment = this,
            binding = StorageHubToolsBottomSheetComponent.Binding(
                root = binding.storageHubSelectionBottomSheet.root,
                title = binding.storageHubSelectionBottomSheet.numberOfPolosSelectedTextview,
                buttonBindings = listOf(
                    binding.storageHubSelectionBottomSheet.storageHubShareButton,
                    binding.storageHubSelectionBottomSheet.storageHubDownloadButton
                )
            ),
            viewEntity = viewModel.bottomSheetViewEntity
        )
    }

    /**
     * The permission callback goes through PermissionsDispatcher's
     * startSharingWithPermissionCheck. That call asks for storage access where needed and then
     * reaches startSharing below.
     */
    private val storageHubShareComponent by lazy {
        StorageHubShareComponent(
            fragment = this,
            checkSharePermission = {
                startSharingWithPermissionCheck()
            }
        )
    }

    /**
     * Same pattern as sharing, routed to startDownloading through
     * startDownloadingWithPermissionCheck. The view model is also the responder for this
     * component.
     */
    private val storageHubBulkDownloadComponent by lazy {
        StorageHubBulkDownloadComponent(
            fragment = this,
            responder = viewModel,
            checkDownloadPermission = {
                startDownloadingWithPermissionCheck()
            }
        )
    }

    /* ------------------------------------------------------------------------------------------ *
      Override Base Fragment
     * ------------------------------------------------------------------------------------------ */

    private val binding get() = _binding!!

    /**
     * Throws once the view is destroyed, because it goes through the non-null binding getter.
     */
    val recyclerView: RecyclerView
        get() = binding.storageHubRecyclerView

    /**
     * The cast holds only after setupRecyclerView has installed the GridLayoutManager.
     */
    private val recyclerViewLayoutManager
        get() = (recyclerView.layoutManager as GridLayoutManager)

    /**
     * The hosting activity must implement StorageHubNavHost, or this cast throws on first
     * navigation.
     */
    private val navigationFlow: StorageHubNavigationFlow
        get() = (requireActivity() as StorageHubNavHost).storageHubNavigationFlow

    override val uiMode: UiMode get() = UiMode.STORAGE_HUB

    /**
     * Before the archive takes over, finds the most recently added ConversationFragment in the
     * activity. Its playback is paused only when that fragment is in the PLAYING configuration;
     * when none exists, the miss is only logged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pause any ongoing conversation playback.
        val conversationFragment = requireActivity().supportFragmentManager.fragments.findLast { it is ConversationFragment } as? ConversationFragment
        if (conversationFragment != null) {
            if (conversationFragment.configuration.get() == ConversationFragment.Configuration.PLAYING) {
                conversationFragment.pausePlayback()
            }
        } else {
            log.info("StorageHubFragment cannot find ConversationFragment to pause potential playback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed. If no activity is attached yet, nothing is registered.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The style is applied with force = true before inflation, so views inflated below resolve
        // StorageHubTheme attributes.
        requireContext().theme.applyStyle(R.style.StorageHubTheme, true)

        _binding = StorageHubFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecyclerView ends by calling viewModel.refresh, so the tab, filter and list
        // observers are already in place when the first data arrives. The bottom drawer and trash
        // entry observers are installed after that.
        setupToolbar()
        setupTabLayout()
        setupFilters()
        setupRecyclerView()
        setupBottomDrawer()
        setupTrashEntry()

        binding.infoButton.isVisible = subscriptionPlanFeatures.canShowStorageInfoIcon
        binding.infoButton.setOnClickListener { viewModel.infoButtonPressed() }

        binding.storageHubNoPolosCtaButton.setOnClickListener { viewModel.noPoloButtonClicked() }

        binding.storageHubUpsellBookmarkButton.setOnClickListener { viewModel.bookmarksUpsellButtonPressed() }

        observe(viewModel.enableBackPressedCallback) { enabled ->
            backPressedCallback.isEnabled = enabled
        }

        // Each one-shot action from the view model maps to exactly one handler here. Component
        // actions are forwarded unchanged to the component that owns them.
        consume(viewModel.action) {
            when (it) {
                StorageHubViewModel.Action.JumpToChat -> jumpToChat()
                // Offset 0 puts the first item flush with the top edge.
                StorageHubViewModel.Action.ScrollToTop -> scrollToPosition(0)
                is StorageHubViewModel.Action.ShowPickYourPlanUpsell -> showPickYourPlanTakeover(it)
                is StorageHubViewModel.Action.ShowAlert -> showAlert(it.data)
                is StorageHubViewModel.Action.ShowMessagePlayback -> showMessagePlayback(it.playbackData)
                is StorageHubViewModel.Action.ShowWebLink -> showWebLink(it.data)
                is StorageHubViewModel.Action.OpenContactUs -> openContactUs(it.messageXid)
                is StorageHubViewModel.Action.ShareAction -> handleShareAction(it)
                is StorageHubViewModel.Action.MultiselectComponentProcessorAction -> multiSelectComponent.handleAction(it.action)
                // Hides the restriction snackbar only if it is currently shown.
                StorageHubViewModel.Action.DismissRestrictedUserMessage -> dismissRestrictedMessage()
                is StorageHubViewModel.Action.ShowToast -> showToast(it.data)
                is StorageHubViewModel.Action.DownloadAction -> storageHubBulkDownloadComponent.handleAction(it.action)
                is StorageHubViewModel.Action.NavigateToStorageHubTrash -> {
                    navigateToStorageHubTrash(it)
                }

                is StorageHubViewModel.Action.ShowLearnMore -> {
                    showLearnMore(it)
                }

                is StorageHubViewModel.Action.ShowInfoAlert -> {
                    // ARCHIVE tags the alert's source as this screen.
                    StorageHubInfoAlert.present(requireActivity(), Properties.StorageHubInfoSource.ARCHIVE)
                }
                is StorageHubViewModel.Action.BulkExportAction -> {
                    bulkExportComponent.handleAction(it.action)
                }
            }
        }

        // A new GDA component is built and installed for this view, with alerts routed back to the
        // fragment.
        gdaComponent.install(
            object : StorageHubGDAComponent.Dependent {
                override fun showAlert(data: SimpleAlertData) {
                    // The this@ label is needed. Inside the anonymous object a bare showAlert
                    // would resolve to this override and call itself forever.
                    this@StorageHubFragment.showAlert(data)
                }
            }
        )
    }

    /**
     * All four visibility flags are set for every entity. Only NoPolo and ShowError rewrite the
     * shared subtitle and button, and both reuse the same button click (noPoloButtonClicked); the
     * view model tells "jump to chat" apart from "try again". Other entity types leave the text as
     * it was last set.
     */
    private fun StorageHubFragmentBinding.configureTabView(entity: StorageHubViewModel.TabViewEntity) {
        storageHubRecyclerView.isVisible = entity.showRecyclerView
        storageHubNoPoloGroup.isVisible = entity.showNoPoloGroup
        storageHubLoadingSpinner.isVisible = entity.showRefreshing
        storageHubUpsellBookmarkGroup.isVisible = entity.showUpsell
        when (entity) {
            is StorageHubViewModel.TabViewEntity.NoPolo -> {
                storageHubNoPoloSubtitle.setText(entity.subtitle)
                storageHubNoPolosCtaButton.setText(R.string.storage_hub_jump_to_chat)
            }

            is StorageHubViewModel.TabViewEntity.ShowError -> {
                storageHubNoPoloSubtitle.setText(R.string.storage_hub_something_went_wrong)
                storageHubNoPolosCtaButton.setText(R.string.storage_hub_try_again)
            }

            else -> Unit
        }
    }

    private fun showLearnMore(it: StorageHubViewModel.Action.ShowLearnMore) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(it.url)
            )
        )
    }

    /**
     * Reading the lazy snackbar here creates it on first use even when it was never shown.
     */
    private fun dismissRestrictedMessage() {
        if (restrictionSnackbar.isShown) restrictionSnackbar.dismiss()
    }

    private fun setupTrashEntry() {
        // The trash entry sheet starts hidden until the view model asks for it.
        val behavior = BottomSheetBehavior.from(binding.storageHubTrashEntryBottomSheet.root)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // When shown, the callback sets COLLAPSED on every reported state change or slide, which
        // keeps the sheet pinned at its collapsed height instead of letting it be dragged away.
        // When hidden, the callback is removed first so that setting HIDDEN is not turned back
        // into COLLAPSED.
        observe(viewModel.showTrashEntryBottomSheet) { shouldShowTrashEntry ->
            // cancel any existing
            if (shouldShowTrashEntry) {
                behavior.setBottomSheetCallback(object :
                        BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    })
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.setBottomSheetCallback(null)
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        // The view model supplies a text object that is resolved against the current context here.
        observe(viewModel.trashCountText) {
            binding.storageHubTrashEntryBottomSheet.polosToBeDeletedTextview.setText(it.getString(requireContext()))
        }

        // Tapping anywhere on the trash sheet asks the view model to move to the trash screen.
        binding.storageHubTrashEntryBottomSheet.root.setOnClickListener { viewModel.trashEntryClicked() }
    }

    /**
     * Opens the plan picker with the Storage offer and the referrer carried by the action.
     */
    private fun showPickYourPlanTakeover(action: StorageHubViewModel.Action.ShowPickYourPlanUpsell) {
        val context: Context = requireContext()
        val startIntent: Intent = PickPlanActivity.buildStartIntent(
            context,
            co.prisator.monetization_ui.pickPlan.PickPlanViewModel.Offer.Storage,
            action.referrer
        )
        startActivity(startIntent)
    }

    override fun onResume() {
        super.onResume()

        // When the subscription tier check returns true, this resume returns early and skips the
        // view model's onResume.
        if (MPApplication.getInstance().checkForUpdatedSubscriptionTier()) {
            return
        }
        viewModel.onResume()
    }

    /**
     * Components are cleared first, while the views and binding still exist. _binding is nulled
     * last, after super, so nothing touches a binding that has already been dropped.
     */
    override fun onDestroyView() {
        storageHubBulkDownloadComponent.clear()
        storageHubShareComponent.clear()
        bulkExportComponent.clear()
        super.onDestroyView()
        _binding = null
    }

    /**
     * If the fragment is destroyed while not hidden or paused, the root activity returns to the
     * CONVERSATION configuration. That requires the host to be a RootNavigationActivity as well as
     * a StorageHubNavHost.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isHiddenOrPaused) {
            val activity = requireActivity() as RootNavigationActivity
            activity.setConfiguration(RootNavigationActivity.Configuration.CONVERSATION)
        }
    }

    /* ------------------------------------------------------------------------------------------ *
      Handlers
     * ------------------------------------------------------------------------------------------ */

    fun scrollToPosition(position: Int) {
        // Puts the item at position with its top flush against the list's top edge. It serves
        // ScrollToTop and any outside caller.
        recyclerViewLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    /* ------------------------------------------------------------------------------------------ *
      Setup UI
     * ------------------------------------------------------------------------------------------ */

    private fun setupToolbar() = storageHubToolbarComponent.install()

    private fun setupTabLayout() {
        val tabLayout: TabLayout = binding.tabLayout
        // One tab per Tab enum value, in declaration order, so a tab's position equals its enum
        // index. selectTab receives that index. Each tab uses a custom inflated view showing the
        // tab's title.
        StorageHubViewModel.Tab.values().forEach { tab ->
            tabLayout.addTab(
                tabLayout.newTab().also { newTab ->
                    StorageHubTabIndicatorBinding.inflate(
                        LayoutInflater.from(requireContext()),
                        binding.tabLayout,
                        false
                    ).also {
                        it.tabTitleTextview.setText(tab.title)
                        newTab.customView = it.root
                    }
                }
            )
        }
        // Only a fresh selection reaches the view model. Unselect and reselect events are ignored.
        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewModel.selectTab(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    pass
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    pass
                }
            }
        )
        observe(viewModel.isTabLayoutVisible) {
            tabLayout.isVisible = it
        }
    }

    private fun setupFilters() {
        binding.storageHubFilterImage.setOnClickListener {
            val dialog = AlertDialog.Builder(requireContext(), R.style.StorageHubFilterDialog)
            // The dialog opens with the current filter checked. Taps only update selectedIndex, OK
            // applies it and Cancel discards it. For example, if the current filter is the second
            // value, the index starts at 1; tapping the third gives 2, and OK selects that filter.
            var selectedIndex = StorageHubUseCases.Filter.values().indexOf(viewModel.selectedFilter.value)
            with(dialog) {
                setTitle(R.string.storage_hub_filter_dialog_title)
                setSingleChoiceItems(
                    StorageHubUseCases.Filter.values().map { getString(it.label) }.toTypedArray(),
                    selectedIndex
                ) { _, index ->
                    selectedIndex = index
                }
                setPositiveButton(R.string.ok) { di, _ ->
                    viewModel.selectFilter(
                        StorageHubUseCases.Filter.values()[selectedIndex]
                    )
                    di.dismiss()
                }
                setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
            }
            dialog.show()
        }
        // The filter icon group is shown or hidden entirely by the view model.
        observe(viewModel.isFilterVisible) {
            binding.storageHubFilterGroup.isVisible = it
        }
    }

    private fun setupRecyclerView() {
        // The view model handles cell taps and upsell taps. A tap on the frozen footer asks the
        // GDA processor to thaw.
        archiveAdapter.messageCellDelegate = viewModel
        archiveAdapter.frozenFooterViewPolosClicked = { viewModel.gdaComponentProcessor.requestThaw() }
        archiveAdapter.upsellDelegate = viewModel

        binding.storageHubRecyclerView.adapter = archiveAdapter
        // Three columns. Message and video polos take one span each, so three fit in a row.
        // Headers, the loading row, the upsell and the GDA footer take all 3 spans. For example, a
        // date header followed by five polos fills one full row, then a row of three and a row of
        // two.
        binding.storageHubRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (ArchiveTypeItemViewType.getItemViewType(archiveAdapter.getItemViewType(position))) {
                        ArchiveTypeItemViewType.MessagePolo,
                        ArchiveTypeItemViewType.VideoPolo -> 1

                        ArchiveTypeItemViewType.DateHeader,
                        ArchiveTypeItemViewType.MonthHeader,
                        ArchiveTypeItemViewType.LoadingRow,
                        ArchiveTypeItemViewType.Upsell,
                        ArchiveTypeItemViewType.GdaFooter -> 3
                    }
                }
            }
        }
        // Gives the adapter and viewModel::append to the append listener, which asks for more
        // items.
        binding.storageHubRecyclerView.addOnScrollListener(
            ArchiveTypeItemViewType.AppendScrollListener(
                archiveAdapter,
                viewModel::append
            )
        )

        // dbMessages is observed twice: here to fill the list, and in setupScroller to update the
        // scroller.
        observe(viewModel.dbMessages) {
            archiveAdapter.submitList(it)
        }

        observe(viewModel.tabViewEntity) { binding.configureTabView(it) }

        setupBottomSheet()

        setupScroller()

        // Called last, after the adapter, layout manager, observers and scroller are ready.
        viewModel.refresh()
    }

    /**
     * Keeps the list's last rows clear of whichever bottom sheet is visible.
     */
    private fun setupBottomSheet() {
        observe(viewModel.bottomSheetVisibility) { shouldShowMarginView ->
            binding.storageHubRecyclerView.layoutParams =
                (binding.storageHubRecyclerView.layoutParams as ConstraintLayout.LayoutParams)
                    .also {
                        // The bottom margin equals the height of the visible sheet. The tool sheet
                        // wins when both are visible; for example, a 200px tool sheet gives a
                        // 200px margin even with the trash entry showing. Heights are read when
                        // the value arrives.
                        it.bottomMargin = if (shouldShowMarginView.isToolBottomSheetVisible) {
                            binding.storageHubSelectionBottomSheet.root.height
                        } else if (shouldShowMarginView.isTrashEntryVisible) {
                            binding.storageHubTrashEntryBottomSheet.root.height
                        } else {
                            0
                        }
                    }
        }
    }

    private fun setupScroller() {
        // The scroller reaches the list only through this delegate: the shared adapter, the
        // recycler view, and a scroll that places the target item at the top edge.
        scrollerFragment.configure(
            object : StorageHubScrollerFragment.Delegate {
                override fun getAdapter(): StorageHubArchiveAdapter = archiveAdapter

                override fun getRecyclerView(): RecyclerView = binding.storageHubRecyclerView

                override fun scrollToPosition(position: Int) {
                    recyclerViewLayoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        )

        observe(viewModel.dbMessages) {
            scrollerFragment.viewModel.onItemsUpdated(it)
        }

        // RecyclerView also reports onScrolled with dy = 0, for example after layout changes. Only
        // real vertical movement reaches the scroller.
        binding.storageHubRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    scrollerFragment.viewModel.storageHubScrolled()
                }
            }
        })
    }

    /* ------------------------------------------------------------------------------------------ *
      Bottom Drawer
     * ------------------------------------------------------------------------------------------ */

    private fun setupBottomDrawer() {
        // Installs the selection tools sheet with its share and download buttons.
        storageHubToolsBottomSheetComponent.install()
    }

    /* ------------------------------------------------------------------------------------------ *
      Navigation
     * ------------------------------------------------------------------------------------------ */

    private fun jumpToChat() {
        // Dispatches a back press. While backPressedCallback is enabled, this reaches
        // viewModel.onBackPressed instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showMessagePlayback(playbackData: StorageHubPlaybackViewModel.PlaybackData) {
        // Opens playback of the chosen polo through the host's navigation flow.
        navigationFlow.storageHubPoloClicked(playbackData)
    }

    private fun navigateToStorageHubTrash(action: StorageHubViewModel.Action.NavigateToStorageHubTrash) {
        // Goes to the trash screen with the conversation id and referrer carried by the action.
        navigationFlow.storageHubTrashEntryClicked(action.conversationId, action.referrer)
    }

    /* ------------------------------------------------------------------------------------------ *
      Permissions
     * ------------------------------------------------------------------------------------------ */

    @NeedsPermission(value = [permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    override fun startDownloading() {
        // Because of maxSdkVersion = 29, the permission is requested only up to API 29. Newer
        // devices run this directly. The qualified super picks the DownloadMessagePermissionsIntf
        // implementation.
        super<DownloadMessagePermissionsIntf>.startDownloading()
    }

    /**
     * Same permission rule as downloading. The qualified super runs the
     * ShareMessagePermissionsIntf implementation.
     */
    @NeedsPermission(value = [permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    override fun startSharing() {
        super<ShareMessagePermissionsIntf>.startSharing()
    }

    @OnShowRationale(value = [permission.WRITE_EXTERNAL_STORAGE])
    fun showRationaleForDownloadStorage(request: PermissionRequest) {
        PermissionsUtils.showRationale(
            requireContext(),
            permission.WRITE_EXTERNAL_STORAGE,
            "SAVE_VIDEO",
            request
        )
    }

    @OnPermissionDenied(value = [permission.WRITE_EXTERNAL_STORAGE])
    fun writeExternalStoragePermissionDenied() {
        viewModel.writeExternalStoragePermissionDenied()
    }

    /* ------------------------------------------------------------------------------------------ *
      Contact Us
     * ------------------------------------------------------------------------------------------ */

    private fun openContactUs(messageXid: String) {
        // The raw string id is wrapped in MessageXid for the contact screen's intent.
        val context: Context = requireContext()
        val startIntent: Intent =
            ContactUsActivity.buildStartIntent(context, MessageXid(messageXid))
        startActivityForResult(startIntent, 25)
    }

    /* ------------------------------------------------------------------------------------------ *
      Share with Permissions
     * ------------------------------------------------------------------------------------------ */

    private fun handleShareAction(shareAction: StorageHubViewModel.Action.ShareAction) {
        // Hands the share step to the component, which checks permission through
        // startSharingWithPermissionCheck.
        storageHubShareComponent.handleAction(shareAction.action)
    }

    /* ------------------------------------------------------------------------------------------ *
      Permission Callback
     * ------------------------------------------------------------------------------------------ */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Analytics are sent for every permission result this fragment receives, tagged with the
        // STORAGE source, and before any handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        submitPermissionAnalytics(permissions, grantResults, Properties.PermissionRequestSource.STORAGE)

        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }
}
