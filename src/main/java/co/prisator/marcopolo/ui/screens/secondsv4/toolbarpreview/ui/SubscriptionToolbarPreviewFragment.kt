/*
 * Collects the view model's ViewEntity flow while the view exists and applies each entity to the
 * toolbar button. The preview widget takes the preview entity as it is, and the badge tint follows
 * the light flag. The binding lives from onCreateView to onDestroyView, and collection is tied to
 * the view lifecycle scope, so a recreated view starts a new collector.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.prisator.common.fragment.BaseFragment
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SubscriptionToolbarPreviewFragmentBinding
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondsPreviewView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The subscriptions button of the My Seconds header: a preview of the unwatched Seconds of the
 * subscriptions and a badge, drawn light on the coloured background.
 */
class SubscriptionToolbarPreviewFragment : BaseFragment() {

    /**
     * One frame of the button. light only picks the badge tint; the preview entity is passed to
     * the widget unchanged.
     */
    data class ViewEntity(
        val previewEntity: SecondsPreviewView.Entity,
        val light: Boolean,
    )

    /**
     * NONE, unlike the SECONDS mode that full Seconds screens declare.
     */
    override val uiMode: UiMode = UiMode.NONE

    private val viewModel: SubscriptionToolbarPreviewViewModel by viewModels()
    private var _binding: SubscriptionToolbarPreviewFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SubscriptionToolbarPreviewFragmentBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        // Every emission repaints both the preview and the badge, so the view always shows the
        // latest entity.
        viewModel.viewEntity
            .onEach { entity ->
                binding.preview.configure(entity.previewEntity)
                // light true gives bg_white and false gives summer_sky. Colours are resolved each
                // time from the current context.
                val tint = if (entity.light) {
                    ContextCompat.getColor(requireContext(), R.color.bg_white)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.summer_sky)
                }
                // valueOf gives a single colour for every view state.
                binding.imageBadge.imageTintList = ColorStateList.valueOf(tint)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Dropped before super so the collector, which stops with the view, never touches a stale
     * binding.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
