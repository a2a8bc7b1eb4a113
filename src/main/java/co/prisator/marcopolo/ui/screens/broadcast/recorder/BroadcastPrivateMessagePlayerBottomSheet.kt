/*
 * Plays one private video response, looked up by the id argument, inside a bottom sheet. It binds
 * the view model's LiveData to the player, progress bar and text views, and lets the user replay,
 * delete or close. onViewCreated starts the load, then wires observers, clicks and a player
 * listener. The listener reports start and stop to the view model and retries once after
 * refreshing the video's read token. The sheet is held expanded until the close button swaps its
 * callback, so that hiding dismisses it. Header clicks and successful deletes are passed to a
 * delegate supplied through newInstance.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.log
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPrivateMessagePlayerBottomSheetBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.broadcast.owner.BottomSheetDialogHeaderIntf
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindMax
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BroadcastPrivateMessagePlayerBottomSheet() : BottomSheetDialogFragment() {
    /**
     * Set only by the secondary constructor. On a sheet built with the no-argument constructor it
     * stays uninitialized, and reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var delegate: BottomSheetDialogHeaderIntf

    constructor(delegate: BottomSheetDialogHeaderIntf) : this() {
        this.delegate = delegate
    }

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Created lazily on first access, which happens in onViewCreated, so the factory's
     * requireContext call runs while the fragment is attached.
     */
    private val viewModel: BroadcastPrivateMessagePlayerViewModel by viewModels { factory() }
    private var viewBinding: BroadcastPrivateMessagePlayerBottomSheetBinding? = null
    private var gestureDetector: ViewGestureDetector? = null
    /**
     * While true, one player error may trigger a token refresh and replay. It is cleared when that
     * retry starts and set back only when a playback reaches its end.
     */
    private var retryable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, theme)
        // A sheet that the fragment manager rebuilt after a rotation or a process restore came
        // through the no-argument constructor and has no delegate, so it dismisses itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding =
            BroadcastPrivateMessagePlayerBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is put in the arguments only by newInstance; without it, view creation throws.
        val responseXID = arguments?.getString(ARG_VIDEO_RESPONSE_XID)
            ?: throw RuntimeException("Must provide an $ARG_VIDEO_RESPONSE_XID argument!")

        // Loading starts before the observers are attached; LiveData hands the latest value to
        // each new observer, so nothing set in between is missed.
        viewModel.load(responseXID)
        configureObservables()
        configureClickListeners()
        configureUI()

        viewBinding?.playerView?.listener = (object : SimplePlayerView.SimplePlayerViewListener {
            override fun simplePlayerBuffering() {
                pass
            }

            override fun simplePlayerStarted(position: Long, duration: Long) {
                // Passes currentPosition as a function reference rather than a value, so the view
                // model can read the live position whenever it polls.
                viewBinding?.let { viewModel.onVideoStarted(duration, it.playerView::currentPosition) }
            }

            override fun simplePlayerEnded() {
                retryable = true
                viewModel.onVideoStopped()
            }

            override fun simplePlayerError() {
                if (retryable) {
                    retryable = false

                    // The return statements here return from simplePlayerError itself, since let
                    // is inline. So a response missing its video or message ends the handler with
                    // no toast and no analytics, and retryable is already false.
                    viewModel.videoResponseValue?.let {
                        val video = it.video ?: return
                        val message = it.message ?: return
                        Video.refreshReadToken(video, message).completeOnMain { readToken ->
                            if (readToken.url != null) {
                                viewModel.play(readToken.url!!)
                            } else {
                                log.info("Unable to play reaction - no valid source to video. vid=${it.video?.xid}")
                            }
                        }
                        return
                    }

                }

                // Reached on an error after the retry was used up, or when no response value is
                // loaded yet.
                val toast = Toast(context)
                toast.makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.player_fragment_playback_error_title),
                    "Unable to play this response")
                toast.show()
                // analytics is nullable, so nothing is reported when it is absent.
                viewModel.analytics?.onResponsePlaybackError(
                    viewModel.videoResponse.value?.video?.xid,
                    "Player error")
            }
        })
    }

    private fun configureClickListeners() {
        viewBinding?.closeButton?.setOnClickListener {
            // The callback must be switched first; the locking callback would otherwise snap the
            // sheet back to expanded instead of letting it hide.
            allowBottomSheetDismissed(true)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        viewBinding?.titleClickScrim?.setOnClickListener {
            delegate.onTitleClicked()
        }
        viewBinding?.helpClickScrim?.setOnClickListener {
            delegate.onHelpClicked()
        }
        viewBinding?.backButtonClickScrim?.setOnClickListener {
            delegate.onBackClicked()
        }
        viewBinding?.replayButton?.setOnClickListener {
            viewModel.play()
        }
    }

    private fun configureObservables() {
        // Set once from the current value, not observed, so later user changes are not reflected.
        viewBinding?.userImage?.setUser(viewModel.currentUser)

        // player
        viewModel.uri.observe(viewLifecycleOwner) {
            if (it == null) {
                viewBinding?.playerView?.stop()
            } else {
                viewBinding?.playerView?.play(it)
            }
        }

        // Each bind helper receives viewLifecycleOwner, so updates stop when the view is
        // destroyed.
        viewModel.progressBarVisible.bindVisible(viewBinding?.progressBar, viewLifecycleOwner)
        viewModel.replayButtonVisible.bindVisible(viewBinding?.replayButton, viewLifecycleOwner)

        viewModel.lovedItTextShouldShow.bindVisible(viewBinding?.lovedItText, viewLifecycleOwner)
        // Duration sets the bar's maximum and position its progress, so both must use the same
        // unit.
        viewModel.duration.bindMax(viewBinding?.progressBar, viewLifecycleOwner)
        viewModel.position.bind(viewBinding?.progressBar, viewLifecycleOwner)
        viewModel.messageTimeText.bind(viewBinding?.messageTimeText, viewLifecycleOwner)
        viewModel.lovedItText.bind(viewBinding?.lovedItText, viewLifecycleOwner)
        viewModel.privateMessageNoticeText.bind(viewBinding?.privateMessageNoticeText, viewLifecycleOwner)
        viewModel.playerScrimVisible.bindVisible(viewBinding?.playerScrim, viewLifecycleOwner)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The only place bottomSheetBehavior is assigned, and only if the design_bottom_sheet view
        // is found. allowBottomSheetDismissed and the close button rely on it.
        setBottomSheetBehavior()
    }

    override fun onDestroyView() {
        // Every view access goes through viewBinding?., so callbacks that arrive after this point
        // do nothing.
        viewBinding = null
        gestureDetector = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The screen stays on only between onStart and onStop.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Stopping both the player and the view model's tracking here means nothing keeps playing
        // in the background.
        viewBinding?.playerView?.stop()
        viewModel.onVideoStopped()
        super.onStop()
    }

    private fun setBottomSheetBehavior() {
        (dialog as BottomSheetDialog?)?.setCanceledOnTouchOutside(false)
        dialog?.findViewById<View>(R.id.design_bottom_sheet)
            ?.let { view ->
                bottomSheetBehavior = BottomSheetBehavior.from(view)
                // Hiding goes straight from expanded to hidden, with no collapsed stop in between.
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.isHideable = true
                allowBottomSheetDismissed(false)

                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    /**
     * setBottomSheetCallback replaces the previous callback, so only one mode is active. With
     * false, every slide or state change forces expanded again, so dragging cannot close the
     * sheet. With true, reaching hidden dismisses the fragment.
     */
    private fun allowBottomSheetDismissed(allowed: Boolean) {
        if (allowed) {
            bottomSheetBehavior.setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    pass
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }
            })
        } else {
            bottomSheetBehavior.setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Keep the sheet expanded until dismissal is allowed
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        }
    }

    /**
     * Asks for confirmation first. On success it notifies the delegate, shows a toast and
     * dismisses. On failure it only shows a toast and the sheet stays open. It does nothing if the
     * fragment has no activity.
     */
    private fun handleDeleteVideoResponse(videoResponse: VideoResponse) {
        val ctx = activity ?: return
        AlertDialog.Builder(
            ctx,
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(R.string.broadcast_delete_pm_dialog_title)
            .setMessage(R.string.broadcast_delete_pm_dialog_msg)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deleteVideoResponse(
                    { // onSuccess
                        delegate.onDeleteVideoResponse(videoResponse)

                        val toast = Toast(ctx)
                        toast.makeText(ctx.layoutInflater, getString(R.string.deleted_first_name))
                        toast.show()
                        dismiss()
                    },
                    { // onFail
                        val toast = Toast(ctx)
                        toast.makeText(ctx.layoutInflater, getString(R.string.update_failed_msg))
                        toast.show()
                    }
                )
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()
            .show()
    }

    private fun configureUI() {
        // The delete listener is set again on each emission, so it always captures the latest
        // response. The non-null assertion throws if the response is null when the button is
        // tapped.
        viewModel.videoResponse.observe(viewLifecycleOwner) { response ->
            viewBinding?.deleteButton?.setOnClickListener {
                handleDeleteVideoResponse(response!!)
            }
        }
    }

    companion object {
        const val TAG = "VideoResponsePlayerBottomSheet"
        private const val ARG_VIDEO_RESPONSE_XID = "VIDEO_RESPONSE_XID"

        /**
         * The only path that sets both the delegate and the id argument that onViewCreated
         * requires.
         */
        fun newInstance(
            videoResponseXID: String,
            delegate: BottomSheetDialogHeaderIntf
        ): BroadcastPrivateMessagePlayerBottomSheet =
            BroadcastPrivateMessagePlayerBottomSheet(delegate).apply {
                arguments = bundleOf(ARG_VIDEO_RESPONSE_XID to videoResponseXID)
            }
    }

    /**
     * Builds only BroadcastPrivateMessagePlayerViewModel, giving it a ResourceProvider over the
     * fragment's context. A request for any other class throws IllegalArgumentException.
     */
    private fun factory(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(BroadcastPrivateMessagePlayerViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return BroadcastPrivateMessagePlayerViewModel(
                        ResourceProvider(requireContext())
                    ) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }
}
