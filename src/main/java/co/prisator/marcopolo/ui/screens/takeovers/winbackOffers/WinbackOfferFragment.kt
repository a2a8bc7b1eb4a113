package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.Preferences

@StabilityInferred(parameters = 0)
abstract class WinbackOfferFragment<Layout : WinbackFragmentLayout>(
    @LayoutRes layoutResId: Int,
) : UpsellFragmentDeprecated(layoutResId) {
    abstract override val viewModel: WinbackOfferViewModel

    /**
     * Always built as Discount from the fragment's view, so it must not be read before the view
     * exists. Bound anew on each read, so it follows a view recreated from the back stack.
     */
    val layout: Layout
        get() = WinbackFragmentLayout.Discount(requireView()) as Layout

    override val uiMode: UiMode = UiMode.UNSPECIFIED_SCREEN

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        layout.purchaseButton.setOnClickListener { startPurchaseFlow() }
        layout.closeButton.setOnClickListener { closeOffer() }
        // Runs after both click listeners are set and is given the same purchase button.
        layout.pricingView.configure(
            viewModel,
            layout.purchaseButton,
            viewLifecycleOwner,
            this,
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()

        closeOffer()
    }

    /**
     * Records the dismissal under a fixed preference key every time the offer is closed, whether
     * by the close button or by back.
     */
    private fun closeOffer() {
        this.close()

        Preferences.getInstance().setBoolean("WINBACK_OFFER_WAS_DISMISSED", true)
    }
}
