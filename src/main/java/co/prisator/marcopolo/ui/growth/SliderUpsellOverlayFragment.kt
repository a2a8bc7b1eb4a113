/*
 * Shows a slider upsell overlay whose texts and image come from SliderUpsellOverlayViewModel, and
 * lets the user open plan options or the terms of service, or start a purchase. The host calls
 * configure to pass the upsell type to the view model. onViewCreated binds the view model's values
 * to the views under the view lifecycle, so values that change after configure reach the screen
 * while the view exists.
 */
package co.prisator.marcopolo.ui.growth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.SliderUpsellOverlayViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsActivity
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.setImageResourceId

class SliderUpsellOverlayFragment : Fragment() {
    /**
     * Created lazily on first access. The factory calls requireContext(), so that first access,
     * including one from configure, needs the fragment attached to a context.
     */
    private val _viewModel: SliderUpsellOverlayViewModel by viewModels {
        val resourceProvider: ResourceProviderIntf = requireContext().asResourceProvider
        SliderUpsellOverlayViewModelFactory(resourceProvider)
    }

    /**
     * Set in onCreateView and read by onViewCreated and the click listeners, so it must not be
     * read before the view exists.
     */
    private lateinit var _viewBinding: SliderUpsellOverlayViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = SliderUpsellOverlayViewBinding.inflate(inflater, container, false)

        return _viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each binding uses viewLifecycleOwner, so observers stop when the view is destroyed
        // rather than living as long as the fragment.
        _viewModel.titleText.bind(_viewBinding.titleTextView, viewLifecycleOwner)
        _viewModel.subtitleText.bind(_viewBinding.subtitleTextView, viewLifecycleOwner)
        _viewModel.subscribeButtonText.bind(_viewBinding.subscribeButton, viewLifecycleOwner)
        _viewModel.priceBenefitViewText.bind(_viewBinding.pricingBenefitTextView, viewLifecycleOwner)
        _viewModel.planOptionsText.bind(_viewBinding.planOptionsTextView, viewLifecycleOwner)

        _viewModel.imageResourceId.observe(viewLifecycleOwner) {
            // The observer expects a non-null id, and a null value would throw here.
            _viewBinding.upsellImageView.setImageResourceId(it!!)
        }

        _viewBinding.planOptionsTextView.setOnClickListener {
            // The referrer is read from the view model when the click happens, so it reflects the
            // latest configure call.
            val context = requireContext()
            // Request code for the plan options screen
            startActivityForResult(
                SubscriptionPlanOptionsActivity.buildStartIntent(
                    context,
                    _viewModel.sliderUpsellType.referrer
                ),
                46
            )
        }

        _viewBinding.termsAndConditionsTextView.setOnClickListener {
            // Throws if the application has no environment set.
            val uri = Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        _viewBinding.subscribeButton.setOnClickListener {
            val context = requireContext()
            // Starts the purchase flow with the view model's purchase under request code 0.
            startActivityForResult(
                TransparentUpsellActivity.buildStartIntent(
                    context,
                    _viewModel.purchase
                ),
                0
            )
        }
    }

    fun configure(settings: SliderUpsellSettings) {
        // Only the upsell type from the settings is forwarded to the view model.
        _viewModel.update(settings.sliderUpsellType)
    }

    data class SliderUpsellSettings(
        val sliderUpsellType: SliderUpsellType
    )
}
