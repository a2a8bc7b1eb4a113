package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

// Analytics event definitions for the guest pass tooltip, hard reset, home highlight, home monthly
// upsell banner, home pro tooltips, home search and the home search report menu.
object AnalyticSchema {

    /**
     * Each event is identified by its category and action strings, not by its Kotlin names.
     * Editing a string changes what is recorded, while renaming a class or object does not. Every
     * event here passes isNonInteraction = false and the ACTIVATION project only.
     */
    object GuestPassTooltip {
        /**
         * Both counts are taken as strings, not integers, so the text the caller passes, such as
         * "3", is exactly what is sent.
         */
        class Dismiss(
            val referrer: String,
            val timesShown: String? = null,
            val timesActionTapped: String? = null
        ) : AnalyticEventV2 {
            /**
             * Omitted counts still appear as "TimesShown" and "TimesActionTapped" keys with null
             * values, because mapOf keeps null entries. Every Dismiss therefore has the same set
             * of keys.
             */
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "GUEST PASS TOOLTIP",
                action = "DISMISS",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Referrer" to referrer,
                    "TimesShown" to timesShown,
                    "TimesActionTapped" to timesActionTapped,
                ),
            )
        }

        /**
         * Show and Tap carry only Referrer, while Dismiss also takes the two optional counts.
         */
        class Show(val referrer: String) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "GUEST PASS TOOLTIP",
                action = "SHOW",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Referrer" to referrer,
                ),
            )
        }

        class Tap(val referrer: String) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "GUEST PASS TOOLTIP",
                action = "TAP",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Referrer" to referrer,
                ),
            )
        }
    }

    object Hard {
        /**
         * reason is free text, and this event does not restrict it to any fixed set of values.
         */
        class Reset(val reason: String) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HARD",
                action = "RESET",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Reason" to reason,
                ),
            )
        }
    }

    object Home {
        class HighlightRemoved(
            val conversationID: String,
            val highlightReason: Properties.HighlightReason
        ) : AnalyticEventV2 {
            /**
             * The reason's value string is sent, not its Kotlin name, so renaming a constant
             * leaves the recorded data unchanged as long as value stays the same.
             */
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME",
                action = "HIGHLIGHT REMOVED",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "HighlightReason" to highlightReason.value,
                ),
            )
        }
    }

    object HomeHighlight {
        /**
         * daysSinceLastMessage is optional, so the key is sent with a null value when it is not
         * given.
         */
        class Mark(
            val conversationID: String,
            val highlightReason: Properties.HighlightReason,
            val daysSinceLastMessage: Int? = null
        ) : AnalyticEventV2 {
            /**
             * This uses the same "ConversationID" and "HighlightReason" keys as
             * Home.HighlightRemoved, under a different category. Renaming a key in only one of
             * them means a mark and its removal no longer share keys.
             */
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME HIGHLIGHT",
                action = "MARK",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "HighlightReason" to highlightReason.value,
                    "DaysSinceLastMessage" to daysSinceLastMessage,
                ),
            )
        }
    }

    object HomeMonthlyUpsellBanner {
        /**
         * Dismiss, Show and Tap all send the same MessageType value, so one message type can be
         * followed across the three actions.
         */
        class Dismiss(val messageType: Properties.HomeMonthlyUpsellBannerMessageType) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME MONTHLY UPSELL BANNER",
                action = "DISMISS",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageType" to messageType.value,
                ),
            )
        }

        class Show(val messageType: Properties.HomeMonthlyUpsellBannerMessageType) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME MONTHLY UPSELL BANNER",
                action = "SHOW",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageType" to messageType.value,
                ),
            )
        }

        class Tap(val messageType: Properties.HomeMonthlyUpsellBannerMessageType) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME MONTHLY UPSELL BANNER",
                action = "TAP",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageType" to messageType.value,
                ),
            )
        }
    }

    object HomeProSettingsTooltip {
        /**
         * Events without arguments are singletons. getEvent still builds a new AnalyticEvent on
         * every call.
         */
        object Dismiss : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME PRO SETTINGS TOOLTIP",
                action = "DISMISS",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }

        object Show : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME PRO SETTINGS TOOLTIP",
                action = "SHOW",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }
    }

    object HomeProTranscriptsSearchTooltip {
        object Dismiss : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME PRO TRANSCRIPTS SEARCH TOOLTIP",
                action = "DISMISS",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }

        object Show : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME PRO TRANSCRIPTS SEARCH TOOLTIP",
                action = "SHOW",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }
    }

    object HomeScreenTakeoverPricingBanner {
        object Dismiss : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME SCREEN TAKEOVER PRICING BANNER",
                action = "DISMISS",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }

        /**
         * Both arguments default to null, so Show() with no arguments is valid and sends both keys
         * with null values.
         */
        class Show(
            val daysSinceOfferShown: Int? = null,
            val referrer: Properties.SubPlusOfferReferrer? = null
        ) : AnalyticEventV2 {
            /**
             * A null referrer becomes a null value under "Referrer" through ?.value, and the key
             * is not dropped. DaysSinceOfferShown behaves the same way when left null.
             */
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME SCREEN TAKEOVER PRICING BANNER",
                action = "SHOW",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "DaysSinceOfferShown" to daysSinceOfferShown,
                    "Referrer" to referrer?.value,
                ),
            )
        }

        object Tap : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME SCREEN TAKEOVER PRICING BANNER",
                action = "TAP",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }
    }

    object HomeSearch {
        object Show : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HOME SEARCH",
                action = "SHOW",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }
    }

    object HsReportMenu {
        /**
         * Only the chosen option's value string is sent under "MenuOption".
         */
        class Tap(val menuOption: Properties.ReportMenuOption) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent = AnalyticEvent(
                category = "HS REPORT MENU",
                action = "TAP",
                isNonInteraction = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MenuOption" to menuOption.value,
                ),
            )
        }
    }

}
