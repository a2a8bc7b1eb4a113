package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Namespace for event classes only; it holds no state of its own.
 */
@StabilityInferred(parameters = 1)
class AnalyticSchema {
    /**
     * Every event in this class uses the name "SUB PLUS" and the ACTIVATION project, so only the
     * category string tells them apart. A new event class needs its own category string.
     */
    @StabilityInferred(parameters = 1)
    class SubPlus {
        /**
         * FamilyOffer shares the FreeTrialVariantShown, MinsSincePlusIntro, PromoId and
         * PromoOfferedPrice keys with OfferShow. Keep the spelling identical in both so the same
         * property carries the same key.
         */
        @StabilityInferred(parameters = 1)
        class FamilyOffer(
            val referrer: Properties.SubPlusOfferReferrer,
            val freeTrialVariantShown: Boolean,
            val variant: Properties.SubPlusOfferVariant? = null,
            val minsSincePlusIntro: Int? = null,
            val promoId: String? = null,
            val promoOfferedPrice: String? = null,
        ) : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read, so the event always reflects
             * the current field values and nothing is cached. Nullable fields are not dropped:
             * they stay in the map as keys with null values.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "FAMILY OFFER",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "MinsSincePlusIntro" to minsSincePlusIntro,
                                "FreeTrialVariantShown" to freeTrialVariantShown,
                                "PromoId" to promoId,
                                "PromoOfferedPrice" to promoOfferedPrice,
                            ),
                    )
        }

        /**
         * Carries only the referrer's value.
         */
        @StabilityInferred(parameters = 1)
        class OfferCodeOpen(
            val referrer: Properties.SubPlusOfferReferrer,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "OFFER CODE OPEN",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                            ),
                    )
        }

        /**
         * hasTransaction is a required Boolean, so it is sent on every OfferCodeReturn event.
         */
        @StabilityInferred(parameters = 1)
        class OfferCodeReturn(
            val referrer: Properties.SubPlusOfferReferrer,
            val hasTransaction: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "OFFER CODE RETURN",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "HasTransaction" to hasTransaction,
                            ),
                    )
        }

        /**
         * Unlike the other offer events, this one has no referrer. discountShown is sent exactly
         * as given.
         */
        @StabilityInferred(parameters = 1)
        class OfferDiscountLoad(
            val discountShown: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "OFFER DISCOUNT LOAD",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties = mapOf("DiscountShown" to discountShown),
                    )
        }

        /**
         * ScrolledPercentage and UpsellViewDurationSec are passed through unchecked. No range or
         * sign is enforced here, and a null scrolled value is sent as null rather than false.
         */
        @StabilityInferred(parameters = 1)
        class OfferDismiss(
            val referrer: Properties.SubPlusOfferReferrer,
            val dismissalMethod: Properties.SubPlusOfferDismissalMethod,
            val variant: Properties.SubPlusOfferVariant? = null,
            val promoId: String? = null,
            val promoOfferedPrice: String? = null,
            val scrolled: Boolean? = null,
            val scrolledPercentage: Int? = null,
            val upsellViewDurationSec: Int? = null,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "OFFER DISMISS",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "DismissalMethod" to dismissalMethod.value,
                                "PromoId" to promoId,
                                "PromoOfferedPrice" to promoOfferedPrice,
                                "Scrolled" to scrolled,
                                "ScrolledPercentage" to scrolledPercentage,
                                "UpsellViewDurationSec" to upsellViewDurationSec,
                            ),
                    )
        }

        /**
         * affordance is required. selectedTerm and variant may be null, and a null one appears in
         * the map as a null value.
         */
        @StabilityInferred(parameters = 1)
        class OfferPlanInteract(
            val referrer: Properties.SubPlusOfferReferrer,
            val affordance: Properties.SubPlusOfferAffordance,
            val variant: Properties.SubPlusOfferVariant? = null,
            val selectedTerm: Properties.SubPlusOfferSelectedTerm? = null,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "OFFER PLAN INTERACT",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "Affordance" to affordance.value,
                                "SelectedTerm" to selectedTerm?.value,
                            ),
                    )
        }

        @StabilityInferred(parameters = 0)
        class OfferPriceShow(
            val referrer: Properties.SubPlusOfferReferrer,
            val offeredPrices: List<String>,
            val variant: Properties.SubPlusOfferVariant? = null,
        ) : AnalyticEventV2 {
            /**
             * "OfferedPrices" holds the list itself rather than a joined string, so its value type
             * differs from every other property in this file. An empty list still puts the key in
             * the map.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "OFFER PRICE SHOW",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "OfferedPrices" to offeredPrices,
                            ),
                    )
        }

        /**
         * The day gaps and L7 counts are required Ints with no bounds check. Callers must supply
         * them already computed, since nothing here derives or clamps them.
         */
        @StabilityInferred(parameters = 1)
        class OfferShow(
            val referrer: Properties.SubPlusOfferReferrer,
            val purchaseButtonText: String,
            val daysSinceLastShow: Int,
            val daysSinceLastTakeoverShow: Int,
            val daysSinceLastAppOpen: Int,
            val minutesPlayed1on1L7: Int,
            val minutesRecorded1on1L7: Int,
            val minutesRecordedGroupsL7: Int,
            val invitesSentL7: Int,
            val minutesPlayedGroupsL7: Int,
            val freeTrialVariantShown: Boolean,
            val didAuthInCurrentSession: Boolean,
            val variant: Properties.SubPlusOfferVariant? = null,
            val minsSincePlusIntro: Int? = null,
            val promoId: String? = null,
            val promoOfferedPrice: String? = null,
        ) : AnalyticEventV2 {
            /**
             * Keys come out in the order they are written in mapOf, not in constructor order. The
             * keys are fixed string literals, so renaming a Kotlin property does not change the
             * name that is reported.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        name = "SUB PLUS",
                        category = "OFFER SHOW",
                        isTiming = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "PurchaseButtonText" to purchaseButtonText,
                                "MinsSincePlusIntro" to minsSincePlusIntro,
                                "DaysSinceLastShow" to daysSinceLastShow,
                                "DaysSinceLastTakeoverShow" to daysSinceLastTakeoverShow,
                                "DaysSinceLastAppOpen" to daysSinceLastAppOpen,
                                "MinutesPlayed1on1L7" to minutesPlayed1on1L7,
                                "MinutesRecorded1on1L7" to minutesRecorded1on1L7,
                                "MinutesRecordedGroupsL7" to minutesRecordedGroupsL7,
                                "InvitesSentL7" to invitesSentL7,
                                "MinutesPlayedGroupsL7" to minutesPlayedGroupsL7,
                                "FreeTrialVariantShown" to freeTrialVariantShown,
                                "DidAuthInCurrentSession" to didAuthInCurrentSession,
                                "PromoId" to promoId,
                                "PromoOfferedPrice" to promoOfferedPrice,
                            ),
                    )
        }
    }
}
