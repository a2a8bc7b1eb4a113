/*
 * Base for upsell screens. Subclass Compose content is rendered in a ComposeView, and the
 * fragment's attach and detach are passed to the view model. View-model actions become purchase
 * calls or presentation calls on the delegate from monetizationUiComponent. Activity results go
 * first to the purchase workflow controller, then are matched against request codes to call the
 * subclass hooks and the view model. The controller is created lazily with this fragment. The
 * status bar theme is applied on every start unless edge-to-edge is enabled.
 */
package co.prisator.monetization_ui.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.common.utils.consume
import co.prisator.monetization.domain.PurchaseWorkflowController
import co.prisator.monetization_ui.di.monetizationUiComponent

abstract class UpsellFragment<ViewModel : UpsellViewModel> : Fragment() {

    //
    // Subclass API
    //

    abstract val viewModel: ViewModel

    /**
     * Content receives a callback to invoke with the purchase button text when shown; it forwards
     * to viewModel.onContentShown.
     */
    @Composable
    abstract fun ViewContent(onPurchaseFinish: (String) -> Unit)

    open fun onSubscriptionPurchased() {}

    open fun onSubscriptionPurchaseThanked() {}

    /**
     * This should be overridden with an appropriately-styled version of the value that will
     * result in status bar icons being automatically adjusted to match the background.
     */
    abstract val systemBarsTheme: SystemBarsCompat.Theme

    open fun isEdgeToEdgeEnabled(): Boolean {
        return false
    }

    //
    // Internal
    //

    private val purchaseWorkflowController: PurchaseWorkflowController by lazy {
        // Created on first use, either by a StartPurchaseFlow action or by onActivityResult,
        // whichever comes first.
        monetizationUiComponent().upsellPresentationDelegate.createPurchaseWorkflowController(
            fragment = this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        setViewCompositionStrategy(
            strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            // Keyed on the fragment, so the same lambda instance survives recompositions and
            // ViewContent does not receive a new parameter each time. The lambda reads viewModel
            // at call time.
            val onPurchaseFromPaywallAppearing: (String) -> Unit = remember(this@UpsellFragment) {
                { purchaseButtonText -> viewModel.onContentShown(purchaseButtonText) }
            }
            ViewContent(onPurchaseFromPaywallAppearing)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every action emitted by baseAction is dispatched through consumeAction. This
        // registration repeats for each newly created view.
        consume(viewModel.baseAction) { action -> consumeAction(action) }
    }

    override fun onStart() {
        super.onStart()

        // This flag is separate from the host activity's isEdgeToEdgeEnabled property, so the two
        // are set independently. When it is true, the status bar is left as is.
        if (!isEdgeToEdgeEnabled()) {
            // Update status bar to match current theme.
            SystemBarsCompat.applyTheme(
                requireActivity(),
                systemBarsTheme
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // viewModel is read here, so a subclass must be able to supply it by attach time.
        viewModel.onAttach()
    }

    override fun onDetach() {
        // The view model is notified before super.onDetach runs.
        viewModel.onDetach()
        super.onDetach()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The controller sees every result, whatever its request code, together with the view
        // model's current purchase.
        purchaseWorkflowController.handleOnActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            purchase = viewModel.getPurchase()
        )

        // Branch order matters. Plan selection with RESULT_OK calls both the hook and
        // onSubscriptionPurchaseFinished. Thanking does the same for any result code. Purchasing
        // with RESULT_OK calls only onSubscriptionPurchased. For example, purchasing with
        // RESULT_CANCELED calls no hook.
        if (resultCode == AppCompatActivity.RESULT_OK &&
            requestCode == monetizationUiComponent().requestCodes.subscriptionPlanSelectionPurchased
        ) {
            onSubscriptionPurchased()
            viewModel.onSubscriptionPurchaseFinished()
        } else if (requestCode == monetizationUiComponent().requestCodes.purchaseThanking) {
            onSubscriptionPurchaseThanked()
            viewModel.onSubscriptionPurchaseFinished()
        } else if (resultCode == AppCompatActivity.RESULT_OK &&
            requestCode == monetizationUiComponent().requestCodes.purchasing
        ) {
            onSubscriptionPurchased()
        }
    }

    private fun consumeAction(action: UpsellViewModel.Action) {
        when (action) {
            // By default onDismissed finishes the host activity.
            UpsellViewModel.Action.Dismiss -> onDismissed()

            is UpsellViewModel.Action.StartPurchaseFlow -> purchaseWorkflowController.purchaseSubscription(
                purchase = action.data.purchase,
                promoDetails = action.data.promoAnalyticDetails
            )

            // The delegate is fetched from monetizationUiComponent on each action rather than kept
            // in a field.
            UpsellViewModel.Action.PresentTermsAndConditions -> monetizationUiComponent().upsellPresentationDelegate.presentTermsAndConditions(
                fragment = this
            )

            is UpsellViewModel.Action.PresentPlanOptions -> monetizationUiComponent().upsellPresentationDelegate.presentPlanOptions(
                fragment = this,
                plan = action.plan,
                viewModel = viewModel
            )

            is UpsellViewModel.Action.PresentPickPlanOption -> monetizationUiComponent().upsellPresentationDelegate.presentPickPlanOptions(
                fragment = this,
                plan = action.plan,
                offer = action.offer,
                viewModel = viewModel
            )

            UpsellViewModel.Action.PresentHowToCancel -> monetizationUiComponent().upsellPresentationDelegate.presentHowToCancel(
                fragment = this
            )
        }
    }

    /**
     * Called when the upsell is dismissed; finishes the host activity by default.
     */
    open fun onDismissed() {
        // requireActivity throws if the fragment is not attached when this runs.
        requireActivity().finish()
    }
}
