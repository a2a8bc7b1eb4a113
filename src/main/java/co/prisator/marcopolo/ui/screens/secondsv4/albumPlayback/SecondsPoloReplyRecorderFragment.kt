/*
 * Records a video reply to a Second using a camera preview and a record button, forwarding user
 * gestures to a view model and drawing the state it publishes. The view model is built from
 * publisher and second IDs read from the fragment arguments, which buildArguments writes. Each
 * resume starts the front-camera preview and then creates a recorder bound to that preview's
 * renderer, and each pause destroys the recorder. viewEntity drives the header label, the flip
 * button and the record button state, while one-shot actions show a completion toast, dismiss the
 * screen or show an error dialog.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.app.AlertDialog
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsPoloReplyRecorderFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsPoloReplyRecorderViewModel.SecondsPoloReplyActions
import co.prisator.marcopolo.ui.widgets.RecordButtonView
import co.prisator.marcopolo.ui.widgets.ToastView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class SecondsPoloReplyRecorderFragment : BaseFragment(), LogProducer {

    override val uiMode: UiMode
        get() = UiMode.SECONDS

    private var _binding: SecondsPoloReplyRecorderFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding: SecondsPoloReplyRecorderFragmentBinding get() = _binding!!

    private val viewModel: SecondsPoloReplyRecorderViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory builds only this view model type and rejects any other requested
                // class.
                if (!modelClass.isAssignableFrom(SecondsPoloReplyRecorderViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                val argPublisherId = arguments?.getString(PUBLISHER_ID)
                val argSecondId = arguments?.getString(SECOND_ID)
                // If either argument is missing, the !! throws on first access to viewModel, so
                // the screen must be opened with buildArguments.
                return SecondsPoloReplyRecorderViewModel(
                    publisherID = argPublisherId!!,
                    secondID = argSecondId!!,
                    analyticTracker = requireAppComponent().analyticTracker
                ) as T
            }
        }
    }

    private val videoReactionPreview: VideoReactionPreview
        get() = binding.secondsReplyVideoReactionPreview

    private val recordButton: RecordButtonView
        get() = binding.secondsReplyRecordButton

    // region - Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SecondsPoloReplyRecorderFragmentBinding.inflate(
            /* inflater = */ inflater,
            /* parent = */ container,
            /* attachToParent = */ false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Record Button
        recordButton.setListener(object : RecordButtonView.Listener {
            override fun onStart() {
                // FLAG_IGNORE_GLOBAL_SETTING makes the haptic tick play even when the user has
                // turned touch feedback off system-wide.
                requireActivity().window.decorView.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                viewModel.startRecording()
            }

            override fun onStop() {
                viewModel.stopRecording()
            }

            // Recording follows only onStart and onStop; the long-press callbacks do nothing here.
            override fun onStartLongPress(v: View): Boolean = false
            override fun onStopLongPress(v: View): Boolean = false
        })

        // Complete Toast
        binding.secondsReplyCompleteToast.setListener(object : ToastView.Listener {
            override fun onShown() { }
            // The view model is told when the completion toast has finished hiding, not when it
            // appears.
            override fun onHidden() {
                viewModel.toastCompleted()
            }
        })

        // Close Button
        binding.secondsReplyCloseButton.setOnClickListener {
            viewModel.dismissRequested()
        }

        // Flip Camera
        binding.secondsReplyFlipCamera.setOnClickListener {
            viewModel.flipRequested()
        }

        // Observe ViewEntity
        observe(viewModel.viewEntity) { entity ->
            binding.secondsReplyRecipientLabel.text = resources.getString(
                R.string.seconds_polo_reply_header,
                entity.recipientName
            )
            binding.secondsReplyFlipCamera.visibility = entity.flipButtonVisibility
            // The record button's look is set entirely from the view model state on each emission.
            binding.secondsReplyRecordButton.configuration.set(entity.recordButtonState)
        }

        // Observe actions
        consume(viewModel.action) { action ->
            when (action) {
                is SecondsPoloReplyActions.ShowToast -> {
                    // first() suspends, so the toast needs a coroutine; using the view lifecycle
                    // scope cancels it when the view is destroyed, before binding is nulled. The
                    // message resource comes from the current viewEntity.
                    viewLifecycleOwner.lifecycleScope.launch {
                        binding.secondsReplyCompleteToast.show(
                            text = resources.getString(
                                viewModel.viewEntity.first().sentToastMessageResource
                            ),
                            length = ToastView.Length.SHORT
                        )
                    }
                }
                is SecondsPoloReplyActions.Dismiss -> {
                    // Dismissal goes through the back dispatcher, so it takes the same path as a
                    // system back press; the safe calls make it a no-op if the fragment is
                    // detached.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
                is SecondsPoloReplyActions.ReportError -> {
                    // The dialog's OK button has an empty handler, so tapping it only closes the
                    // dialog.
                    AlertDialog.Builder(requireActivity())
                        .setTitle(resources.getString(R.string.seconds_polo_reply_error_title))
                        .setMessage(resources.getString(R.string.seconds_polo_reply_error_message))
                        .setPositiveButton(resources.getString(R.string.ok)) { _, _ -> }
                        .create().show()
                    Unit
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to stop it holding
        // destroyed views.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()
        /**
         * Prepare the preview
         */
        videoReactionPreview.prep()
        videoReactionPreview.start(
            initialCamera = VideoReactionPreview.InitialCamera.FRONT
        )

        // The recorder takes the preview's cameraPreviewRenderer, so the preview is prepared and
        // started first.
        viewModel.createRecorder(
            renderer = videoReactionPreview.cameraPreviewRenderer
        )
    }

    override fun onPause() {
        // The recorder is torn down on every pause and rebuilt in onResume, so it exists only
        // while the screen is resumed.
        viewModel.destroyRecorder()
        super.onPause()
    }

    companion object {
        private const val PUBLISHER_ID = "PUBLISHER_ID"
        private const val SECOND_ID = "SECOND_ID"

        /**
         * These keys must match the ones the view model factory reads; publisherXid and secondXid
         * become publisherID and secondID.
         */
        fun buildArguments(second: SecondIntf): Bundle = Bundle().apply {
            putString(PUBLISHER_ID, second.publisherXid)
            putString(SECOND_ID, second.secondXid)
        }
    }
}
