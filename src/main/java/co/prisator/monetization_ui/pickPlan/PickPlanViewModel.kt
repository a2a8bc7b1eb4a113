/*
 * Backs a subscription plan picker: the starting offer picks the initial plan, the analytics
 * variant and which list of plan cards the screen fills, while the selected plan, term and
 * free-trial state inherited from UpsellViewModel drive every displayed price and label. For each
 * plan type, pickPlanData combines the current selection with live prices from the pricing engine,
 * and the monthly or storage card lists are built on top of those per-plan flows. Every public
 * list and label is a StateFlow tied to viewModelScope that starts with an empty or blank value
 * and is collected only while subscribed. Analytics for the screen appearing are sent from
 * onAttach, depending on the offer kind.
 */
package co.prisator.monetization_ui.pickPlan

import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.combine
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.core.waitForPriceRefresh
import co.prisator.monetization_ui.domain.UpsellDependencies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.parcelize.Parcelize

/**
 * The parent is started on the offer's starting plan with an annual term, and its offer-show
 * logging is switched on or off by the offer itself.
 */
class PickPlanViewModel(
    val offer: Offer,
    offerReferrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    dependencies: UpsellDependencies,
    val takeoverDidAppearTracker: TakeoverDidAppearTracker,
) : UpsellViewModel(
    offerReferrer,
    offer.variant,
    plan = offer.startingPlan,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    shouldLogOfferShowEvent = offer.shouldLogOfferShowEvent,
    dependencies = dependencies,
) {
    /**
     * Each offer kind fixes the plan that is selected first; the fixed kinds all start on FAMILY,
     * while PlanSelection and MonthlyUpsell take the starting plan as an argument.
     */
    sealed class Offer(val startingPlan: SelectablePlanType) : Parcelable {
        @Parcelize
        data object Transcript : Offer(SelectablePlanType.FAMILY)

        @Parcelize
        data object Storage : Offer(SelectablePlanType.FAMILY)

        @Parcelize
        data object BackgroundAudio : Offer(SelectablePlanType.FAMILY)

        @Parcelize
        data class PlanSelection(val startingPlanType: SelectablePlanType) : Offer(startingPlanType)

        /**
         * A null trackerKey makes onAttach send a PickPlan analytics event instead of reporting
         * the appearance to the takeover tracker.
         */
        @Parcelize
        class MonthlyUpsell(val trackerKey: TakeoverTrackerKey?, private val startingPlanType: SelectablePlanType) : Offer(startingPlanType)

        /**
         * AnalyticSubPlusOfferVariant.
         */
        internal val variant: AnalyticSchema.Properties.SubPlusOfferVariant
            /**
             * MonthlyUpsell is the only kind reported as PICK_PLAN_B; every other kind is reported
             * as PICK_YOUR_PLAN.
             */
            inline get() = when (this) {
                is MonthlyUpsell -> AnalyticSchema.Properties.SubPlusOfferVariant.PICK_PLAN_B
                Storage, Transcript, BackgroundAudio, is PlanSelection -> AnalyticSchema.Properties.SubPlusOfferVariant.PICK_YOUR_PLAN
            }

        /**
         * Whether the offer show event should be logged.
         */
        internal val shouldLogOfferShowEvent: Boolean
            /**
             * Only Storage and PlanSelection let the parent log the offer-show event; Transcript
             * and BackgroundAudio send their PickPlan event from onAttach instead.
             */
            inline get() = when (this) {
                Storage, is PlanSelection -> true
                is MonthlyUpsell, Transcript, BackgroundAudio -> false
            }
    }

    /**
     * One rendered plan card: byMonthlyPricing and pricingSubtext are null for the free plan, and
     * byMonthlyPricing is also null when the monthly term is selected.
     */
    data class PickPlanData(
        val isSelected: Boolean,
        val planType: SelectablePlanType,
        val planName: StringResObject,
        val showcasedPricing: StringResObject,
        val byMonthlyPricing: StringResObject?,
        val pricingSubtext: StringResObject?,
        val accountsAllowed: Int,
    )

    /**
     * One row of the benefits table; tiers lists the plan columns that include this benefit.
     */
    data class Benefit(
        val offer: Offer,
        val text: StringResObject,
        val tiers: List<Tier>,
    ) {
        enum class Tier { Plus, Storage, Free }

        /**
         * True for the same offers that get storage cards and the unlimited-storage benefit row.
         */
        fun isStorageOffer(): Boolean = when (offer) {
            Offer.Storage, is Offer.PlanSelection -> true
            Offer.Transcript, Offer.BackgroundAudio, is Offer.MonthlyUpsell -> false
        }
    }

    /**
     * Each of these flows is cold and separate, so each collector of the lists below starts its
     * own pricing-engine collection for that plan.
     */
    private val familyPlanData = pickPlanData(SelectablePlanType.FAMILY)
    private val individualPlanData = pickPlanData(SelectablePlanType.INDIVIDUAL)
    private val storagePlanData = pickPlanData(SelectablePlanType.STORAGE)
    private val freePlanData = pickPlanData(SelectablePlanType.FREE)

    /**
     * The selectedPlan value is ignored; it is listed only so that the cards are rebuilt whenever
     * the selection changes. Nothing is emitted until all four inputs have produced a value.
     */
    val monthlyOfferViewEntities: StateFlow<List<PickPlanMonthlyOfferViewEntity>> = combine(
        selectedPlan,
        isFreeTrialAvailable,
        familyPlanData,
        individualPlanData,
    ) { _, isFreeTrialAvailable, familyPlanData, individualPlanData ->
        val familyEntity = PickPlanMonthlyOfferViewEntity(
            data = familyPlanData,
            badgeText = StringResObject(R.string.pick_plan_badge_best_value),
            isFreeTrialAvailable = isFreeTrialAvailable,
        )
        // The individual card carries no badge, unlike the family card.
        val individualEntity = PickPlanMonthlyOfferViewEntity(
            data = individualPlanData,
            badgeText = null,
            isFreeTrialAvailable = isFreeTrialAvailable,
        )

        // Storage and PlanSelection show the storage list instead, so this list stays empty for
        // them. For the other offers the starting plan's card comes first, so for example an
        // INDIVIDUAL start gives individual then family.
        when (offer) {
            Offer.Storage, is Offer.PlanSelection -> listOf()
            is Offer.MonthlyUpsell, Offer.Transcript, Offer.BackgroundAudio -> when (offer.startingPlan) {
                SelectablePlanType.INDIVIDUAL -> listOf(individualEntity, familyEntity)
                else -> listOf(familyEntity, individualEntity)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    /**
     * MonthlyUpsell with a tracker key reports the takeover appearance; MonthlyUpsell without a
     * key, Transcript and BackgroundAudio send a PickPlan event with the currently selected
     * product id, which may be null if no product has loaded yet. Storage and PlanSelection send
     * nothing here.
     */
    override fun onAttach() {
        super.onAttach()
        if (offer is Offer.MonthlyUpsell) {
            val trackerKey = offer.trackerKey
            if (trackerKey != null) {
                takeoverDidAppearTracker.scoped(trackerKey).didAppear()
            } else {
                analyticTracker.track(
                    AnalyticSchema.SubPlus.PickPlan(
                        referrer,
                        selectedProduct.value?.productId,
                        variant = variant,
                    ),
                )
            }
        } else {
            if (offer is Offer.Transcript || offer == Offer.BackgroundAudio) {
                analyticTracker.track(
                    AnalyticSchema.SubPlus.PickPlan(
                        referrer,
                        selectedProduct.value?.productId,
                        variant = variant,
                    ),
                )
            }
        }
    }

    /**
     * isOnPurchasedStoragePlan is read when the combine block runs rather than observed, so a
     * change to it only shows after one of the six flows emits again.
     */
    val storageOfferViewEntities: StateFlow<List<PickPlanStorageOfferViewEntity>> = combine(
        selectedPlan,
        isFreeTrialAvailable,
        familyPlanData,
        individualPlanData,
        storagePlanData,
        freePlanData,
    ) { _, isFreeTrialAvailable, familyPlanData, individualPlanData, storagePlanData, freePlanData ->
        when (offer) {
            is Offer.PlanSelection, Offer.Storage -> {
                // Every card gets the same purchased-storage flag so that each card can render
                // that state.
                val familyEntity = PickPlanStorageOfferViewEntity(
                    data = familyPlanData,
                    badgeText = StringResObject(R.string.pick_plan_save_67_percent),
                    isOnPurchasedStoragePlan = paidProductManager.isOnPurchasedStoragePlan,
                )
                val individualEntity = PickPlanStorageOfferViewEntity(
                    data = individualPlanData,
                    badgeText = StringResObject(R.string.pick_plan_popular),
                    isOnPurchasedStoragePlan = paidProductManager.isOnPurchasedStoragePlan,
                )
                val storageEntity = PickPlanStorageOfferViewEntity(
                    data = storagePlanData,
                    badgeText = null,
                    isOnPurchasedStoragePlan = paidProductManager.isOnPurchasedStoragePlan,
                )
                val freeEntity = PickPlanStorageOfferViewEntity(
                    data = freePlanData,
                    badgeText = null,
                    isOnPurchasedStoragePlan = paidProductManager.isOnPurchasedStoragePlan,
                )

                // Users who already bought the storage plan see only the two Plus plans; everyone
                // else also gets the storage-only and free cards, in the order family, individual,
                // storage, free.
                when {
                    paidProductManager.isOnPurchasedStoragePlan -> listOf(familyEntity, individualEntity)
                    else -> listOf(familyEntity, individualEntity, storageEntity, freeEntity)
                }
            }

            is Offer.MonthlyUpsell, Offer.Transcript, Offer.BackgroundAudio -> listOf()
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    /**
     * The offer never changes, so this emits one fixed list; for example Storage gets eight rows
     * and Transcript seven, because only storage offers get the unlimited-storage row.
     */
    val benefits: StateFlow<List<Benefit>> = flowOf(offer).map { offer ->
        val plusTier = Benefit.Tier.Plus
        val storageTier = Benefit.Tier.Storage
        val freeTier = Benefit.Tier.Free

        val list = mutableListOf<Benefit>()
        list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_ad_free), listOf(plusTier, storageTier, freeTier)))
        list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_no_selling_data), listOf(plusTier, storageTier, freeTier)))
        // The unlimited-storage row is marked for the Plus and Storage columns only, not Free.
        when (offer) {
            Offer.Storage, is Offer.PlanSelection -> list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_unlimited_storage), listOf(plusTier, storageTier)))
            Offer.Transcript, Offer.BackgroundAudio, is Offer.MonthlyUpsell -> {}
        }
        list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_transcripts), listOf(plusTier)))
        list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_save_time), listOf(plusTier)))
        list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_multitask), listOf(plusTier)))
        list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_custom_emojis), listOf(plusTier)))
        list.add(Benefit(offer, StringResObject(R.string.pick_plan_benefit_bookmarks), listOf(plusTier)))
        list
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf())

    /**
     * The label follows the selected plan, and the two Plus plans switch to free-trial wording
     * when a trial is available.
     */
    override val purchaseButtonText: StateFlow<StringResObject> = combine(selectedPlan, isFreeTrialAvailable) { selectedPlan, isFreeTrialAvailable ->
        return@combine when (selectedPlan) {
            SelectablePlanType.FAMILY -> if (isFreeTrialAvailable) {
                StringResObject(R.string.try_plus_family_for_free)
            } else {
                StringResObject(R.string.purchase_plus_family)
            }

            SelectablePlanType.INDIVIDUAL -> if (isFreeTrialAvailable) {
                StringResObject(R.string.try_plus_for_free)
            } else {
                StringResObject(R.string.purchase_plus)
            }

            SelectablePlanType.STORAGE -> StringResObject(R.string.get_unlimited_storage)
            SelectablePlanType.FREE -> StringResObject(R.string.continue_with_free_plan)
            else -> {
                // Plan types outside the four handled above raise an assertion and then fall back
                // to the free-plan label.
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                StringResObject(R.string.continue_with_free_plan)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), StringResObject(R.string.blank_string))

    /**
     * Builds the card data for one plan type; it emits only once both its total and its per-month
     * price strings are known.
     */
    private fun pickPlanData(planType: SelectablePlanType): Flow<PickPlanData> {
        // Each change of plan, term or trial state builds a fresh inner price flow, and
        // transformLatest cancels the previous one, so prices from an older term are never shown
        // after a newer one arrives.
        return combine(selectedPlan, selectedPlanTerm, isFreeTrialAvailable) { selectedPlanType, selectedPlanTerm, isFreeTrialAvailable ->
            val pricingFlow: Flow<String?>
            val byMonthlyPricingFlow: Flow<String?>
            // The free plan has no subscription type to price, so both of its prices are fixed
            // strings and the pricing engine is never queried.
            when (planType) {
                SelectablePlanType.FREE -> {
                    pricingFlow = flowOf("$0")
                    byMonthlyPricingFlow = flowOf("$0")
                }

                else -> {
                    // Both prices are taken for the selected term, and waitForPriceRefresh is
                    // given isPriceRefreshing while prices are being refreshed. The `!!` requires
                    // every plan type other than FREE to have a subscription type.
                    pricingFlow =
                        pricingEngine.pricing(PricingEngine.Format.Total, planType.subscriptionType!!, selectedPlanTerm).waitForPriceRefresh(
                        isPriceRefreshing,
                    )
                    byMonthlyPricingFlow =
                        pricingEngine.pricing(PricingEngine.Format.ByMonth, planType.subscriptionType!!, selectedPlanTerm).waitForPriceRefresh(
                        isPriceRefreshing,
                    )
                }
            }
            // A null from either price flow yields null here and is dropped by filterNotNull, so
            // the card keeps its last emitted value until both prices exist.
            combine(pricingFlow, byMonthlyPricingFlow) { pricing, byMonthlyPricing ->
                if (pricing != null && byMonthlyPricing != null) {
                    val planName: StringResObject
                    val accountsAllowed: Int

                    // accountsAllowed is 6 only for FAMILY; every other plan type counts one
                    // account.
                    when (planType) {
                        SelectablePlanType.INDIVIDUAL -> {
                            // The individual plan's name depends on the composeSettingsEnabled
                            // flag.
                            planName = if (flags.composeSettingsEnabled) {
                                StringResObject(R.string.pick_plan_plus_individual)
                            } else {
                                StringResObject(R.string.plus)
                            }
                            accountsAllowed = 1
                        }

                        SelectablePlanType.FAMILY -> {
                            planName = StringResObject(R.string.plus_family)
                            accountsAllowed = 6
                        }

                        SelectablePlanType.STORAGE -> {
                            planName = StringResObject(R.string.pick_plan_unlimited_storage_only)
                            accountsAllowed = 1
                        }

                        SelectablePlanType.FREE -> {
                            planName = StringResObject(R.string.pick_plan_free)
                            accountsAllowed = 1
                        }

                        else -> {
                            PlatformUtils.AssertionFailure("Unsupported plan type!")
                            planName = StringResObject(R.string.pick_plan_free)
                            accountsAllowed = 1
                        }
                    }

                    val showcasedPricing: StringResObject
                    val moreThanOneMoreByMonthlyPricing: StringResObject?
                    val pricingSubtext: StringResObject?

                    when (planType) {
                        // The free card shows only its fixed price and has no per-month line or
                        // billing subtext.
                        SelectablePlanType.FREE -> {
                            showcasedPricing = StringResObject(R.string.arg_string, arrayOf(byMonthlyPricing))
                            moreThanOneMoreByMonthlyPricing = null
                            pricingSubtext = null
                        }

                        else -> {
                            // With an annual term, the yearly total is the headline and the
                            // per-month figure is shown beneath it. With a monthly term, the
                            // per-month figure becomes the headline and there is no second price.
                            when (selectedPlanTerm) {
                                SubscriptionPlanTerm.ANNUAL -> {
                                    showcasedPricing = StringResObject(R.string.pricing_per_year, arrayOf(pricing))
                                    moreThanOneMoreByMonthlyPricing = StringResObject(R.string.pick_plan_pricing_per_month, arrayOf(byMonthlyPricing))
                                    // The storage-only plan never mentions the free trial, even
                                    // when one is available; the same rule holds for the monthly
                                    // term below.
                                    pricingSubtext = if (isFreeTrialAvailable && planType != SelectablePlanType.STORAGE) {
                                        StringResObject(R.string.billed_annually_with_seven_days_free_trial)
                                    } else {
                                        StringResObject(R.string.pick_plan_billed_annually)
                                    }
                                }

                                SubscriptionPlanTerm.MONTHLY -> {
                                    showcasedPricing = StringResObject(R.string.pricing_per_month, arrayOf(byMonthlyPricing))
                                    pricingSubtext = if (isFreeTrialAvailable && planType != SelectablePlanType.STORAGE) {
                                        StringResObject(R.string.billed_monthly_with_seven_days_free_trial)
                                    } else {
                                        StringResObject(R.string.pick_plan_billed_monthly)
                                    }
                                    moreThanOneMoreByMonthlyPricing = null
                                }
                            }
                        }
                    }

                    // isSelected is recomputed on every selection change, so exactly the card
                    // whose planType equals the selected plan is marked.
                    PickPlanData(
                        isSelected = selectedPlanType == planType,
                        planType,
                        planName,
                        showcasedPricing,
                        moreThanOneMoreByMonthlyPricing,
                        pricingSubtext,
                        accountsAllowed,
                    )
                } else {
                    // Null here means a price is still missing; filterNotNull below keeps it from
                    // reaching the card lists.
                    null
                }
            }.filterNotNull()
        }.transformLatest { emitAll(it) }
    }
}
