/*
 * Backs the feature-list subscription takeover. It picks a family or individual annual plan from
 * the offer variant, fills the title, branding and button texts from string resources, and
 * supplies the ordered benefit rows that each PlusFeatureListTakeoverRowView binds. The title and
 * branding texts are set during construction, so observers get values as soon as they subscribe.
 * onResume records the signup takeover as shown in two trackers, at most once per view model
 * instance.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant

/**
 * Only FEATURE_LIST_FAMILY maps to the FAMILY plan; every other variant becomes INDIVIDUAL, and
 * the term is always ANNUAL.
 */
@StabilityInferred(parameters = 0)
class PlusFeaturesListTakeoverViewModel constructor(
    referrer: SubPlusOfferReferrer,
    variant: SubPlusOfferVariant,
    offeredPrices: SubscriptionOfferedPrices,
    resourceProvider: ResourceProviderIntf,
    paidProductManager: PaidProductManager,
    private val takeoverTracker: TakeoverDidAppearTracker,
    private val appSessionAttentionSeekerTracker: AppSessionAttentionSeekerTracker,
) : UpsellViewModelDeprecated(
    UpsellType.TAKEOVER,
    if (variant == SubPlusOfferVariant.FEATURE_LIST_FAMILY) SubscriptionPlanType.FAMILY else SubscriptionPlanType.INDIVIDUAL,
    SubscriptionPlanTerm.ANNUAL,
    referrer,
    variant.getUpsellOfferVariant(),
    resourceProvider = resourceProvider,
    offeredPrices = offeredPrices,
    paidProductManager = paidProductManager
) {
    // Content properties
    private val _brandingText = MutableLiveData<String>()
    /**
     * The public LiveData is the same object as the private mutable one, exposed under a read-only
     * type.
     */
    val brandingText: LiveData<String> by lazy { _brandingText }

    private val _emphasizedBrandingText = MutableLiveData<String>()
    val emphasizedBrandingText: LiveData<String> by lazy { _emphasizedBrandingText }

    private val _offerTitleText = MutableLiveData<String>()
    val offerTitleText: LiveData<String> by lazy { _offerTitleText }

    /**
     * Cleared by the first onResume, so later resumes, for example after coming back from another
     * screen, record nothing.
     */
    private var _shouldLogOfferShowEvent = true

    init {
        // Example: a FAMILY plan with a trial gets the family 7-day trial title, while without a
        // trial every plan gets the same no-trial title.
        if (freeTrialAvailable) {
            _offerTitleText.value = when (planValue) {
                SubscriptionPlanType.FAMILY -> resourceProvider.stringResource(R.string.plus_feature_list_title_7_days_free_trial_family)
                SubscriptionPlanType.INDIVIDUAL -> resourceProvider.stringResource(R.string.plus_feature_list_title_7_days_free_trial_individual)
                else -> {
                    // Reports the unexpected plan type; if that call returns, the individual trial
                    // title is used so the title still gets a value.
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    resourceProvider.stringResource(R.string.plus_feature_list_title_7_days_free_trial_individual)
                }
            }
        } else {
            _offerTitleText.value = resourceProvider.stringResource(R.string.plus_feature_list_title_no_free_trial)
        }

        // Any plan other than INDIVIDUAL, not only FAMILY, falls to the family strings here and in
        // the emphasized text below.
        _brandingText.value = if (planValue == SubscriptionPlanType.INDIVIDUAL) {
            resourceProvider.stringResource(R.string.plus_feature_list_marco_polo_plus_branding)
        } else {
            resourceProvider.stringResource(R.string.plus_feature_list_marco_polo_plus_family_branding)
        }

        _emphasizedBrandingText.value = if (planValue == SubscriptionPlanType.INDIVIDUAL) {
            resourceProvider.stringResource(R.string.plus)
        } else {
            resourceProvider.stringResource(R.string.plus_family)
        }
    }

    // Content properties
    override val purchaseButtonText: MutableLiveData<String> by lazy {
        // Built on first access, so freeTrialAvailable is read at that moment and the text does
        // not follow later changes to it.
        if (freeTrialAvailable) {
            MutableLiveData(
                resourceProvider.stringResource(R.string.plus_feature_list_subscribe_free_trial)
            )
        } else {
            MutableLiveData(
                resourceProvider.stringResource(R.string.plus_feature_list_subscribe_no_free_trial)
            )
        }
    }

    val rows: List<PlusFeatureListTakeoverRow>
        get() {
            // A new list is built on every read. An individual plan yields nine rows; a family
            // plan yields eleven, with the two family rows placed right after the two free rows.
            val list = mutableListOf<PlusFeatureListTakeoverRow>()
            list += PlusFeatureListTakeoverRow.AD_FREE
            list += PlusFeatureListTakeoverRow.NO_SELLING_DATA
            if (planValue == SubscriptionPlanType.FAMILY) {
                list += PlusFeatureListTakeoverRow.DISCOUNT_FAMILY
                list += PlusFeatureListTakeoverRow.ADDITIONAL_SUBSCRIPTIONS_FAMILY
            }
            list += PlusFeatureListTakeoverRow.SPEED_CONTROLS
            list += PlusFeatureListTakeoverRow.PHOTO_POLOS
            list += PlusFeatureListTakeoverRow.BOOKMARKS_REMINDERS_FORWARDING
            list += PlusFeatureListTakeoverRow.SCRATCHPAD
            list += PlusFeatureListTakeoverRow.MORE_EMOJIS
            list += PlusFeatureListTakeoverRow.NOTES
            list += PlusFeatureListTakeoverRow.PLUS_PASSES

            return list
        }

    @MainThread
    fun onResume() {
        // The flag is cleared whether or not the condition below matched, so a takeover from
        // another referrer or variant never records on a later resume.
        if (_shouldLogOfferShowEvent) {
            // need special handling for showing in signup flow
            //Did show takeover from signup
            if (referrer == SubPlusOfferReferrer.SIGNUP &&
                offerVariant?.variant == SubPlusOfferVariant.FEATURE_LIST) {
                // Only a signup referral of the non-family FEATURE_LIST variant counts; the same
                // key is marked as appeared in the scoped takeover tracker and added to this
                // session's shown takeovers.
                TakeoverTrackerKey.FIRST_30_DAYS_SIGNUP_UPSELL.let {
                    takeoverTracker.scoped(it).didAppear()
                    appSessionAttentionSeekerTracker.takeoversShown.add(it)
                }
            }
            _shouldLogOfferShowEvent = false
        }
    }
}
