/*
 * View model for a takeover screen that urges a user whose guest pass is expiring to buy an annual
 * subscription. It fixes the upsell base class to a takeover with the default plan and annual
 * term. Every screen value is LiveData. The title is computed once from the paid product manager's
 * active guest pass expiration date. The subtitle, button label, family benefit flag and
 * switch-plan text are each mapped from the base class's `plan` LiveData, so they change whenever
 * the selected plan changes. `alternativePlanValue` reads the current `planValue` and returns the
 * other plan, for a control that swaps between individual and family.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.ui.widgets.planBranding
import co.prisator.marcopolo.ui.widgets.plusBranding
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The upsell kind, starting plan and term are fixed here, so callers pass only the referrer,
 * prices and resource provider. `paidProductManager` defaults to the application's shared
 * instance.
 */
class GuestPassExpiringTakeoverViewModel constructor(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    offeredPrices: SubscriptionOfferedPrices,
    resourceProvider: ResourceProviderIntf,
    paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : UpsellViewModelDeprecated(
    type = UpsellType.TAKEOVER,
    plan = SubscriptionPlanType.DEFAULT,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    referrer = referrer,
    resourceProvider = resourceProvider,
    paidProductManager = paidProductManager,
    offeredPrices = offeredPrices
) {

    /**
     * Lazy, so the expiration date is read only on the first access to `titleText`. The value is
     * set once and is not refreshed if the guest pass changes later.
     */
    private val titleTextDelegate by lazy {
        MutableLiveData<String>().apply {
            // With no active guest pass expiration date the title is an empty string, not null.
            // The instant is turned into a date in UTC, so the day shown is the UTC day. An expiry
            // late in the evening west of UTC can therefore show the following day.
            this.value = paidProductManager.getActiveGuestPassExpirationDate()?.let { guestPassExpirationDate ->
                resourceProvider.stringResource(
                    R.string.guest_pass_expiring_takeover_expires_at_header,
                    titleDateFormatter.format(
                        LocalDateTime.ofInstant(
                            guestPassExpirationDate,
                            ZoneOffset.UTC
                        )
                    )
                )
            } ?: ""
        }
    }

    /**
     * A new formatter is built on every access. It uses the device locale's best pattern for a
     * month and day skeleton, which in US English gives output such as "Mar 5".
     */
    private val titleDateFormatter: DateTimeFormatter
        get() = DateTimeFormatter.ofPattern(
            DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "MMMd"
            )
        )

    val titleText: LiveData<String>
        get() = titleTextDelegate

    private val subtitleTextDelegate by lazy {
        plan.map { plusPlanTypeValue ->
            plusPlanTypeValue.plusBranding(
                R.string.guest_pass_expiring_takeover_family_description,
                R.string.guest_pass_expiring_takeover_description
            )
        }
    }

    val subtitleText: LiveData<EmphasizedString>
        get() = subtitleTextDelegate

    private val purchaseButtonTextDelegate by lazy {
        // Only FAMILY and INDIVIDUAL have their own labels. Any other plan value is reported
        // through `PlatformUtils.AssertionFailure`, and the branch still yields the family label
        // so that the mapping produces a value.
        plan.map { plusPlanTypeValue ->
            when (plusPlanTypeValue) {
                SubscriptionPlanType.FAMILY -> resourceProvider.stringResource(R.string.guest_pass_expiring_takeover_upsell_family_button)
                SubscriptionPlanType.INDIVIDUAL -> resourceProvider.stringResource(R.string.guest_pass_expiring_takeover_upsell_button)
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    // For opaque return value purposes
                    resourceProvider.stringResource(R.string.guest_pass_expiring_takeover_upsell_family_button)
                }
            }
        }
    }

    override val purchaseButtonText: LiveData<String>
        get() = purchaseButtonTextDelegate

    private val familyBenefitVisibleDelegate by lazy {
        // True only when the selected plan is FAMILY. For INDIVIDUAL and every other value it is
        // false.
        plan.map { planType ->
            planType == SubscriptionPlanType.FAMILY
        }
    }

    val familyBenefitVisible: LiveData<Boolean>
        get() = familyBenefitVisibleDelegate

    private val switchPlanTextDelegate by lazy {
        // `planBranding` receives both resource ids: the individual-plan wording and the
        // family-plan saving wording. It picks and formats the text for the current plan value.
        plan.map { plusPlanTypeValue ->
            plusPlanTypeValue.planBranding(
                R.string.guest_pass_expiring_takeover_with_individual_plan,
                R.string.guest_pass_expiring_takeover_save_money_with_family_plan
            )
        }
    }

    val switchPlanText: LiveData<EmphasizedString>
        get() = switchPlanTextDelegate

    /**
     * This reads the current `planValue` rather than observing `plan`. INDIVIDUAL gives FAMILY and
     * FAMILY gives INDIVIDUAL. Any other value is reported and falls back to INDIVIDUAL.
     */
    val alternativePlanValue: SubscriptionPlanType
        get() {
            return when (planValue) {
                SubscriptionPlanType.INDIVIDUAL -> SubscriptionPlanType.FAMILY
                SubscriptionPlanType.FAMILY -> SubscriptionPlanType.INDIVIDUAL
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    // For opaque return value purposes
                    SubscriptionPlanType.INDIVIDUAL
                }
            }
        }

}
