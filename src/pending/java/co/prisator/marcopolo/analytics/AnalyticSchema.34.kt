package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * The first AnalyticEvent argument is shared within each group: "SF" under Sf, "SETTINGS" under
 * Settings, "SETTINGS APP" under SettingsApp. Every event here is tagged with the ACTIVATION
 * project alone.
 */
object AnalyticSchema {
    object Sf {
        /**
         * Events with no properties are singleton objects with an empty map. Events carrying data
         * are classes, constructed once per occurrence.
         */
        object InvitePromptShow : AnalyticEventV2 {
            /**
             * event is a getter rather than a stored value, so every read builds a fresh
             * AnalyticEvent. In the classes below, the fields are vals, so repeated reads of one
             * instance carry the same properties.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "INVITE PROMPT SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object InvitePromptSuccess : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "INVITE PROMPT SUCCESS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object SkipAlert : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "SKIP ALERT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object InvitePromptCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "INVITE PROMPT CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        /**
         * variant is a free-form String sent unchanged. The same key "Variant" appears on Next,
         * Cancel and Back.
         */
        class Show(
            val variant: String,
            val contactsPermission: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("Variant" to variant, "ContactsPermission" to contactsPermission),
                )
        }

        /**
         * Next, Cancel and Back report different subsets of the same selection fields. Only Next
         * sends RegisteredCount and ConnectCount, and only Cancel sends Reason. Back omits
         * InviteCount and PreselectedCount.
         */
        class Next(
            val variant: String,
            val inviteCount: Int,
            val registeredCount: Int,
            val connectCount: Int,
            val didScroll: Boolean,
            val didUnselect: Boolean,
            val preselectedCount: Int,
            val unselectedCount: Int,
        ) : AnalyticEventV2 {
            /**
             * The map keys are fixed strings. Renaming a constructor parameter leaves the reported
             * property name unchanged, while editing a key changes what is reported.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "NEXT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant,
                        "InviteCount" to inviteCount,
                        "RegisteredCount" to registeredCount,
                        "ConnectCount" to connectCount,
                        "DidScroll" to didScroll,
                        "DidUnselect" to didUnselect,
                        "PreselectedCount" to preselectedCount,
                        "UnselectedCount" to unselectedCount,
                    ),
                )
        }

        class Cancel(
            val variant: String,
            val inviteCount: Int,
            val didScroll: Boolean,
            val didUnselect: Boolean,
            val preselectedCount: Int,
            val unselectedCount: Int,
            val reason: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant,
                        "InviteCount" to inviteCount,
                        "DidScroll" to didScroll,
                        "DidUnselect" to didUnselect,
                        "PreselectedCount" to preselectedCount,
                        "UnselectedCount" to unselectedCount,
                        "Reason" to reason,
                    ),
                )
        }

        class Back(
            val variant: String,
            val didScroll: Boolean,
            val didUnselect: Boolean,
            val unselectedCount: Int,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "BACK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant,
                        "DidScroll" to didScroll,
                        "DidUnselect" to didUnselect,
                        "UnselectedCount" to unselectedCount,
                    ),
                )
        }

        class Loaded(
            val contactsCount: Int,
            val delayTime: Int,
        ) : AnalyticEventV2 {
            /**
             * Loaded is the only event in this schema that passes true as the third AnalyticEvent
             * argument. Every other event passes false.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "LOADED",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ContactsCount" to contactsCount, "DelayTime" to delayTime),
                )
        }

        class LoadTimeout(
            val timeout: Int,
            val contactsLoaded: Int,
            val contactsTotal: Int,
        ) : AnalyticEventV2 {
            /**
             * All three counts are passed through as given; nothing here relates contactsLoaded to
             * contactsTotal.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "LOAD TIMEOUT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Timeout" to timeout,
                        "ContactsLoaded" to contactsLoaded,
                        "ContactsTotal" to contactsTotal,
                    ),
                )
        }

        class Skip(
            val reason: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "SKIP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("Reason" to reason),
                )
        }

        class Connect(
            val contactOrdinal: Int,
            val contactScore: Int,
            val registered: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "CONNECT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ContactOrdinal" to contactOrdinal,
                        "ContactScore" to contactScore,
                        "Registered" to registered,
                    ),
                )
        }

        /**
         * CardSkip reports the same three fields as Connect, plus DeckEmpty.
         */
        class CardSkip(
            val contactOrdinal: Int,
            val contactScore: Int,
            val registered: Boolean,
            val deckEmpty: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SF",
                    "CARD SKIP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ContactOrdinal" to contactOrdinal,
                        "ContactScore" to contactScore,
                        "Registered" to registered,
                        "DeckEmpty" to deckEmpty,
                    ),
                )
        }
    }
    object Settings {
        object IgTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "IG TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object LinkedInTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "LINKED IN TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object YtTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "YT TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object TikTokTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "TIK TOK TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object ProFreeTrialBannerShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "PRO FREE TRIAL BANNER SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        class StripePortalFetch(
            val stripePortalFetchOutcome: Properties.StripePortalFetchOutcome,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "STRIPE PORTAL FETCH",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("StripePortalFetchOutcome" to stripePortalFetchOutcome.value),
                )
        }

        class ProFreeTrialBannerTap(
            val learnMoreUrl: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "PRO FREE TRIAL BANNER TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("LearnMoreUrl" to learnMoreUrl),
                )
        }

        /**
         * cancellationDestination defaults to null. In that case the map still contains the
         * "CancellationDestination" key, mapped to a null value rather than left out.
         */
        class RowTap(
            val rowName: String,
            val cancellationDestination: Properties.CancellationDestination? = null,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS",
                    "ROW TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "RowName" to rowName,
                        "CancellationDestination" to cancellationDestination?.value,
                    ),
                )
        }

    }
    object SettingsApp {
        /**
         * Only each Properties argument's value goes into the map, never the Properties object
         * itself, as in StripePortalFetch and RowTap.
         */
        class CustomLinkTap(
            val reason: Properties.OpenSettingsAppReason,
            val source: Properties.OpenSettingsAppSource,
        ) : AnalyticEventV2 {
            /**
             * These two property keys are lowercase, unlike the PascalCase keys used everywhere
             * else in this schema. The string literal is the name the event carries, so its case
             * has to be kept exactly as written.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SETTINGS APP",
                    "CUSTOM LINK TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("reason" to reason.value, "source" to source.value),
                )
        }

    }
}
