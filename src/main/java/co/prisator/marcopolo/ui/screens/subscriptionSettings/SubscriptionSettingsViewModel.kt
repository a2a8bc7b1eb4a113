/*
 * Turns the state of PaidProductManager and GroupPlanManager into display values for the
 * subscription settings screen: visibilities, header text, colour and size, footer image, and the
 * action for the guest-pass row. Every value except the management URL is a getter that queries
 * the managers again on each read, so the view always gets current state but must re-read after a
 * change. Two private derived values drive most results: the plan type, which prefers the
 * purchased plan type over the current one, and noAutoRenew. Unexpected plan types are reported
 * through PlatformUtils.AssertionFailure and fall back to individual-plan resources.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.subscriptions.GroupPlanManager
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.TimeZone

class SubscriptionSettingsViewModel(
  private val _repository: ResourceProviderIntf,
  private val _paidProductManager: PaidProductManager,
  private val _groupPlanManager: GroupPlanManager,
  private val _log: Logger
) : ViewModel() {

    /**
     * Storage plans always show the manage entry. Every other plan, including a null type, hides
     * it only when noAutoRenew is true.
     */
    val manageSubscriptionsVisibility: Int
        get() = when (currentPlanType) {
            SubscriptionPlanType.STORAGE -> View.VISIBLE
            else -> {
                if (noAutoRenew) View.GONE else View.VISIBLE
            }
        }

    /**
     * Example: a family owner with auto-renew off gets the plus-family no-auto-renew header, while
     * the same owner with auto-renew on gets the family plan header. A null type is treated as
     * individual.
     */
    val headerLabelText: String
        get() = if (noAutoRenew) {
            when (currentPlanType) {
                SubscriptionPlanType.FAMILY -> _repository.stringResource(R.string.subscription_settings_plus_family_no_auto_renew_header)
                else -> _repository.stringResource(R.string.subscription_settings_no_auto_renew_header)
            }
        } else {
            when (currentPlanType) {
                SubscriptionPlanType.FAMILY -> _repository.stringResource(R.string.subscription_settings_family_plan_header)
                SubscriptionPlanType.INDIVIDUAL -> _repository.stringResource(R.string.subscription_settings_individual_plan_header)
                SubscriptionPlanType.STORAGE -> _repository.stringResource(R.string.subscription_settings_storage_plan_header)
                null -> _repository.stringResource(R.string.subscription_settings_individual_plan_header)
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    _repository.stringResource(R.string.subscription_settings_individual_plan_header)
                }
            }
        }

    /**
     * Pairs with headerLabelEmphasizedText: storage gets summer_sky, and every other case,
     * including null, gets pumpkin_plus.
     */
    val headerLabelEmphasizedTextColor: Int
        get() = when (currentPlanType) {
            SubscriptionPlanType.INDIVIDUAL, SubscriptionPlanType.FAMILY -> R.color.pumpkin_plus
            SubscriptionPlanType.STORAGE -> R.color.summer_sky
            else -> R.color.pumpkin_plus
        }

    val headerLabelEmphasizedText: String
        get() = when (currentPlanType) {
            SubscriptionPlanType.FAMILY -> _repository.stringResource(R.string.plus_family)
            SubscriptionPlanType.INDIVIDUAL -> _repository.stringResource(R.string.plus)
            SubscriptionPlanType.STORAGE -> _repository.stringResource(R.string.unlimited_storage_lowercase)
            null -> _repository.stringResource(R.string.plus)
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                _repository.stringResource(R.string.plus)
            }
        }

    /**
     * The smaller size applies whenever the longer no-auto-renew header text is shown.
     */
    val headerLabelTextSize: Float
        get() = if (noAutoRenew) 24f else 32f

    /**
     * Lazy, so the URL is parsed on first read and then kept for the life of this ViewModel.
     */
    val subscriptionManagementURL: Uri? by lazy { Uri.parse(_paidProductManager.getSubscriptionManagementURL()) }

    /**
     * This is null when there is no active product id or when Product.fromProductId yields null.
     * The purchase gets its manager from the application component, not from the injected
     * _paidProductManager.
     */
    val autoRenewPurchase: SubscriptionPurchase?
        get() = _paidProductManager.getActiveProductId()
            ?.let { Product.fromProductId(it) }
            ?.let {
                SubscriptionPurchase.create(
                    it,
                    referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.AUTO_RENEW,
                    paidProductManager = MPApplication.getInstance().appComponent.paidProductManager
                )
            }

    /**
     * Falls back to the current plan type only when no purchased plan type is reported; it is null
     * when neither manager call returns one.
     */
    private val currentPlanType: SubscriptionPlanType?
        get() = _paidProductManager.getCurrentPurchasedPlanType()
            ?: _paidProductManager.getCurrentPlanType()

    /**
     * True only for users who pass isIndividualSubscriberOrFamilyPlanOwner and also have
     * auto-renew off. Anyone else is never treated as non-renewing here.
     */
    private val noAutoRenew: Boolean
        get() = _paidProductManager.isIndividualSubscriberOrFamilyPlanOwner() &&
            !_paidProductManager.isAutoRenewEnabled()

    val noAutoRenewDescriptionText: String
        get() {
            val expirationDate = _paidProductManager.activeProductExpirationDate
            return if (expirationDate != null) {
                // The Instant is placed in the device's default zone before only the date is
                // formatted. Example: 23:30 UTC shows the next day's date in a zone at UTC+2.
                val expiration = LocalDateTime.ofInstant(expirationDate, TimeZone.getDefault().toZoneId())
                    .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                _repository.stringResource(R.string.subscription_settings_no_auto_renew_description, expiration)
            } else {
                // Used when the manager reports no expiration date, so the text never needs a date
                // argument.
                _repository.stringResource(R.string.subscription_settings_no_auto_renew_description_fallback)
            }
        }

    val enableAutoRenewVisibility: Int
        get() = runBlocking { if (noAutoRenew) View.VISIBLE else View.GONE }

    val backgroundImageVisibility: Int
        get() = when (currentPlanType) {
            // The footer image is shown only for family-plan users who are not the owner.
            SubscriptionPlanType.FAMILY -> if (_paidProductManager.isFamilyPlanOwner()) View.GONE else View.VISIBLE
            SubscriptionPlanType.INDIVIDUAL, SubscriptionPlanType.STORAGE -> View.GONE
            null -> View.GONE
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                View.GONE
            }
        }

    /**
     * A resource is chosen even when backgroundImageVisibility hides the image, so the view can
     * set both independently.
     */
    val backgroundImageRes: Int
        get() = when (currentPlanType) {
            SubscriptionPlanType.FAMILY -> R.drawable.subscription_settings_family_footer
            SubscriptionPlanType.INDIVIDUAL, SubscriptionPlanType.STORAGE -> R.drawable.subscription_settings_footer
            null -> R.drawable.subscription_settings_footer
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                R.drawable.subscription_settings_footer
            }
        }

    /**
     * Checked in order: family owner, individual subscriber, then a subscribed or purchased
     * storage plan. Anyone matching none of these, for example a family member, gets GONE.
     */
    val subscriptionActionsVisibility: Int
        get() = if (_paidProductManager.isFamilyPlanOwner()) View.VISIBLE
        else if (_paidProductManager.isSubscribedToIndividualPlan) View.VISIBLE
        else if (_paidProductManager.isSubscribedToStoragePlan() || _paidProductManager.isOnPurchasedStoragePlan) View.VISIBLE
        else View.GONE

    /**
     * Falls back to the unknown-owner text when either the owner or the owner's full name is null.
     */
    val familyPlanMemberDescriptionText: String
        get() = _groupPlanManager.groupPlanOwner?.fullName?.let {
            _repository.stringResource(R.string.subscription_settings_family_plan_member_description, it)
        } ?: _repository.stringResource(R.string.subscription_settings_family_plan_member_unknown_owner_description)

    val upgradeToFamilyPlanRowVisibility: Int
        get() = when {
            _paidProductManager.isSubscribedToIndividualPlan -> View.VISIBLE
            else -> View.GONE
        }

    val familyPlanRowViewVisibility: Int
        get() = when {
            _paidProductManager.isFamilyPlanOwner() -> View.VISIBLE
            else -> View.GONE
        }

    /**
     * This is the inverse of familyPlanRowViewVisibility, so exactly one of the family row and the
     * member description is visible.
     */
    val familyPlanMemberDescriptionVisibility: Int
        get() = if (_paidProductManager.isFamilyPlanOwner()) View.GONE else View.VISIBLE

    /**
     * Hidden only for storage plans; a null plan type still shows the row.
     */
    val plusPassesRowVisibility: Int
        get() = when (currentPlanType) {
            SubscriptionPlanType.STORAGE -> View.GONE
            else -> View.VISIBLE
        }

    val guestPassRowAction: GuestPassRowAction
        get() {
            // The product id is fetched before the trial check, but it is used only when there is
            // no active free trial.
            val productId = _paidProductManager.productIdForGiftingGuestPasses()

            // The free trial is checked first, so trial users get FREE_TRIAL even when a product
            // id exists.
            return if (_paidProductManager.hasActiveFreeTrial()) {
                GuestPassRowAction.ShowError(GuestPassRowActionError.FREE_TRIAL)
            } else if (productId != null) {
                GuestPassRowAction.ShowGuestPassesRemainingScreen(productId)
            } else {
                _log.error("can't send plus passes - no valid product id")
                // A missing product id is logged as an error and also returned, so the view can
                // show a matching message.
                GuestPassRowAction.ShowError(GuestPassRowActionError.MISSING_PRODUCT_ID)
            }
        }

    /**
     * These are the reasons guestPassRowAction can return for blocking the guest-pass flow.
     */
    enum class GuestPassRowActionError {
        FREE_TRIAL,
        MISSING_PRODUCT_ID
    }

    /**
     * The view switches on this result: either it shows an error, or it opens the remaining-passes
     * screen for the given product.
     */
    sealed class GuestPassRowAction {
        /**
         * Show an error that blocks sending Guest Passes, for example for users still on a free trial.
         */
        data class ShowError(val error: GuestPassRowActionError) : GuestPassRowAction()

        /**
         * Show the screen with how many Guest Passes you have left.
         */
        data class ShowGuestPassesRemainingScreen(val associatedProductId: String) : GuestPassRowAction()
    }
}
