/*
 * Shows the background-audio takeover upsell and wires its views to
 * BackgroundAudioTakeoverViewModel. The view model is built lazily on first access, from the
 * referrer and variant in the fragment arguments and a resource provider from the context.
 * onCreate sets the system bar theme. onViewCreated then binds the pricing text, the free-trial
 * bullet, the pricing view and the purchase and close buttons.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.map

import co.prisator.common.utils.applySystemBarsTheme
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BackgroundAudioTakeoverBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.growth.UpsellPricingViewDelegate
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.bind

/**
 * These keys must match the literal extra names used in
 * BackgroundAudioTakeoverActivity.buildStartIntent.
 */
private const val REFERRER_EXTRA = "REFERRER_EXTRA"
private const val VARIANT_EXTRA = "VARIANT_EXTRA"

@StabilityInferred(parameters = 0)
class BackgroundAudioTakeoverFragment :
    UpsellFragmentDeprecated(R.layout.background_audio_takeover),
    UpsellPricingViewDelegate {

    override val viewModel: BackgroundAudioTakeoverViewModel by viewModels {
        val args = requireArguments()
        // Enums are passed by ordinal; fall back to a serialized value when no ordinal is present
        val referrer = args.getInt(REFERRER_EXTRA, -1).takeIf { it != -1 }?.let {
            AnalyticSchema.Properties.SubPlusOfferReferrer.values()[it]
        } ?: @Suppress("DEPRECATION") (args.getSerializable(REFERRER_EXTRA) as AnalyticSchema.Properties.SubPlusOfferReferrer)
        val variant = args.getInt(VARIANT_EXTRA, -1).takeIf { it != -1 }?.let {
            AnalyticSchema.Properties.SubPlusOfferVariant.values()[it]
        } ?: @Suppress("DEPRECATION") (args.getSerializable(VARIANT_EXTRA) as AnalyticSchema.Properties.SubPlusOfferVariant)
        BackgroundAudioTakeoverViewModelFactory(
            _referrer = referrer,
            _variant = variant,
            _resourceProvider = requireContext().asResourceProvider
        )
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySystemBarsTheme(SystemBarsTheme.DEEP_OCEAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = BackgroundAudioTakeoverBinding.bind(view)

        with(binding.root) {
            // Only the top is padded, with the margin the view model computes once from display
            // metrics.
            setPadding(0, viewModel.topMarginPixels, 0, 0)
        }

        // A null pricing text is shown as an empty string, and it is observed with the view's
        // lifecycle owner, not the fragment's.
        viewModel.purchasePricingText.map { it ?: "" }.bind(binding.backgroundAudioTakeoverBenefitThree, viewLifecycleOwner)

        with(binding.backgroundAudioTakeoverBenefitOne) {
            // Visibility is set only once here. The flag is cached in the view model, so it agrees
            // with the template chosen for the pricing text.
            isVisible = viewModel.isFreeTrialBulletVisible
        }

        binding.backgroundAudioTakeoverPricingView.configure(
            viewModel = viewModel,
            purchaseButton = binding.backgroundAudioTakeoverPurchaseButton,
            lifecycleOwner = viewLifecycleOwner,
            delegate = this
        )

        // The fragment passes itself as the pricing view's delegate, and the purchase and close
        // actions come from the upsell base class.
        binding.backgroundAudioTakeoverPurchaseButton.setOnClickListener {
            startPurchaseFlow()
        }

        binding.backgroundAudioTakeoverCloseButton.setOnClickListener {
            close()
        }
    }
}
