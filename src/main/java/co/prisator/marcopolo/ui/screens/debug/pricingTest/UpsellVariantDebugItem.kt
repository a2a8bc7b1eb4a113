/*
 * Debug action that opens the upsell screen for one offer variant when the item is tapped. The
 * variant fixed at construction gives both the list label and the branch taken in invoke.
 * PERKS_LIST shows a takeover alert dialog, the variants listed in the when start their own
 * activity, and any other variant does nothing. Most branches pass the settings referrer and a
 * fixed individual or family plan rather than the user's real state. Only the whole-family branch
 * reads the app component.
 */
package co.prisator.marcopolo.ui.screens.debug.pricingTest

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant.*
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui.SubscriptionExpiredTakeoverActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertDialogFragment
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio.BackgroundAudioTakeoverActivity
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsActivity
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization_ui.aiFeaturesLaunch.AIFeaturesLaunchUpsellActivity
import co.prisator.monetization_ui.bestVersion.BestVersionUpsellActivity
import co.prisator.monetization_ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingTakeoverActivity
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import co.prisator.monetization_ui.transcriptupsell.TranscriptsFamilyUpsellActivity

/**
 * One instance is created per variant in the pricing-test group list, and each instance keeps its
 * variant for its whole life.
 */
internal class UpsellVariantDebugItem(
    private val variant: AnalyticSchema.Properties.SubPlusOfferVariant,
) : DebugRecyclerView.DebugFeature {
    /**
     * The list label is the variant's analytics value, so it matches the string the analytics
     * schema uses for that variant.
     */
    override val name: String = variant.value

    override fun invoke(activity: FragmentActivity) {
        // PERKS_LIST is handled before the when because it shows a dialog inside this activity and
        // has no intent to build.
        if (variant == PERKS_LIST) {
            showPerksListAlert(activity)
            return
        }

        // The when yields an intent only for variants that have a screen of their own. Its else
        // branch returns from invoke, so a variant listed in the group but missing here does
        // nothing when tapped.
        val intent: Intent =
            when (variant) {
                // The variant is forwarded here and in the background audio, plan options and
                // whole-family branches, while the other branches do not pass it.
                AI_FEATURES_LAUNCH -> {
                    AIFeaturesLaunchUpsellActivity.buildStartIntent(
                        activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                        variant = variant,
                    )
                }

                // BASELINE and BASELINE_FAMILY open the same activity and differ only in the plan
                // type: individual here, family below.
                BASELINE -> {
                    PlusOfferActivity.buildStartIntent(
                        activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                        planType = SubscriptionPlanType.INDIVIDUAL,
                    )
                }

                BASELINE_FAMILY -> {
                    PlusOfferActivity.buildStartIntent(
                        activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                        planType = SubscriptionPlanType.FAMILY,
                    )
                }

                BACKGROUND_AUDIO_FAMILY -> {
                    BackgroundAudioTakeoverActivity.buildStartIntent(
                        activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                        variant = variant,
                    )
                }

                PLAN_OPTIONS_V2 -> {
                    SubscriptionPlanOptionsActivity.buildStartIntent(
                        context = activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                        variant = variant,
                    )
                }

                // This branch uses the post-lapse referrer type with HOMESCREEN instead of the
                // SubPlusOfferReferrer.SETTINGS value that most branches use.
                UNLIMITED_STORAGE -> {
                    SubscriptionExpiredTakeoverActivity.buildStartIntent(
                        context = activity,
                        referrer = AnalyticSchema.Properties.PostLapseTakeoverReferrer.HOMESCREEN,
                    )
                }

                // This branch uses the HOMESCREEN referrer and asks paidProductManager at tap time
                // whether a family free trial is available. The flag passed in is therefore the
                // current answer for the family plan, not a fixed value.
                WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY -> {
                    PlusUpsellTakeoverActivity.buildStartIntent(
                        context = activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.HOMESCREEN,
                        variant = variant,
                        hasFreeTrialAvailable =
                            activity
                                .getAppComponent()
                                .paidProductManager
                                .hasFreeTrialAvailable(SubscriptionPlanType.FAMILY),
                    )
                }

                TRANSCRIPTS -> {
                    TranscriptsFamilyUpsellActivity.newIntent(
                        activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                    )
                }

                // Both pick-plan variants open PickPlanActivity and differ only in the offer.
                // PICK_YOUR_PLAN passes a plan selection that starts on individual, and
                // PICK_PLAN_B below passes a monthly upsell with no tracker key.
                PICK_YOUR_PLAN -> {
                    PickPlanActivity.buildStartIntent(
                        activity,
                        offer =
                            PickPlanViewModel.Offer.PlanSelection(
                                startingPlanType = SelectablePlanType.INDIVIDUAL,
                            ),
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                    )
                }

                PICK_PLAN_B -> {
                    PickPlanActivity.buildStartIntent(
                        activity,
                        offer =
                            PickPlanViewModel.Offer.MonthlyUpsell(
                                trackerKey = null,
                                startingPlanType = SelectablePlanType.INDIVIDUAL,
                            ),
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                    )
                }

                // This starts the activity form of best-version, while the fux reskin item shows
                // the fragment form inside the current activity.
                BEST_VERSION -> {
                    BestVersionUpsellActivity.buildStartIntent(
                        activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                        plan = SelectablePlanType.INDIVIDUAL,
                    )
                }

                // Unlike the price increase items, this branch supplies a tracker key,
                // MONTHLY_UPSELL.
                TWO5_PERCENT_SPECIAL_OFFER -> {
                    HomeScreenTakeoverPricingTakeoverActivity.buildStartIntent(
                        activity,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                        trackerKey = TakeoverTrackerKey.MONTHLY_UPSELL,
                    )
                }

                else -> return
            }

        // This line is reached only after a branch produced an intent, since PERKS_LIST and the
        // else branch return earlier.
        activity.startActivity(intent)
    }

    /**
     * Builds the perks-list takeover alert with the auto-renew takeover referrer and the
     * HOMESCREEN auto-renew referrer, then shows it through this activity's fragment manager.
     */
    private fun showPerksListAlert(activity: FragmentActivity) {
        val fragment =
            TakeoverAlertDialogFragment.createFragment(
                TakeoverAlertViewModel.Properties(
                    referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER,
                    variant = AnalyticSchema.Properties.SubPlusOfferVariant.PERKS_LIST,
                    autoRenewReferrer = AnalyticSchema.Properties.AutoRenewReferrer.HOMESCREEN,
                ),
            )
        // Every listener callback is empty, so a purchase, a dismissal, or a request from the
        // dialog to show pick-your-plan or plan options leads to nothing further here.
        fragment.listener =
            object : TakeoverAlertDialogFragment.Listener {
                override fun onTakeoverAlertDialogPurchase(purchase: SubscriptionPurchase) {}

                override fun onTakeoverAlertDialogDismissed() {}

                override fun onTakeoverAlertDialogShowPickYourPlan(
                    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
                ) {
                }

                override fun onTakeoverAlertDialogShowPlanOptions(
                    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
                ) {
                }
            }
        // The fragment's class name is used as the tag, and each tap creates and shows a new
        // dialog instance under that same tag.
        fragment.show(activity.supportFragmentManager, TakeoverAlertDialogFragment::class.java.name)
    }
}
