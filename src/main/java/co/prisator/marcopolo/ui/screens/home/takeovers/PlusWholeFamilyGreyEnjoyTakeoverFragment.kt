/*
 * Shows a family-plan upsell screen whose texts come from a view model shared with the host
 * activity. After the base setup runs, onViewCreated binds the layout and connects each LiveData
 * text to its view for the view's lifetime. It then passes the shared view model and subscribe
 * button to the pricing view. Finally it points the close and subscribe buttons at the base
 * class's close and purchase flow.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusWholeFamilyGreyEnjoyTakeoverActivityBinding
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.bind

class PlusWholeFamilyGreyEnjoyTakeoverFragment :
    UpsellFragmentDeprecated(R.layout.plus_whole_family_grey_enjoy_takeover_activity) {
    /**
     * Scoped to the activity, so every fragment of that activity that asks for this type gets the
     * same instance and state.
     */
    override val viewModel: PlusWholeFamilyUpsellTakeoverViewModel by activityViewModels()

    /**
     * Assigned only in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: PlusWholeFamilyGreyEnjoyTakeoverActivityBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = PlusWholeFamilyGreyEnjoyTakeoverActivityBinding.bind(view)

        viewModel.descriptionText.bind(_viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView, viewLifecycleOwner)

        viewModel.titleText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView.text = it
            // Runs after each new title is set, so every emitted title gets emphasized.
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView.emphasize()
        }

        viewModel.subscribeButtonText.bind(_viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton, viewLifecycleOwner)

        viewModel.freeTrialBenefitViewText.observe(viewLifecycleOwner) {
            // The !! throws NullPointerException if this LiveData emits null; the next two
            // observers behave the same way.
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview.text = it!!
        }

        viewModel.priceBenefitViewText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview.text = it!!
        }

        viewModel.addPeopleBenefitViewText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview.text = it!!
        }

        _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton.setOnClickListener { close() }

        _viewBinding.upsellPricingView.configure(
            viewModel,
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton,
            this,
            this
        )

        // Set after configure, so this listener replaces any click listener configure may have put
        // on the button.
        _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton.setOnClickListener { startPurchaseFlow() }
    }

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS
}
