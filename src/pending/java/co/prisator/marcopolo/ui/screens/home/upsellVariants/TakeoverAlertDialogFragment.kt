/*
 * Shows a small subscription takeover alert whose text and button behavior depend on the referrer
 * that opened it. The view model supplies the title, detail text, action label and any purchase.
 * The fragment binds these into an inflated layout, passes button taps to a Listener set by the
 * host, and sends a per-referrer analytics event on each resume. Pausing dismisses the dialog, and
 * every dismissal marks the matching takeover as appeared in TakeoverDidAppearTracker. Only the
 * three takeover referrers checked here get actions, events or tracking; for any other referrer
 * the action button does nothing.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.DialogFragment

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.TakeoverAlertDialogBinding
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.services.subscriptions.SubscriptionPurchase
import co.prisator.marcopolo.ui.screens.home.TakeoverDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.TakeoverTrackerKey
import co.prisator.marcopolo.utils.Preferences

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class TakeoverAlertDialogFragment(
    private val _referrer: SubPlusOfferReferrer
) : DialogFragment() {

    /**
     * Lazy because requireContext() throws before the fragment is attached; the first read happens
     * inside onCreateDialog, when a context exists.
     */
    val _viewModel: TakeoverAlertViewModel by lazy {
        TakeoverAlertViewModel(_referrer, requireContext().asRepository)
    }

    /**
     * Set only between onCreateDialog and onDestroyView; the non-null assertion in onCreateDialog
     * relies on the assignment just above it.
     */
    private var _binding: TakeoverAlertDialogBinding? = null

    interface Listener {
        fun onTakeoverAlertDialogPurchase(purchase: SubscriptionPurchase)
        fun onTakeoverAlertDialogShowPlanOptions(referrer: SubPlusOfferReferrer)
    }

    /**
     * The host must set this before the dialog is shown. When it is null, action taps only trigger
     * the Assert check and reach no handler.
     */
    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = TakeoverAlertDialogBinding.inflate(LayoutInflater.from(requireContext())).also { binding ->
            binding.takeoverAlertDialogTitle.text = _viewModel.title
            binding.takeoverAlertDialogMoreInfo.text = _viewModel.moreInfo
            binding.takeoverAlertDialogActionButton.text = _viewModel.actionButtonText

            binding.takeoverAlertDialogCancelButton.setOnClickListener {
                dismiss()
            }

            binding.takeoverAlertDialogActionButton.setOnClickListener {
                // Auto-renew and post-expiry referrers buy directly, and do nothing if the view
                // model has no purchase. Guest-pass expiry asks the host to show plan options
                // instead. None of these paths dismisses the dialog, so closing it is left to the
                // listener or the cancel button.
                if (_referrer === SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER) {
                    PlusSubscriptionAnalytics.getInstance().subAutoRenewTap()
                    _viewModel.purchase?.let { sub ->
                        PlatformUtils.Assert(listener != null, "missing delegate, no way to purchase")
                        listener?.onTakeoverAlertDialogPurchase(sub)
                    }
                } else if (_referrer === SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER) {
                    PlatformUtils.Assert(listener != null, "missing delegate, no way to purchase")
                    listener?.onTakeoverAlertDialogShowPlanOptions(_referrer)
                } else if (_referrer === SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER) {
                    _viewModel.purchase?.let { sub ->
                        PlatformUtils.Assert(listener != null, "missing delegate, no way to purchase")
                        listener?.onTakeoverAlertDialogPurchase(sub)
                    }
                }
            }
        }

        return AlertDialog.Builder(activity).setView(_binding!!.root).create()
    }

    override fun onResume() {
        super.onResume()

        (dialog)?.setCanceledOnTouchOutside(false)

        // Show events fire on every resume, not only the first. Outside touches are disabled just
        // before this, so the alert closes only through its buttons, a pause, or an explicit
        // dismissal.
        if (_referrer === SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER) {
            PlusSubscriptionAnalytics.getInstance().subAutoRenewShow()
        } else if (_referrer === SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER) {
            PlusSubscriptionAnalytics.getInstance().guestPassExpiringShow()
        } else if (_referrer === SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER) {
            // The day count truncates to whole days: an instant 3 days and 20 hours ago gives 3.
            // If the preference is missing, no post-expiry event is sent.
            val expirationTime = Preferences.getInstance().getInstant("MOST_RECENT_EXPIRED_SUB_EXPIRATION_TIME")
            expirationTime?.let { time ->
                val daysSinceExpiration = ChronoUnit.DAYS.between(time, Instant.now())
                PlusSubscriptionAnalytics.getInstance().subPostExpiredShow(daysSinceExpiration)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause means the alert never survives backgrounding. It also routes through
        // onDismiss, so the takeover is still recorded as appeared.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs for every dismissal path (cancel, pause, or a dismissal by the host), so the
        // tracker marks the takeover as appeared whatever the user chose.
        if (_referrer === SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER) {
            TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.AUTO_RENEW).didAppear()
        } else if (_referrer === SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER) {
            TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.GUEST_PASS_EXPIRING).didAppear()
        } else if (_referrer === SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER) {
            TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT).didAppear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the inflated views are not held past the view's destruction.
        _binding = null
    }
}
