/*
 * Shows the Seconds welcome message as a frameless full-screen dialog that loops a bundled video
 * and closes from its action button. Callers build it through newInstance, which stores the
 * welcome source in the arguments as an enum ordinal. When the view is created, a coroutine reads
 * that source back and reports the display through the onboarding use cases, which mark the screen
 * seen and track it. The video starts when the view is created and is started again on every
 * resume.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsWelcomeSource
import co.prisator.marcopolo.databinding.SecondsWelcomeFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.utils.setFullscreen
import kotlinx.coroutines.launch

/**
 * This class covers the Seconds Welcome Message.
 */
class SecondsWelcomeDialogFragment : DialogFragment() {

    private var _binding: SecondsWelcomeFragmentBinding? = null
    /**
     * Valid only after onCreateView has inflated the layout; reading it before then throws.
     */
    private val binding get() = _binding!!

    private val onboardingUseCases: SecondsOnboardingUseCasesIntf by lazy {
        requireAppComponent().secondsOnboardingUseCases
    }

    /**
     * Lazy because requireContext works only once the fragment is attached; the URI points at the
     * raw video packaged with the app.
     */
    private val videoUrl: String by lazy {
        Uri.parse(
            "android.resource://${requireContext().packageName}/${R.raw.seconds_welcome_video}"
        ).toString()
    }

    companion object {
        const val TAG = "SecondsWelcomeDialogFragment"

        private const val SECONDS_WELCOME_SOURCE = "SECONDS_WELCOME_SOURCE"

        fun newInstance(secondsWelcomeSource: SecondsWelcomeSource): SecondsWelcomeDialogFragment {
            val secondsWelcomeDialogFragment = SecondsWelcomeDialogFragment()

            secondsWelcomeDialogFragment.arguments = buildArguments(secondsWelcomeSource)
            return secondsWelcomeDialogFragment
        }

        fun buildArguments(secondsWelcomeSource: SecondsWelcomeSource): Bundle {
            val args = Bundle()
            // The source is stored as an int ordinal, so it decodes only against the same enum
            // order; onViewCreated indexes values() with it.
            args.putInt(SECONDS_WELCOME_SOURCE, secondsWelcomeSource.ordinal)
            return args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MarcoPolo_Theme_FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.emoji_fade_animation_style)
        setFullscreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SecondsWelcomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // The source is stored as an ordinal; fall back to a serialized value, then to OTHER
            val secondsWelcomeSource = arguments?.let { args ->
                var welcomeSource: SecondsWelcomeSource? = null
                // A result of -1 means no int entry was found, which sends the lookup on to the
                // serializable form below.
                val indexSecondsWelcomeSrc = args.getInt(SECONDS_WELCOME_SOURCE, -1)
                if (indexSecondsWelcomeSrc != -1) {
                    welcomeSource =
                        SecondsWelcomeSource.values()[indexSecondsWelcomeSrc]
                }
                if (welcomeSource == null) {
                    welcomeSource =
                        args.getSerializable(SECONDS_WELCOME_SOURCE) as SecondsWelcomeSource?
                }
                welcomeSource
            } ?: SecondsWelcomeSource.OTHER

            // This runs on each view creation, so a recreated view records the display again.
            onboardingUseCases.didShowWelcomeScreen(secondsWelcomeSource)
        }

        binding.actionButton.setOnClickListener { dismiss() }

        binding.playerView.setRepeat(true)
        binding.playerView.play(videoUrl)
    }

    override fun onResume() {
        super.onResume()
        // On first display this follows the play call in onViewCreated, so play is requested
        // twice.
        binding.playerView.play(videoUrl)
    }
}
