/*
 * Plays a single video response in a full-screen, non-cancelable dialog and shows different
 * controls depending on whether the current user created that response. The response's XID arrives
 * as an argument and is handed to the view model in onCreate; onViewCreated then binds the view
 * model's LiveData to the player, progress bar, creator details and notice text, and sends player
 * events back to the view model. When the creator flag emits, the screen sets up either
 * delete-only controls or talk-to and love-it controls. Host listeners are told about deletion and
 * dismissal, and playback is stopped in onStop.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastVideoResponseDialogFragmentBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView
import co.prisator.marcopolo.utils.VariadicString
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindMax
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setFullscreen

class BroadcastVideoResponsePlaybackDialogFragment : DialogFragment() {
    private lateinit var _binding: BroadcastVideoResponseDialogFragmentBinding
    private var _onVideoResponseDeletedListener: OnVideoResponseDeletedListener? = null
    private var _onDismissListener: OnDismissListener? = null

    /**
     * Each fragment object builds its own view model in this initializer, so a recreated fragment
     * starts fresh and calls load again from onCreate.
     */
    private val _viewModel = BroadcastVideoResponsePlaybackViewModel()

    interface OnVideoResponseDeletedListener {
        fun onVideoResponseDeleted(videoResponse: VideoResponse)
    }

    interface OnDismissListener {
        fun onDismiss(dialog: DialogInterface)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            theme
        )

        // With cancel disabled, the back key and outside touches do not close the dialog; it
        // closes only through the explicit dismiss calls in this class.
        setCancelable(false)

        // The XID is required. newInstance always supplies it, and a fragment created any other
        // way without it fails here with a RuntimeException.
        val videoResponseXID = arguments?.getString(ARG_VIDEO_RESPONSE_XID)
            ?: throw RuntimeException("Must provide an $ARG_VIDEO_RESPONSE_XID argument!")

        _viewModel.load(videoResponseXID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // _binding is lateinit, so any code that touches it before this line runs throws.
        _binding = BroadcastVideoResponseDialogFragmentBinding.inflate(inflater)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping anywhere on the root view closes the dialog, just like the close button.
        _binding.root.setOnClickListener { dismiss() }

        // While playing, only the progress bar shows; when stopped, the replay button and scrim
        // appear instead.
        _viewModel.isPlaying.observe(viewLifecycleOwner) { isPlaying: Boolean ->
            _binding.progressBar.isVisible = isPlaying
            _binding.replayButton.isVisible = !isPlaying
            _binding.playerScrim.isGone = isPlaying
        }

        // A null URI stops the player and a non-null one starts playback, so the view model drives
        // playback by setting this value.
        _viewModel.uri.observe(viewLifecycleOwner) { uri: String? ->
            if (uri == null) {
                _binding.playerView.stop()
            } else {
                _binding.playerView.play(uri)
            }
        }

        // Duration sets the progress bar's maximum and position sets its progress, so the bar
        // fills as playback advances.
        _viewModel.duration
            .bindMax(viewLifecycleOwner, _binding.progressBar)

        _viewModel.position
            .bind(viewLifecycleOwner, _binding.progressBar)

        _viewModel.messageTimeText
            .bind(requireContext(), viewLifecycleOwner, _binding.messageTimeText)

        _viewModel.videoResponseCreatorName
            .bind(viewLifecycleOwner, _binding.userName)

        _viewModel.videoResponseCreator.observe(viewLifecycleOwner) { user: User? ->
            _binding.userImage.setUser(user)
        }

        _viewModel.privateMessageNotice.observe(viewLifecycleOwner) { string: VariadicString? ->
            _binding.privateMessageNoticeText.text = string?.resolve(_binding.privateMessageNoticeText.context)
        }

        // Bridges player callbacks into the view model. Buffering is ignored deliberately, and an
        // error closes the dialog.
        _binding.playerView.setListener(object : SimplePlayerView.VideoReactionPlayerViewListener {
            override fun videoReactionPlayerBuffering() {
                pass
            }

            override fun videoReactionPlayerStarted(durationMs: Long, checkpointMs: Long) {
                // Passes the current-position getter as a function reference rather than a value,
                // so the view model can read the live position after playback starts.
                _viewModel.onVideoStarted(checkpointMs, _binding.playerView::getCurrentPosition)
            }

            override fun videoReactionPlayerStopped() {
                _viewModel.onVideoStopped()
            }

            override fun videoReactionPlayerError() {
                Toast(context).makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.player_fragment_playback_error_title),
                    "Unable to play this response" // TODO: Replace this error with a string resource
                ).show()

                dismiss()
            }
        })

        _binding.closeButton.setOnClickListener { dismiss() }
        _binding.replayButton.setOnClickListener { _viewModel.play() }

        // The viewer's role decides which of the two control sets is shown.
        _viewModel.isCurrentUserVideoResponseCreator.observe(viewLifecycleOwner) { isVideoResponseCreator: Boolean ->
            if (isVideoResponseCreator) {
                setupVideoResponseCreatorExperience()
            } else {
                setupBroadcastOwnerExperience()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        setFullscreen()
    }

    override fun onStop() {
        // Stops the player and marks the view model stopped before the fragment stops, so playback
        // never continues in the background.
        _binding.playerView.stop()
        _viewModel.onVideoStopped()
        super.onStop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host listener runs before the framework's own dismiss handling.
        _onDismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    fun setOnVideoResponseDeletedListener(onVideoResponseDeletedListener: OnVideoResponseDeletedListener) {
        _onVideoResponseDeletedListener = onVideoResponseDeletedListener
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        _onDismissListener = onDismissListener
    }

    private fun setupBroadcastOwnerExperience() {
        with(_binding) {
            talkToButton.isVisible = true
            loveItButton.isVisible = true
            deleteButton.isVisible = false

            _viewModel.talkToButtonText.observe(viewLifecycleOwner) { string: VariadicString? ->
                talkToButton.text = string?.resolve(talkToButton.context)
            }

            // The click listener is replaced each time the creator emits. Until a non-null user
            // arrives, tapping the button does nothing.
            _viewModel.videoResponseCreator.observe(viewLifecycleOwner) { user: User? ->
                talkToButton.setOnClickListener {
                    if (user == null) return@setOnClickListener

                    // Creates a conversation with the creator. When it completes on the main
                    // thread, the dialog closes and the host activity opens the conversation.
                    Conversation.createForRegisteredUser(
                        user,
                        false,
                        ConversationCreationLocation.BROADCAST_CREATE
                    ).completeOnMain { conversation: Conversation ->
                        dismissAllowingStateLoss()
                        // This cast requires the fragment to be hosted by RootNavigationActivity;
                        // any other host throws a ClassCastException.
                        val rootNavigationActivity: RootNavigationActivity = activity as RootNavigationActivity
                        rootNavigationActivity.doShowConversationWithCheck(
                            conversation,
                            SenderSourceOfInteraction.BROADCAST_VIDEO_RESPONSE,
                            null
                        )
                    }
                }
            }

            // The heart shows filled red when loved and outlined otherwise, and the icon is placed
            // at the start of the button.
            _viewModel.loveIt.observe(viewLifecycleOwner) { loveIt: Boolean ->
                loveItButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (loveIt) R.drawable.ic_heart_filled_red else R.drawable.ic_heart_outline,
                    0,
                    0,
                    0
                )
            }

            loveItButton.setOnClickListener { _viewModel.onLoveIt() }
        }
    }

    private fun setupVideoResponseCreatorExperience() {
        with(_binding) {
            talkToButton.isVisible = false
            loveItButton.isVisible = false
            deleteButton.isVisible = true

            // The delete action always targets the most recently emitted response.
            _viewModel.videoResponse.observe(viewLifecycleOwner) { response: VideoResponse ->
                deleteButton.setOnClickListener { handleDeleteVideoResponse(response) }
            }
        }
    }

    /**
     * Asks for confirmation before deleting. On success, the host listener is notified, a toast is
     * shown and the dialog closes; on error, only a failure toast is shown and the dialog stays
     * open.
     */
    private fun handleDeleteVideoResponse(videoResponse: VideoResponse) {
        // The context is captured once here and reused by both toast callbacks after the
        // asynchronous delete finishes.
        val context = getContext()
        AlertDialog.Builder(
            context,
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(R.string.broadcast_delete_pm_dialog_title)
            .setMessage(R.string.broadcast_delete_pm_dialog_msg)
            .setPositiveButton(R.string.delete) { _: DialogInterface, _: Int ->
                _viewModel.deleteVideoResponse(
                    onSuccess = {
                        _onVideoResponseDeletedListener?.onVideoResponseDeleted(videoResponse)
                        Toast(context).makeText(layoutInflater, getString(R.string.deleted_first_name)).show()
                        dismiss()
                    },
                    onError = {
                        Toast(context).makeText(layoutInflater, getString(R.string.update_failed_msg)).show()
                    }
                )
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    companion object {
        private const val ARG_VIDEO_RESPONSE_XID = "VIDEO_RESPONSE_XID"

        const val TAG = "BroadcastVideoResponsePlaybackDialogFragment"

        /**
         * Stores the XID in the fragment's arguments bundle, which the framework restores when the
         * fragment is recreated, so onCreate can read it again.
         */
        fun newInstance(videoResponseXID: String): BroadcastVideoResponsePlaybackDialogFragment {
            val fragment = BroadcastVideoResponsePlaybackDialogFragment()
            val args = bundleOf(ARG_VIDEO_RESPONSE_XID to videoResponseXID)
            fragment.arguments = args
            return fragment
        }
    }
}
