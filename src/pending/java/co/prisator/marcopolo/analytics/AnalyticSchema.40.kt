package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object groups events under one shared name string, and the action string identifies
 * the event within that group. Every event here lists only the ACTIVATION project.
 */
object AnalyticSchema {

    object SubPlus {
        /**
         * Only referrer is required. When preselectedPlan or variant is left at its null default,
         * the map still holds the "PreselectedPlan" or "Variant" key, with a null value.
         */
        class PickPlan(
            val referrer: Properties.SubPlusOfferReferrer,
            val preselectedPlan: String? = null,
            val variant: Properties.SubPlusOfferVariant? = null
        ) : AnalyticEventV2 {
            /**
             * Declared as a getter, so every read builds a new AnalyticEvent from the current
             * constructor values. The bare false sits among named arguments. Kotlin only allows
             * that in its declared third position, so reordering the AnalyticEvent parameters
             * would silently shift its meaning.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PLUS",
                    action = "PICK PLAN",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf(
                        "Referrer" to referrer.value,
                        "PreselectedPlan" to preselectedPlan,
                        "Variant" to variant?.value
                    )
                )
        }

        /**
         * Both properties are required. PauseUpsellTap uses the same two keys, so its values line
         * up with this event's.
         */
        class PauseUpsellShow(
            val referrer: Properties.SubPlusOfferReferrer,
            val pauseUpsellMessage: Properties.PauseUpsellMessage
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PLUS",
                    action = "PAUSE UPSELL SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("Referrer" to referrer.value, "PauseUpsellMessage" to pauseUpsellMessage.value)
                )
        }

        class PauseUpsellTap(
            val referrer: Properties.SubPlusOfferReferrer,
            val pauseUpsellMessage: Properties.PauseUpsellMessage
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PLUS",
                    action = "PAUSE UPSELL TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("Referrer" to referrer.value, "PauseUpsellMessage" to pauseUpsellMessage.value)
                )
        }
    }

    object SubPostExpired {
        class Show(
            val referrer: Properties.PostLapseTakeoverReferrer,
            val variant: Properties.PostLapseTakeoverVariant,
            val daysSinceExpired: Int
        ) : AnalyticEventV2 {
            /**
             * DaysSinceExpired goes into the map as an Int, not a string, so property values
             * across events are of mixed types. No range check is made, and zero or a negative
             * count passes through unchanged.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB POST EXPIRED",
                    action = "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf(
                        "Referrer" to referrer.value,
                        "Variant" to variant.value,
                        "DaysSinceExpired" to daysSinceExpired
                    )
                )
        }
    }

    object SubPostExpiredBanner {
        /**
         * Both fields are optional, so Show() with no arguments yields a map whose "Variant" and
         * "IsSequence" entries are both null. Tap and Close build the same map and differ only in
         * the action.
         */
        class Show(
            val variant: Properties.SubscriptionExpiredNudgeBannerMessageType? = null,
            val isSequence: Boolean? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB POST EXPIRED BANNER",
                    action = "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("Variant" to variant?.value, "IsSequence" to isSequence)
                )
        }

        class Tap(
            val variant: Properties.SubscriptionExpiredNudgeBannerMessageType? = null,
            val isSequence: Boolean? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB POST EXPIRED BANNER",
                    action = "TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("Variant" to variant?.value, "IsSequence" to isSequence)
                )
        }

        class Close(
            val variant: Properties.SubscriptionExpiredNudgeBannerMessageType? = null,
            val isSequence: Boolean? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB POST EXPIRED BANNER",
                    action = "CLOSE",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("Variant" to variant?.value, "IsSequence" to isSequence)
                )
        }
    }

    /**
     * Events in this group use the key "ProOfferReferrer" for their referrer, while SubPlus events
     * use "Referrer".
     */
    object SubProOffer {
        class Dismiss(
            val proOfferReferrer: Properties.SubProOfferReferrer,
            val variant: Properties.SubProOfferVariant,
            val dismissalMethod: Properties.ProUpsellDismissalMethod
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "DISMISS",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf(
                        "ProOfferReferrer" to proOfferReferrer.value,
                        "Variant" to variant.value,
                        "DismissalMethod" to dismissalMethod.value
                    )
                )
        }

        /**
         * seatPriceAnnual is stored exactly as passed, with no formatting or parsing here.
         */
        class Show(
            val proOfferReferrer: Properties.SubProOfferReferrer,
            val variant: Properties.SubProOfferVariant,
            val seatPriceAnnual: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf(
                        "ProOfferReferrer" to proOfferReferrer.value,
                        "Variant" to variant.value,
                        "SeatPriceAnnual" to seatPriceAnnual
                    )
                )
        }

        class BuyStart(
            val proOfferReferrer: Properties.SubProOfferReferrer,
            val variant: Properties.SubProOfferVariant
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "BUY START",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("ProOfferReferrer" to proOfferReferrer.value, "Variant" to variant.value)
                )
        }

        /**
         * error is kept in the map as given, so an empty string stays an empty value rather than
         * being removed.
         */
        class Fail(
            val proOfferReferrer: Properties.SubProOfferReferrer,
            val variant: Properties.SubProOfferVariant,
            val error: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "FAIL",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("ProOfferReferrer" to proOfferReferrer.value, "Variant" to variant.value, "Error" to error)
                )
        }

        /**
         * This event carries the same three properties as Fail, and only the action string tells
         * the two apart.
         */
        class StartFail(
            val proOfferReferrer: Properties.SubProOfferReferrer,
            val variant: Properties.SubProOfferVariant,
            val error: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "START FAIL",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = mapOf("ProOfferReferrer" to proOfferReferrer.value, "Variant" to variant.value, "Error" to error)
                )
        }

        /**
         * This is a singleton with no properties, so customProperties is always empty. Every
         * access still creates a new AnalyticEvent.
         */
        object TermsTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "TERMS TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = emptyMap()
                )
        }

        object PrivacyTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "PRIVACY TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = emptyMap()
                )
        }

        object FeaturesTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "FEATURES TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = emptyMap()
                )
        }

        object FaqTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUB PRO OFFER",
                    action = "FAQ TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    customProperties = emptyMap()
                )
        }
    }
}
