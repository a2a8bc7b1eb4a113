/*
 * Shows a bottom sheet that lists a conversation's private video messages. Tapping a row opens a
 * playback sheet nested inside this one, and recording, navigation and deletion events go up to a
 * delegate given at construction. The generic base gets the view model, the cell factory and the
 * recycler view from here, and the cell factory calls back into this fragment through its Delegate
 * interface. While the view model reports recording, the header click targets are cleared and a
 * sheet callback holds the sheet expanded. Otherwise the callback dismisses the fragment once the
 * sheet is hidden.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPrivateMessagesBottomSheetBinding
import co.prisator.marcopolo.datalayer.query.OrmliteQueryExecutor
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserRepository
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.diffable.DiffableBottomSheetDialogFragment
import co.prisator.marcopolo.ui.screens.broadcast.owner.BottomSheetDialogHeaderIntf
import co.prisator.marcopolo.utils.pass
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.Item

class BroadcastPrivateMessagesBottomSheet() : DiffableBottomSheetDialogFragment<
    BroadcastPrivateMessagesViewModel.Sections,
    BroadcastPrivateMessagesViewModel.Type,
    BroadcastPrivateMessagesCellFactory,
    BroadcastPrivateMessagesViewModel>(),
    BroadcastPrivateMessagesCellFactory.Delegate{
    /**
     * Written only by the two-argument constructor and read by the view model factory, so the view
     * model must not be requested on an instance built any other way.
     */
    internal lateinit var conversation: Conversation
        private set
    private lateinit var delegate: BroadcastPrivateMessagesBottomSheetDelegate

    /**
     * Used by newInstance; the no-argument primary constructor is kept for the fragment manager,
     * which recreates fragments reflectively.
     */
    constructor(conversation: Conversation, delegate: BroadcastPrivateMessagesBottomSheetDelegate) : this() {
        this.conversation = conversation
        this.delegate = delegate
    }

    /**
     * Assigned in setBottomSheetBehavior from the dialog's design_bottom_sheet view;
     * allowBottomSheetDismissed, onDismiss and the back scrim all touch it, so none of them may
     * run before onActivityCreated.
     */
    private lateinit var _bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Holds the xid last passed to startPlaybackFragment; nothing here clears it when that
     * playback sheet goes away.
     */
    var showingPlaybackFragId: String? = null

    /**
     * The factory runs on first access to viewModel and builds it with the conversation, a
     * resource provider over the application context, and a repository on this fragment's loader
     * manager.
     */
    override val viewModel: BroadcastPrivateMessagesViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(BroadcastPrivateMessagesViewModel::class.java)) {
                    val resources = ResourceProvider(MPApplication.getInstance().applicationContext)
                    @Suppress("UNCHECKED_CAST")
                    return BroadcastPrivateMessagesViewModel(
                        conversation = conversation,
                        resourceProvider = resources,
                        conversationUserRepository = ConversationUserRepository(requireContext(), LoaderManager.getInstance(this@BroadcastPrivateMessagesBottomSheet))
                    ) as T
                }
                // Any other requested class is refused rather than built.
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    /**
     * Lazy so viewLifecycleOwner is read only once a view exists; passing this fragment as the
     * Delegate is how the cell factory reaches onClick, onStartRecording, onDismiss, isRecording
     * and triggerHapticFeedback.
     */
    override val cellFactory: BroadcastPrivateMessagesCellFactory by lazy {
        val resources = ResourceProvider(MPApplication.getInstance().applicationContext)
        BroadcastPrivateMessagesCellFactory(resources, viewLifecycleOwner, viewModel, this)
    }

    /**
     * Null before onCreateView and after onDestroyView, because it follows viewBinding.
     */
    override val recyclerView: RecyclerView?
        get() = viewBinding?.recyclerView

    private var viewBinding: BroadcastPrivateMessagesBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.viewBinding = BroadcastPrivateMessagesBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, theme)
        // A sheet that the fragment manager rebuilt after a rotation or a process restore came
        // through the no-argument constructor and has no conversation or delegate, so it dismisses
        // itself before its view model, which needs the conversation, is built.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Built here because the executor needs a context and this fragment's loader manager; it
        // runs the view model's own prepared query.
        this.viewModel.videoResponsesQueryExecutor = OrmliteQueryExecutor(
                requireContext(),
                LoaderManager.getInstance(this),
                CommonDaoManager.getInstance().videoResponseDao,
                this.viewModel.videoResponsePreparedQuery
            )
    }

    override fun onClick(item: Item<*>, view: View) {
        // Only BroadcastPrivateMessageView rows open playback; taps on other item types do
        // nothing.
        if (item is BroadcastPrivateMessageView) {
            startPlaybackFragment(item.viewModel.videoResponse.xid)
        }
    }

    private fun startPlaybackFragment(videoResponseXID: String) {
        // Forwards each header event from the playback sheet unchanged to this sheet's delegate.
        val headerDelegate = object : BottomSheetDialogHeaderIntf {
            override fun onDeleteVideoResponse(videoResponse: VideoResponse) {
                delegate.onDeleteVideoResponse(videoResponse)
            }

            override fun onTitleClicked() {
                delegate.onTitleClicked()
            }

            override fun onHelpClicked() {
                delegate.onHelpClicked()
            }

            override fun onBackClicked() {
                delegate.onBackClicked()
            }
        }

        // A tap arriving after the child fragment manager is destroyed is ignored instead of
        // showing a sheet.
        if (childFragmentManager.isDestroyed) {
            return
        }

        // Dismiss any current playback fragment
        val currentPlayback = childFragmentManager.findFragmentByTag("VideoResponsePlayerBottomSheet")
        // Because the new sheet is shown under the same tag, tapping row B while row A's sheet is
        // open dismisses A's sheet before B's opens.
        if (currentPlayback is DialogFragment) {
            currentPlayback.dismiss()
        }
        showingPlaybackFragId = videoResponseXID

        BroadcastVideoResponseContainerBottomSheet.newInstance(videoResponseXID, headerDelegate)
            .show(childFragmentManager, "VideoResponsePlayerBottomSheet")
    }

    /**
     * Runs once the dialog exists, so its sheet view can be found; setBottomSheetBehavior must
     * come before setClickListeners, which installs a sheet callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView?.setHasFixedSize(true)
        setBottomSheetBehavior()
        setClickListeners(false)
        configureObservables()
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first attached child's top edge, or 0 when the list has no children.
                val topRowVerticalPosition = if (recyclerView.childCount == 0) 0
                else recyclerView.getChildAt(0).top
                // Tells the recorder cell whether that child is off the top edge: a top of -40
                // gives true, a top of 0 gives false.
                cellFactory.recorder?.handleScrolling(topRowVerticalPosition != 0)
            }
        })
    }

    private fun configureObservables() {
        // Each change toggles scrolling and swaps both the header listeners and the sheet
        // callback, so recording state is driven only from the view model.
        viewModel.isRecording.observe(viewLifecycleOwner) { isRecording ->
            disableScroll(isRecording)
            setClickListeners(isRecording)
        }
    }

    /**
     * Called with false during setup, then on every isRecording change.
     */
    private fun setClickListeners(isRecording: Boolean) {
        if (isRecording) {
            // Disable all clicks
            allowBottomSheetDismissed(allow = false)
            viewBinding?.backButtonClickScrim?.setOnClickListener(null)
            viewBinding?.titleClickScrim?.setOnClickListener(null)
            viewBinding?.helpClickScrim?.setOnClickListener(null)
        } else {
            allowBottomSheetDismissed(allow = true)
            // Enable the click scrims
            viewBinding?.backButtonClickScrim?.setOnClickListener {
                // Reinstalls the dismissing callback before hiding, so reaching STATE_HIDDEN ends
                // in dismiss(), and only then tells the delegate.
                allowBottomSheetDismissed(allow = true)
                _bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                delegate.onBackClicked()
            }
            viewBinding?.titleClickScrim?.setOnClickListener {
                delegate.onTitleClicked()
            }
            viewBinding?.helpClickScrim?.setOnClickListener {
                delegate.onHelpClicked()
            }
        }
    }

    private fun setBottomSheetBehavior() {
        (dialog as BottomSheetDialog?)?.apply {
            setCanceledOnTouchOutside(false)
            window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation
            findViewById<View>(R.id.design_bottom_sheet)?.let {
                _bottomSheetBehavior = BottomSheetBehavior.from(it)
                // skipCollapsed makes a downward drag go from expanded straight to hidden;
                // isHideable has to be true for STATE_HIDDEN to be accepted.
                _bottomSheetBehavior.skipCollapsed = true
                _bottomSheetBehavior.isHideable = true
                // Starting hidden and expanding at the end of this method makes the sheet slide in
                // rather than appear already open.
                _bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                allowBottomSheetDismissed(allow = true)
            }
        }

        _bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        // Runs before super so the recorder cell is cleaned up while the view still exists;
        // clearing viewBinding afterwards makes recyclerView read null.
        cellFactory.recorder?.cleanupRecorder()
        super.onDestroyView()
        viewBinding = null
    }

    override fun onStartRecording(videoResponse: VideoResponse) {
        delegate.onStartRecordingVideoResponse(videoResponse)
    }

    /**
     * Same order as the back scrim: allow dismissal, hide (which dismisses through the callback),
     * then notify the delegate.
     */
    override fun onDismiss() {
        allowBottomSheetDismissed(allow = true)
        _bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        delegate.onDismiss()
    }

    override fun isRecording(isRecording: Boolean) {
        // Routed through the view model so the isRecording observer applies it, keeping one path
        // for scroll and click changes.
        viewModel.updateIsRecording(isRecording)
    }

    override fun triggerHapticFeedback() {
        // FLAG_IGNORE_GLOBAL_SETTING asks for the feedback even when the system haptic setting is
        // off.
        requireActivity().window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    private fun allowBottomSheetDismissed(allow: Boolean) {
        if (allow) {
            // The behavior keeps a single callback, so each call replaces the previous mode rather
            // than adding to it.
            _bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state dismisses; dragging and settling into other states do
                    // nothing.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    pass
                }
            })
        } else {
            // Keep the sheet expanded while dismissal is not allowed
            _bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any state change or slide is forced back to expanded, so the sheet can't be
                    // dragged away mid-recording.
                    _bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    _bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        }
    }

    companion object {
        const val TAG = "BroadcastPrivateMessagesBottomSheet"

        /**
         * The conversation and delegate are set through the constructor, not fragment arguments,
         * so they don't survive recreation.
         */
        fun newInstance(
            conversation: Conversation,
            delegate: BroadcastPrivateMessagesBottomSheetDelegate
        ) = BroadcastPrivateMessagesBottomSheet(conversation, delegate)
    }
}
