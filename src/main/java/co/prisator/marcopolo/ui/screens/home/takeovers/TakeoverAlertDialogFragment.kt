/*
 * Shows a subscription takeover alert as a dialog whose text and buttons come from a view model
 * built from the arguments that createFragment stores. onCreateDialog picks one of two layout
 * bindings by offer variant, fills it, records the takeover as appeared along with show analytics,
 * and wires both buttons. The action button routes by alert type to Listener callbacks. Cancelling
 * sets _wasCanceled, which onDismiss passes to close analytics before it tells the listener. The
 * host must set listener before any tap, or the taps only trip assertions.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.utils.pass
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase

/**
 * Takeover alert shown as a DialogFragment, using either the generic or the
 * auto-renew (perks list) layout depending on the offer variant.
 */
internal class TakeoverAlertDialogFragment : DialogFragment() {

    /**
     * Host callbacks. The fragment never purchases or navigates itself; it only reports user
     * choices through these.
     */
    interface Listener {
        fun onTakeoverAlertDialogDismissed()
        fun onTakeoverAlertDialogPurchase(purchase: SubscriptionPurchase)
        fun onTakeoverAlertDialogShowPickYourPlan(referrer: AnalyticSchema.Properties.SubPlusOfferReferrer)
        fun onTakeoverAlertDialogShowPlanOptions(referrer: AnalyticSchema.Properties.SubPlusOfferReferrer)
    }

    /**
     * Built lazily on first access in onCreateDialog. requireArguments throws if the fragment was
     * not made through createFragment, and !! throws if the properties parcelable is missing.
     */
    private val viewModel: TakeoverAlertViewModel by viewModels {
        val properties = requireArguments().getParcelable<TakeoverAlertViewModel.Properties>(PROPERTIES_ARG)!!
        TakeoverAlertViewModelFactory(
            _properties = properties,
            _context = requireContext().asResourceProvider,
            _paidProductManager = MPApplication.getInstance().paidProductManager
        )
    }

    /**
     * A plain field kept outside the arguments, so after recreation it is null until the host sets
     * it again. Every call uses a safe call, so a missing listener turns taps into no-ops apart
     * from the assertion.
     */
    var listener: Listener? = null

    /**
     * Set by the cancel button or by onCancel and read once in onDismiss. Touches outside the
     * dialog never set it, because setCanceledOnTouchOutside(false) stops them cancelling.
     */
    private var _wasCanceled: Boolean = false
    /**
     * Holds whichever binding subtype onCreateDialog chose; cleared in onDestroyView.
     */
    private var _binding: TakeoverAlertDialogFragmentBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the PERKS_LIST variant gets the AutoRenew layout; every other variant uses Generic.
        _binding =
            if (viewModel.properties.variant == AnalyticSchema.Properties.SubPlusOfferVariant.PERKS_LIST) {
                TakeoverAlertDialogFragmentBinding.AutoRenew(layoutInflater)
            } else {
                TakeoverAlertDialogFragmentBinding.Generic(layoutInflater)
            }

        val dialog = AlertDialog.Builder(activity)
            .setView(_binding!!.root)
            .create()
            .also {
                it.setCanceledOnTouchOutside(false)
            }

        // Marks the takeover as appeared in the view model's tracker scope, then logs show
        // analytics.
        TakeoverDidAppearTracker
            .instance()
            .scoped(viewModel.didAppearTrackerScope)
            .didAppear()
        viewModel.handleShowAnalytics()

        val binding = _binding
        when (binding) {
            is TakeoverAlertDialogFragmentBinding.Generic -> {
                binding.brandingTextView.isVisible = viewModel.brandingVisible
                binding.brandingTextView.setText(
                    when (SubscriptionPlanType.DEFAULT) {
                        SubscriptionPlanType.INDIVIDUAL -> R.string.plus_feature_list_marco_polo_plus_branding
                        SubscriptionPlanType.FAMILY -> R.string.plus_feature_list_marco_polo_plus_family_branding
                        else -> {
                            PlatformUtils.AssertionFailure("Unsupported plan type!")
                            R.string.plus_feature_list_marco_polo_plus_branding
                        }
                    }
                )
                binding.titleTextView.text = viewModel.title
                binding.moreInfoTextView.text = viewModel.moreInfo
                binding.actionButton.text = viewModel.actionButtonText
                binding.cancelButton.text = viewModel.declineButtonText
                binding.titleTextView.textAlignment = viewModel.titleAlignment
                binding.moreInfoTextView.textAlignment = viewModel.moreInfoAlignment
                // The cast requires the cancel button's parent to be a LinearLayout. The params
                // are changed in place before the dialog is laid out, so the new gravity takes
                // effect on the first layout.
                val cancelButtonLayoutParams = binding.cancelButton.layoutParams as LinearLayout.LayoutParams
                cancelButtonLayoutParams.gravity = viewModel.declineButtonGravity
            }
            is TakeoverAlertDialogFragmentBinding.AutoRenew -> {
                binding.familyPerkImage.isGone = !viewModel.isFamilyPerkVisible()
                binding.familyPerkTextView.isVisible = viewModel.isFamilyPerkVisible()

                // A transparent window background lets the auto-renew layout draw its own shape
                // instead of the default dialog frame.
                dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            }
            // _binding was assigned just above, so this branch only makes the when exhaustive.
            null -> pass
        }

        // Both binding types expose cancelButton and actionButton, so their handlers are wired
        // once here.
        binding?.let {
            it.cancelButton.setOnClickListener {
                // The flag is set before dismiss so that onDismiss reports a cancellation.
                _wasCanceled = true
                dismiss()
            }

            // Taps never dismiss the dialog here; closing it after an action is left to the
            // listener.
            it.actionButton.setOnClickListener {
                when (viewModel.alertType) {
                    // The guest-pass alert logs no tap analytics and opens plan options with the
                    // alert type's referrer.
                    AlertType.GUEST_PASS_EXPIRING_TAKEOVER -> {
                        PlatformUtils.Assert(listener != null, "missing delegate, no way to purchase")
                        listener
                            ?.onTakeoverAlertDialogShowPlanOptions(viewModel.alertType.referrer)
                    }
                    AlertType.AUTO_RENEW_TAKEOVER -> {
                        viewModel.alertType.handleActionTapAnalytics()
                        // When no purchase is available, the tap only logs analytics.
                        viewModel.purchase?.let { purchase ->
                            PlatformUtils.Assert(listener != null, "missing delegate, no way to purchase")
                            listener?.onTakeoverAlertDialogPurchase(purchase)
                        }
                    }
                    AlertType.BACKGROUND_AUDIO_ALERT,
                    AlertType.BACKGROUND_AUDIO_ALERT_STORAGE_HUB -> {
                        // When the flag is on, the tap opens pick-your-plan without tap analytics;
                        // when it is off, it takes the same purchase path as AUTO_RENEW_TAKEOVER.
                        if (FeatureManager.claudeQWBackgroundAudioAlertRouteToOfferAndroid.get()) {
                            PlatformUtils.Assert(listener != null, "missing delegate, no way to purchase")
                            listener?.onTakeoverAlertDialogShowPickYourPlan(
                                viewModel.alertType.referrer
                            )
                        } else {
                            viewModel.alertType.handleActionTapAnalytics()
                            viewModel.purchase?.let { purchase ->
                                PlatformUtils.Assert(listener != null, "missing delegate, no way to purchase")
                                listener?.onTakeoverAlertDialogPurchase(purchase)
                            }
                        }
                    }
                }
            }
        }

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancelled dialog calls onCancel before onDismiss, so the flag is set in time for the
        // close analytics.
        _wasCanceled = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal that went through neither cancel path reports wasCanceled as false.
        viewModel.handleCloseAnalytics(wasCanceled = _wasCanceled)
        listener?.onTakeoverAlertDialogDismissed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once they are destroyed; the click handlers use the local binding
        // captured in onCreateDialog.
        _binding = null
    }

    companion object {
        private const val PROPERTIES_ARG = "PROPERTIES"

        /**
         * The supported way to build the fragment: the properties go into the arguments, where
         * they survive recreation and the view model factory reads them.
         */
        fun createFragment(properties: TakeoverAlertViewModel.Properties) = TakeoverAlertDialogFragment().apply {
            var bundle = Bundle()
            bundle.putParcelable(PROPERTIES_ARG, properties)
            arguments = bundle
        }
    }
}
