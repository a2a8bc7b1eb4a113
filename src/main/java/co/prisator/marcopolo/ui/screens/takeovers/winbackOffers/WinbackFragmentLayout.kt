/*
 * Wraps a bound fragment view in a sealed type, so offer screens reach their root, close button,
 * purchase button and pricing view without knowing which binding backs them. Discount is the only
 * subtype here and binds the discount layout.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers

import android.view.View
import android.widget.ImageButton

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.databinding.WinbackOfferDiscountFragmentBinding
import co.prisator.marcopolo.ui.growth.UpsellPricingView
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton

@StabilityInferred(parameters = 1)
sealed class WinbackFragmentLayout {
    abstract val root: View

    // Common views between various offer flavors
    abstract val closeButton: ImageButton
    abstract val purchaseButton: MarcoPoloPlusButton
    abstract val pricingView: UpsellPricingView

    @StabilityInferred(parameters = 0)
    class Discount(view: View) : WinbackFragmentLayout() {
        /**
         * Binds the given view to the discount layout's generated binding, so the view must come
         * from that layout or the bind fails.
         */
        val binding = WinbackOfferDiscountFragmentBinding.bind(view)

        override val root: View = binding.root
        override val closeButton: ImageButton = binding.closeButton
        override val purchaseButton: MarcoPoloPlusButton = binding.purchaseButton
        override val pricingView: UpsellPricingView = binding.pricingView
    }
}
