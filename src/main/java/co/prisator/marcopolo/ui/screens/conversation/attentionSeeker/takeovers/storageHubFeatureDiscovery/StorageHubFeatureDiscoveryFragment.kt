/*
 * Shows a full-screen takeover that promotes the storage hub for one conversation, and hides the
 * status bar while it is up. The fragment builds its view model from the conversation id and
 * tracker key in its arguments. It binds the view model's image, caption, headline and button-text
 * streams to views and sends button taps back to the view model. Actions the view model emits
 * become calls on the hosting StorageHubFeatureDiscoveryActivity. Create it through newInstance so
 * the arguments exist before the view model is first read.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.storageHubFeatureDiscovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.marcopolo.databinding.FragmentStorageHubFeatureDiscoveryBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.storageHubFeatureDiscovery.StorageHubFeatureDiscoveryViewModel.StorageHubFeatureDiscoverAction.DismissScreen
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.storageHubFeatureDiscovery.StorageHubFeatureDiscoveryViewModel.StorageHubFeatureDiscoverAction.OpenHubHub
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.marcopolo.utils.requireApplication

class StorageHubFeatureDiscoveryFragment : Fragment() {
    private var _binding: FragmentStorageHubFeatureDiscoveryBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The factory lambda runs lazily on first access, which happens in onViewCreated, so the
     * arguments are attached by then; requireArguments throws if they are missing.
     */
    private val viewModel: StorageHubFeatureDiscoveryViewModel by viewModels {
        val conversationId = requireArguments().getInt(CONVERSATION_ID_ARG)

        // The key must match the literal used in newInstance; a missing entry fails here through
        // the non-null assertion.
        val key = requireArguments().getSerializable("ORIGIN_KEY_EXTRA")!! as TakeoverTrackerKey
        // The shared tracker is scoped to the takeover's origin key before being handed to the
        // view model.
        val instance = TakeoverDidAppearTracker.instance().scoped(key)

        StorageHubFeatureDiscoveryViewModelFactory(
            conversationId,
            SubscriptionPlanFeatures(),
            instance,
            requireApplication().asResourceProvider
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStorageHubFeatureDiscoveryBinding.inflate(inflater, container, false)

        val window = requireActivity().window
        val insetsController = WindowCompat.getInsetsController(window, binding.root)
        // Hides the status bar on the activity's whole window, not only on this fragment's view.
        insetsController.hide(WindowInsetsCompat.Type.statusBars())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            observe(viewModel.imageRes) {
                headerImageView.setImageResource(it)
            }

            observe(viewModel.imageCaption) {
                imageCaptionTextView.text = it
                // A blank caption, including one of only whitespace, collapses the view with GONE
                // so it leaves no empty gap.
                imageCaptionTextView.visibility =
                    if (it.isNotBlank()) View.VISIBLE else View.GONE
            }

            observe(viewModel.headline) {
                headlineTextView.setEmphasizedString(it)
            }

            observe(viewModel.buttonText) {
                dismissButton.text = it
            }

            // Each action is routed to the host activity; OpenHubHub carries the conversation id
            // to open.
            consume(viewModel.actionFlow) {
                when (it) {
                    is OpenHubHub -> {
                        openStorageHub(it.conversationId)
                    }
                    DismissScreen -> {
                        dismissScreen()
                    }
                }
            }

            dismissButton.setOnClickListener {
                viewModel.onDismissButtonClicked()
            }

            storageHubButtonHighlightImageView.setOnClickListener {
                viewModel.onStorageHubButtonClicked()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returning from another screen, not just the first
        // display.
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references because the fragment instance can outlive its view.
        _binding = null
    }

    private fun openStorageHub(conversationId: Int) {
        val activity = requireActivity()
        // Under any other host activity the action is ignored.
        if (activity is StorageHubFeatureDiscoveryActivity) {
            activity.openStorageHub(conversationId)
        }
    }

    private fun dismissScreen() {
        val activity = requireActivity()
        if (activity is StorageHubFeatureDiscoveryActivity) {
            activity.dismissFeatureDiscovery()
        }
    }

    companion object {
        private const val CONVERSATION_ID_ARG = "conversationId"

        @JvmStatic
        fun newInstance(
            conversationId: Int,
            origin: TakeoverTrackerKey
        ): StorageHubFeatureDiscoveryFragment {
            return StorageHubFeatureDiscoveryFragment().apply {
                // The origin key is read back with getSerializable, so it has to go into the
                // bundle as a Serializable value.
                arguments = bundleOf(CONVERSATION_ID_ARG to conversationId, "ORIGIN_KEY_EXTRA" to origin)
            }
        }
    }
}
