/*
 * Shows a conversation's trashed messages in a three-column grid and sends every user event to
 * StorageHubTrashViewModel, which is built from the fragment arguments. onCreateView inflates the
 * binding. onViewCreated then sets up the scroller fragment, toolbar, recycler view and bottom
 * sheet, and subscribes to the view model's streams. One-off view model actions arrive through
 * handleAction, which passes them to a helper component or starts navigation. Downloads go through
 * a storage-permission check that only applies up to API 29. The binding exists only between
 * onCreateView and onDestroyView, so every binding-backed member may be touched only in that
 * window.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.StorageHubTrashFragmentBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.storageHub.DownloadMessagePermissionsIntf
import co.prisator.marcopolo.ui.screens.storageHub.MessageDownloadPermissionHandlerIntf
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubInfoAlert
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavigationFlow
import co.prisator.marcopolo.ui.screens.storageHub.adapter.ArchiveTypeItemViewType
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubArchiveAdapter
import co.prisator.marcopolo.ui.screens.storageHub.components.bulkExport.StorageHubBulkExportComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.button.StorageHubBulkDownloadComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.gda.StorageHubGDAComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.toolbar.StorageHubToolbarComponent
import co.prisator.marcopolo.ui.screens.storageHub.components.toolsBottomSheet.StorageHubToolsBottomSheetComponent
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubScrollerFragment
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavigationFlow
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.SimpleAlertData
import co.prisator.marcopolo.utils.showAlert
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

import com.google.android.material.snackbar.Snackbar

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * RuntimePermissions makes PermissionsDispatcher generate the startDownloadingWithPermissionCheck
 * extension called by the bulk download component, based on the annotated methods at the bottom of
 * this class.
 */
@RuntimePermissions
@StabilityInferred(parameters = 0)
class StorageHubTrashFragment : Fragment(), DownloadMessagePermissionsIntf {

    /**
     * Argument keys shared by buildArguments and the view model factory, so both sides must keep
     * using the same constants.
     */
    companion object {
        private const val CONVERSATION_ID_ARG = "CONVERSATION_ID_ARG"
        private const val REFERRER_ARG = "REFERRER_ARG"
        private const val PLAYBACK_SCREEN_ARG = "PLAYBACK_SCREEN_ARG"

        /**
         * Enums are stored by ordinal. For example, a referrer whose ordinal is 1 is stored as the
         * Int 1 and turned back into the constant at index 1 of enumConstants. Reordering either
         * enum's constants therefore changes how an existing Bundle is read.
         */
        @JvmStatic
        fun buildArguments(
            conversationId: Long,
            referrer: AnalyticSchema.Properties.StorageHubTrashReferrer,
            playbackScreen: MessagePlaybackController.PlaybackScreen
        ): Bundle {
            return Bundle().apply {
                putLong(CONVERSATION_ID_ARG, conversationId)
                putInt(REFERRER_ARG, referrer.ordinal)
                putInt(PLAYBACK_SCREEN_ARG, playbackScreen.ordinal)
            }
        }
    }

    /**
     * The factory reads the arguments lazily on first access to viewModel, so buildArguments must
     * have been applied before that first access.
     */
    private val viewModel: StorageHubTrashViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only StorageHubTrashViewModel can be created. Any other requested class ends in
                // the exception below.
                if (modelClass.isAssignableFrom(StorageHubTrashViewModel::class.java)) {
                    val arguments = requireArguments()
                    // getLong returns 0 when the key is missing, so a missing conversation id
                    // passes silently as 0.
                    val conversationId: Long = arguments.getLong(CONVERSATION_ID_ARG)
                    // Enums are stored by ordinal; fall back to a serialized value
                    val referrer: AnalyticSchema.Properties.StorageHubTrashReferrer =
                        arguments.getInt(REFERRER_ARG, -1).takeIf { it != -1 }?.let {
                            AnalyticSchema.Properties.StorageHubTrashReferrer::class.java.enumConstants?.get(it)
                        } ?: arguments.getSerializable(REFERRER_ARG) as AnalyticSchema.Properties.StorageHubTrashReferrer
                    // Decoded the same way as the referrer: ordinal first, then the serialized
                    // value.
                    val playbackScreen: MessagePlaybackController.PlaybackScreen =
                        arguments.getInt(PLAYBACK_SCREEN_ARG, -1).takeIf { it != -1 }?.let {
                            MessagePlaybackController.PlaybackScreen::class.java.enumConstants?.get(it)
                        } ?: arguments.getSerializable(PLAYBACK_SCREEN_ARG) as MessagePlaybackController.PlaybackScreen
                    @Suppress("UNCHECKED_CAST")
                    return MPApplication.getInstance().appComponent.storageHubTrashViewModel(
                        conversationId,
                        referrer,
                        playbackScreen
                    ) as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    /**
     * getFragment needs the inflated binding, so the first access must come after onCreateView.
     * lazy then keeps that first instance for the rest of the fragment's life.
     */
    private val scrollerFragment: StorageHubScrollerFragment by lazy {
        binding.scrollerFragmentView.getFragment()
    }

    /**
     * Only consulted for the visibility of the info button.
     */
    private val subscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * The view model also acts as the download permission handler required by
     * DownloadMessagePermissionsIntf.
     */
    override val messageDownloadPermissionHandler: MessageDownloadPermissionHandlerIntf by lazy {
        viewModel
    }

    /**
     * Created once with empty text, anchored above the tools bottom sheet, and handed to the
     * multiselect component. It needs both the binding and a context, so it can only be built
     * while the view exists.
     */
    private val restrictionSnackbar by lazy {
        Snackbar.make(
            binding.storageHubTrashCoordinatorLayout,
            "",
            Snackbar.LENGTH_SHORT
        ).setAnchorView(binding.storageHubTrashToolBottomSheet.root)
            .setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
            .setTextColor(requireContext().getColor(R.color.storage_hub_restriction_toast_text_color))
            .setBackgroundTint(requireContext().getColor(R.color.walter))
    }

    private val archiveAdapter: StorageHubArchiveAdapter by lazy { StorageHubArchiveAdapter() }

    /**
     * Starts enabled. While it is enabled, a back press goes to the view model instead of the
     * default handling. enableBackPressedCallback switches it on and off.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    /**
     * The trailing lambda is the download trigger. It runs the generated permission check, which
     * then calls startDownloading.
     */
    private val storageHubBulkDownloadComponent by lazy {
        StorageHubBulkDownloadComponent(
            fragment = this,
            responder = viewModel
        ) {
            startDownloadingWithPermissionCheck()
        }
    }

    private val storageHubMultiSelectComponent: StorageHubMultiSelectComponent by lazy {
        StorageHubMultiSelectComponent(
            requireContext(),
            restrictionSnackbar
        )
    }

    /**
     * The getter builds a new component on every access, so no instance is shared. It is read once
     * per view, in onViewCreated.
     */
    private val gdaComponent get() = run {
        StorageHubGDAComponent(
            viewModel.gdaComponentProcessor,
            viewLifecycleOwner = viewLifecycleOwner
        )
    }

    /**
     * Also rebuilt on each access. The navigation click reuses navigateBack, so it follows the
     * same dispatcher path as the system back button.
     */
    private val storageHubToolbarComponent get() = run {
        StorageHubToolbarComponent(
            this,
            StorageHubToolbarComponent.ToolbarBinding(
                toolbar = binding.storageHubTrashAppbarLayout.toolbar,
                titleTextView = binding.storageHubTrashAppbarLayout.toolbarTitleTextview
            ),
            viewModel,
            { _: View -> navigateBack() }
        )
    }

    /**
     * Rebuilt on each access. The download button is the only button binding passed to the sheet.
     */
    private val storageHubToolsBottomSheetComponent get() = run {
        StorageHubToolsBottomSheetComponent(
            this,
            StorageHubToolsBottomSheetComponent.Binding(
                root = binding.storageHubTrashToolBottomSheet.root,
                title = binding.storageHubTrashToolBottomSheet.numberOfPolosSelectedTextview,
                buttonBindings = listOf(
                    binding.storageHubTrashToolBottomSheet.storageHubDownloadButton
                )
            ),
            viewModel.toolBottomSheetViewEntity
        )
    }

    private val storageHubBulkExportComponent: StorageHubBulkExportComponent by lazy {
        StorageHubBulkExportComponent(this, viewModel)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Read it through binding.
     */
    private var _binding: StorageHubTrashFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as the lifecycle owner, so the dispatcher drops the
        // callback when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The style is forced onto the context theme before inflation so that the inflated views
        // resolve its attributes. Inflating first would skip the style.
        requireContext().theme.applyStyle(R.style.StorageHubTheme, true)
        _binding = StorageHubTrashFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the scroller fragment access to this screen's adapter and list. Offset 0 in
        // scrollToPosition places the target item at the top edge.
        scrollerFragment.configure(object : StorageHubScrollerFragment.Delegate {
            override fun getAdapter(): StorageHubArchiveAdapter {
                return archiveAdapter
            }

            override fun getRecyclerView(): RecyclerView {
                return binding.storageHubTrashRecyclerView
            }

            override fun scrollToPosition(position: Int) {
                recyclerViewLayoutManager.scrollToPositionWithOffset(position, 0)
            }
        })

        // Observers and listeners are set up before onViewCreated is sent to the view model.
        setupBindings()

        // Actions are delivered through consume rather than observe.
        consume(viewModel.action, ::handleAction)

        viewModel.onViewCreated()

        with(binding) {
            infoButton.visibility = if (subscriptionPlanFeatures.canShowStorageInfoIcon) {
                View.VISIBLE
            } else {
                View.GONE
            }

            infoButton.setOnClickListener { viewModel.infoButtonPressed() }
        }

        // The GDA component shows its alerts through this fragment's showAlert extension.
        gdaComponent.install(object : StorageHubGDAComponent.Dependent {
            override fun showAlert(data: SimpleAlertData) {
                this@StorageHubTrashFragment.showAlert(data)
            }
        })

        binding.stickyFooterView.setOnClickListener { viewModel.stickyFooterPressed() }
    }

    /**
     * The binding is released first. The two lazily created components are then cleared, while the
     * getter-based ones hold no lasting instance.
     */
    override fun onDestroyView() {
        _binding = null

        storageHubBulkDownloadComponent.clear()

        storageHubBulkExportComponent.clear()
        super.onDestroyView()
    }

    /**
     * Assumes the host activity implements StorageHubNavHost. Any other host makes the cast throw.
     */
    private val storageHubNavigationFlow: StorageHubNavigationFlow get() = (requireActivity() as StorageHubNavHost).storageHubNavigationFlow

    /**
     * Same assumption for SettingsNavHost. It is only read when the referrer is TRASH_SETTINGS.
     */
    private val settingsNavigationFlow: SettingsNavigationFlow get() = (requireActivity() as SettingsNavHost).settingsNavigationFlow

    /**
     * Throws when read outside the view's lifetime.
     */
    private val binding get() = _binding!!

    private val recyclerView get() = binding.storageHubTrashRecyclerView

    /**
     * The cast holds because the GridLayoutManager installed in setupRecyclerView extends
     * LinearLayoutManager.
     */
    private val recyclerViewLayoutManager: LinearLayoutManager get() = recyclerView.layoutManager as LinearLayoutManager

    private fun setupBindings() {
        setupToolbar()
        setupRecyclerView()
        setupBottomSheet()

        // Keeps back handling in step with the view model, for example while a selection is
        // active.
        observe(viewModel.enableBackPressedCallback) {
            backPressedCallback.isEnabled = it
        }
    }

    private fun setupToolbar() {
        storageHubToolbarComponent.install()
    }

    private fun setupRecyclerView() {
        // Tapping the frozen footer asks the GDA processor to thaw. The view model also serves as
        // the cell and upsell delegate.
        archiveAdapter.frozenFooterViewPolosClicked = {
            viewModel.gdaComponentProcessor.requestThaw()
        }
        archiveAdapter.messageCellDelegate = viewModel
        archiveAdapter.upsellDelegate = viewModel
        binding.storageHubTrashRecyclerView.apply {
            adapter = archiveAdapter

            // Three columns. Polo cells take one span each. Headers, upsell, loading and footer
            // rows take all three, so for example a date header followed by four polos fills one
            // full row, one row of three and one row holding the single remaining cell.
            val layoutManager = GridLayoutManager(requireContext(), 3)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (ArchiveTypeItemViewType.getItemViewType(archiveAdapter.getItemViewType(position))) {
                        ArchiveTypeItemViewType.MessagePolo,
                        ArchiveTypeItemViewType.VideoPolo,
                        -> 1

                        ArchiveTypeItemViewType.Upsell,
                        ArchiveTypeItemViewType.MonthHeader,
                        ArchiveTypeItemViewType.DateHeader,
                        ArchiveTypeItemViewType.LoadingRow,
                        ArchiveTypeItemViewType.GdaFooter,
                        -> 3
                    }
                }
            }

            setLayoutManager(layoutManager)
        }

        // Each new page list goes to the adapter and to the scroller fragment, so the scroller's
        // item-based state matches what is displayed.
        observe(viewModel.dbMessages) { pagedMessages ->
            archiveAdapter.submitList(pagedMessages)
            scrollerFragment.viewModel.onItemsUpdated(pagedMessages)
        }

        // The bottom margin equals the bottom sheet's current height so the last rows are not
        // hidden behind it. If the sheet has not been laid out yet, its height, and so the margin,
        // is 0.
        observe(viewModel.shouldReduceRecyclerViewHeight) { shouldReduceRecyclerViewHeight ->
            binding.storageHubTrashRecyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = if (shouldReduceRecyclerViewHeight) {
                    binding.storageHubTrashToolBottomSheet.root.height
                } else {
                    0
                }
            }
        }

        // Asks the view model to load the next page when the append listener decides the end of
        // the list is near.
        binding.storageHubTrashRecyclerView.addOnScrollListener(ArchiveTypeItemViewType.AppendScrollListener(archiveAdapter) {
            viewModel.append()
        })

        binding.storageHubTrashRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Do not execute further if the vertical offset has not changed.
                if (dy == 0) return

                // Tells the scroller fragment about real vertical movement only.
                scrollerFragment.viewModel.storageHubScrolled()
            }
        })

        with(binding) {
            // Each visibility flag is set separately from the view entity, so the list, spinner
            // and error group are shown or hidden independently.
            observe(viewModel.trashContentViewEntity) { entity ->
                storageHubTrashRecyclerView.visibility = if (entity.isRecyclerViewVisible()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                storageHubTrashLoadingSpinner.visibility =
                    if (entity.isLoadingSpinnerVisible()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                storageHubTrashErrorGroup.visibility = if (entity.isErrorMessageVisible()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            storageHubTrashTryAgainButton.setOnClickListener {
                viewModel.tryAgainButtonClicked()
            }
        }

        // The first load is requested only after all observers and listeners are attached.
        viewModel.refresh()
    }

    private fun setupBottomSheet() {
        storageHubToolsBottomSheetComponent.install()
    }

    /**
     * Exactly one branch runs per action. Component actions are unwrapped and passed to the
     * matching component.
     */
    private fun handleAction(action: StorageHubTrashViewModel.Action) {
        when (action) {
            is StorageHubTrashViewModel.Action.NavigateBack -> navigateBack()
            is StorageHubTrashViewModel.Action.ShowLearnMore -> openLearnMoreLink(action)
            is StorageHubTrashViewModel.Action.ShowPickYourPlanUpsell -> showPickYourPlanTakeover(action)
            is StorageHubTrashViewModel.Action.MultiselectComponentProcessorAction ->
                storageHubMultiSelectComponent.handleAction(action.action)
            is StorageHubTrashViewModel.Action.DownloadAction -> storageHubBulkDownloadComponent.handleAction(action.action)
            is StorageHubTrashViewModel.Action.ShowInfoAlert -> StorageHubInfoAlert.present(
                requireActivity(),
                AnalyticSchema.Properties.StorageHubInfoSource.TRASH
            )
            is StorageHubTrashViewModel.Action.ShowMessagePlayback -> {
                // The referrer decides which host flow opens playback: the storage hub flow or the
                // settings flow.
                when (viewModel.referrer) {
                    AnalyticSchema.Properties.StorageHubTrashReferrer.STORAGE_HUB -> {
                        storageHubNavigationFlow.storageHubPoloClicked(action.playbackData)
                    }
                    AnalyticSchema.Properties.StorageHubTrashReferrer.TRASH_SETTINGS -> {
                        settingsNavigationFlow.storageHubPoloClicked(action.playbackData)
                    }
                }
            }
            is StorageHubTrashViewModel.Action.BulkExportComponentProcessorAction ->
                storageHubBulkExportComponent.handleAction(action.action)
        }
    }

    /**
     * Opens the link with ACTION_VIEW. Android throws ActivityNotFoundException if nothing on the
     * device can handle the URI.
     */
    private fun openLearnMoreLink(action: StorageHubTrashViewModel.Action.ShowLearnMore) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(action.url)
            )
        )
    }

    /**
     * Goes through the back dispatcher rather than popping directly. While backPressedCallback is
     * enabled, this lands in viewModel.onBackPressed.
     */
    private fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showPickYourPlanTakeover(action: StorageHubTrashViewModel.Action.ShowPickYourPlanUpsell) {
        // Always offers the Storage plan and passes on the referrer carried by the action.
        startActivity(PickPlanActivity.buildStartIntent(requireContext(), PickPlanViewModel.Offer.Storage, referrer = action.referrer))
    }

    /**
     * maxSdkVersion 29 means the check applies only up to API 29. On newer versions the generated
     * check calls this method directly. The body delegates to the interface's default
     * implementation.
     */
    @NeedsPermission(value = [android.Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    override fun startDownloading() = super.startDownloading()

    @OnShowRationale(value = [android.Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun showRationaleForDownloadStorage(request: PermissionRequest) {
        // Shows the library's rationale prompt. The request object lets the user either continue
        // or cancel the permission request.
        PermissionsUtils.showRationale(
            requireContext(),
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "SAVE_VIDEO",
            request
        )
    }

    @OnPermissionDenied(value = [android.Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun writeExternalStoragePermissionDenied() {
        // A denial is reported to the view model, which decides the follow-up.
        viewModel.writeExternalStoragePermissionDenied()
    }
}
