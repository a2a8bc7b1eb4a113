/*
 * Shows a purchase-failure dialog whose header, title, description and button texts and visibility
 * all come from PurchaseErrorViewModel, which is built from the arguments that newInstance writes.
 * Button taps go only to the view model, which answers with Action events; the fragment then
 * carries each one out by retrying the purchase, opening a payment URI, opening Contact Us, or
 * dismissing. setOriginator must be called before the dialog is created, because onCreateDialog
 * reads the originator to build the PurchaseWorkflowController.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.databinding.FragmentGenericDialogBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseErrorViewModel.Action
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseErrorViewModel.RetryPurchaseData
import co.prisator.marcopolo.utils.ActivityOrFragment
import co.prisator.monetization.domain.SubscriptionPurchase

/**
 * Used to both show the Purchase Error dialogs and call the launch methods.
 *
 * Before presenting with the [DialogFragment] you must pass an [ActivityOrFragment] to
 * [PurchaseErrorDialog]. See [setOriginator].
 *
 * Notable destinations from this dialog:
 * - Retry purchase using [PurchaseWorkflowController]
 * - Contact Us screen
 * - Verify Payment screen
 */
class PurchaseErrorDialog : DialogFragment() {

    /** Do not use [_binding] directly, refer to [binding] instead. */
    private var _binding: FragmentGenericDialogBinding? = null
    /**
     * Assigned only by setOriginator; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _originator: ActivityOrFragment
    /**
     * Built in onCreateDialog from the originator and used only by retryPurchase.
     */
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    /**
     * The factory runs on first access of _viewModel, which happens in onCreateDialog's observe
     * calls; a missing purchase or error argument fails there with a NullPointerException.
     */
    private val _viewModel: PurchaseErrorViewModel by viewModels(
        factoryProducer = {
            val purchase = requireArguments().getParcelable<SubscriptionPurchase>(ARG_PURCHASE)!!
            val promoDetails = requireArguments().getParcelable<Parcelable>(ARG_PROMO) as? PromoAnalyticDetails
            val errorResult: PurchasingController.ErrorResult =
                requireArguments().run {
                    // The error is normally stored as its ordinal, so for example 2 maps back to
                    // the enum's third constant; -1 means the int key was absent, and then a
                    // Serializable stored under the same key is tried before the !! below.
                    getInt(ARG_ERROR, -1)
                        .takeIf { it != -1 }
                        ?.let { PurchasingController.ErrorResult::class.java.enumConstants?.get(it) }
                        // fallback to directly getting serializable
                        ?: getSerializable(ARG_ERROR) as PurchasingController.ErrorResult?
                }!!
            val hasRetried = requireArguments().getBoolean(ARG_HAS_RETRIED)
            val resourceProvider = requireContext().asResourceProvider
            val analyticTracker = requireAppComponent().analyticTracker

            PurchaseErrorViewModelFactory(
                purchase = purchase,
                promoDetails = promoDetails,
                error = errorResult,
                haveRetried = hasRetried,
                resourceProviderIntf = resourceProvider,
                analyticTracker = analyticTracker
            )
        }
    )

    /**
     * Valid only after onCreateDialog inflates the layout; earlier access throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated here rather than in onCreateView because the root view is handed
        // to the AlertDialog below.
        _binding = FragmentGenericDialogBinding.inflate(layoutInflater)

        // Requires setOriginator to have run first, since _originator is read here.
        _purchaseWorkflowController = PurchaseWorkflowController(
            _activityOrFragment = _originator,
            _offeredPrices = MPApplication
                .getInstance()
                .appComponent
                .subscriptionOfferedPrices
        )

        // Each view-model value is mirrored onto a single view in the inflated layout.
        observe(_viewModel.header) { header -> binding.dialogHeaderTextview.text = header }
        observe(_viewModel.headerVisible) { binding.dialogHeaderTextview.isVisible = it }
        observe(_viewModel.title) { title -> binding.dialogTitleTextview.text = title }
        observe(_viewModel.description) { desc -> binding.dialogDescriptionTextview.text = desc }
        observe(_viewModel.primaryButtonTitle) { btnTitle -> binding.dialogPrimaryButton.text = btnTitle }
        observe(_viewModel.secondaryButtonTitle) { btnTitle -> binding.dialogSecondaryButton.text = btnTitle }
        observe(_viewModel.secondaryButtonVisible) { binding.dialogSecondaryButton.isVisible = it }
        // Every action except None ends by dismissing the dialog, through the helper it calls.
        consume(_viewModel.actionEvent) { action ->
            when (action) {
                is Action.VerifyPaymentMethod -> verifyPaymentMethod(action.paymentUri)
                Action.Dismiss -> dismissDialog()
                is Action.RetryPurchase -> retryPurchase(action.data)
                Action.ContactSupport -> openContactSupport()
                Action.None -> {
                    // no-op...
                }
            }
        }

        // The buttons only report taps; which Action follows is decided by the view model.
        binding.dialogPrimaryButton.setOnClickListener { _viewModel.primaryButtonTapped() }
        binding.dialogSecondaryButton.setOnClickListener { _viewModel.secondaryButtonTapped() }

        // No builder buttons are set, so the layout's own buttons are the only controls.
        return AlertDialog
            .Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    /**
     * The repurchase is started through the controller before the dialog is dismissed.
     */
    private fun retryPurchase(retryPurchaseData: RetryPurchaseData) {
        val (purchase, promoDetails) = retryPurchaseData
        _purchaseWorkflowController.repurchase(purchase, promoDetails)
        dismissDialog()
    }

    private fun verifyPaymentMethod(paymentUri: String) {
        // The URI from the view model is parsed unchanged and opened with ACTION_VIEW by whatever
        // activity handles it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(paymentUri))
        startActivity(intent)
        dismissDialog()
    }

    private fun openContactSupport() {
        val contactSupportIntent = ContactUsActivity.buildStartIntent(requireContext())
        startActivity(contactSupportIntent)
        dismissDialog()
    }

    private fun dismissDialog() = dismiss()

    override fun onStart() {
        super.onStart()
        // Called on every onStart, so it runs again each time the dialog is stopped and restarted.
        _viewModel.screenAppeared()
    }

    companion object {
        private const val ARG_PURCHASE = "purchase"
        private const val ARG_PROMO = "promo"
        private const val ARG_ERROR = "error"
        private const val ARG_HAS_RETRIED = "hasRetried"

        @JvmStatic
        fun newInstance(
            purchase: SubscriptionPurchase,
            promoDetails: PromoAnalyticDetails?,
            error: PurchasingController.ErrorResult,
            hasRetried: Boolean
        ): PurchaseErrorDialog =
            PurchaseErrorDialog().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(ARG_PURCHASE, purchase)
                        putParcelable(ARG_PROMO, promoDetails)
                        // Stored as an ordinal to match the getInt decoding in the factory, so
                        // reordering the enum's constants changes what a saved value means.
                        putInt(ARG_ERROR, error.ordinal)
                        putBoolean(ARG_HAS_RETRIED, hasRetried)
                    }
            }

        /**
         * Declared in the companion, so callers need it in scope; it returns the same dialog so it
         * can be chained after newInstance.
         */
        fun PurchaseErrorDialog.setOriginator(originator: ActivityOrFragment): PurchaseErrorDialog {
            _originator = originator
            return this
        }
    }
}
