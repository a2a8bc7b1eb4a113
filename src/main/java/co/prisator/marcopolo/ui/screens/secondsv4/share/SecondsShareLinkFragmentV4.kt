/*
 * Shows the user's Seconds share link and the latest Second's thumbnail, sends the link through
 * the system share sheet, and resets it on request. The link text is first filled from the
 * arguments, then replaced by each non-null link the view model's shareLink publishes; sharing
 * reads the same two sources in the reverse order of preference. The binding exists only between
 * onCreateView and onDestroyView, and both collectors and the reset coroutine run in the view's
 * lifecycle scope, so they stop with the view. A reset calls revoke, then updateShareLink, then
 * picks a toast from the returned status.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.prisator.common.fragment.BaseFragment
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsShareLinkInfoReferrer
import co.prisator.marcopolo.databinding.SecondsShareLinkFragmentV4Binding
import co.prisator.marcopolo.di.requireAppComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Shows the current user's Seconds share link with the latest Second, and lets the user share or
 * reset it. A link passed in the arguments is shown until the user manager's link is known.
 */
class SecondsShareLinkFragmentV4 : BaseFragment() {

    /**
     * Argument keys. The link is optional, but the referrer is always written, by its enum name.
     */
    companion object {
        private const val ARG_SHARE_LINK = "SHARE_LINK"
        private const val ARG_REFERRER = "REFERRER"

        /**
         * Without a link the text view starts empty and waits for the view model's link.
         */
        fun buildArguments(referrer: SecondsShareLinkInfoReferrer): Bundle =
            bundleOf(ARG_REFERRER to referrer.name)

        fun buildArguments(shareLink: String, referrer: SecondsShareLinkInfoReferrer): Bundle =
            bundleOf(ARG_SHARE_LINK to shareLink, ARG_REFERRER to referrer.name)
    }

    override val uiMode: UiMode = UiMode.SECONDS

    /**
     * Scoped to this fragment, so the link and thumbnail survive a view recreation while the
     * fragment lives.
     */
    private val viewModel: SecondsShareLinkViewModelV4 by viewModels()
    private var _binding: SecondsShareLinkFragmentV4Binding? = null

    /**
     * Read from the arguments on each access. A missing key, or a name that matches no constant,
     * gives UNKNOWN.
     */
    private val referrer: SecondsShareLinkInfoReferrer
        get() = arguments?.getString(ARG_REFERRER)
            ?.let { name -> SecondsShareLinkInfoReferrer.values().firstOrNull { it.name == name } }
            ?: SecondsShareLinkInfoReferrer.UNKNOWN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SecondsShareLinkFragmentV4Binding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is set in onCreateView, so this return only guards a missing view.
        val binding = _binding ?: return
        // Runs on every view creation, so returning to this screen from the back stack tracks
        // another show.
        requireAppComponent().analyticTracker.track(AnalyticSchema.Sec.ShareLinkInfoShow(referrer))

        // A missing argument sets null and leaves the field empty.
        binding.secondsShareLinkFragmentLinkView.text = arguments?.getString(ARG_SHARE_LINK)
        // Null links are skipped, so the argument link stays visible until a real link arrives.
        viewModel.shareLink.observe(viewLifecycleOwner) { link ->
            if (link != null) {
                binding.secondsShareLinkFragmentLinkView.text = link
            }
        }
        // Runs after the observer is registered, on every view creation; what counts as empty is
        // decided by the view model.
        viewModel.refreshIfEmpty()

        // Null entities are skipped, so the last thumbnail shown stays in place.
        viewModel.latestSecondThumb
            .onEach { entity -> entity?.let { binding.secondsShareLinkFragmentAlbumThumbnail.configure(it) } }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Goes through the back dispatcher, so any registered back callbacks run as they would for
        // the system back.
        binding.secondsShareLinkToolbarDone.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.secondsShareLinkFragmentShareButton.setOnClickListener { shareLink() }
        binding.secondsShareLinkFragmentResetButton.setOnClickListener { resetLink() }
    }

    /**
     * Cleared before super so no later callback reaches views of a destroyed layout.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Prefers the view model's link and falls back to the argument. It is null only when neither
     * is known.
     */
    private fun currentLink(): String? =
        viewModel.shareLink.value ?: arguments?.getString(ARG_SHARE_LINK)

    private fun shareLink() {
        val link = currentLink()
        if (link == null) {
            // No link yet: no share sheet opens, only a short toast.
            Toast.makeText(requireContext(), R.string.seconds_share_link_offline_msg, Toast.LENGTH_SHORT).show()
            return
        }
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, getString(R.string.seconds_share_link_sharesheet_msg, link))
            type = "text/plain"
        }
        // Passing a null chooser title uses the system's default.
        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun resetLink() {
        // Shown right away, because the revoke suspends and its result toast comes later.
        Toast.makeText(requireContext(), R.string.seconds_share_link_resetting, Toast.LENGTH_SHORT).show()
        // Bound to the view's lifecycle, so destroying the view mid-reset cancels it and no result
        // toast appears.
        viewLifecycleOwner.lifecycleScope.launch {
            val status = viewModel.revoke()
            // The user manager may answer before its new link arrives; the observer shows it then.
            viewModel.updateShareLink()
            // The user manager answers no status, or NO_ERROR, when the link was revoked.
            val message = if (status == null || status.code == ErrorCode.NO_ERROR) {
                R.string.seconds_share_link_reset_success
            } else {
                R.string.seconds_share_link_reset_failure
            }
            // The context can be gone by the time the revoke returns; the toast is then dropped.
            context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        }
    }
}
