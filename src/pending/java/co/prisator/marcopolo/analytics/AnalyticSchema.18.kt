package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * The private constructor means this class is never instantiated. It only groups the event
 * objects, and each nested object holds the event classes for one category.
 */
@StabilityInferred(parameters = 1)
class AnalyticSchema private constructor() {
    // region NotifPrefCenter ==============================================================================================================
    @Suppress("ClassName", "unused", "MemberVisibilityCanBePrivate")
    object NotifPrefCenter {
        /**
         * Logged when reminders in-app setting is toggled within the notification preference center
         *
         * - Parameter enabled Status of the in-app reminders setting after the corresponding change has been made
         */
        @StabilityInferred(parameters = 1)
        class TrashRemindersInAppToggle constructor(val enabled: Boolean) : AnalyticEventV2 {
            /**
             * Map keys are fixed strings, separate from the Kotlin property names, so renaming
             * enabled leaves the logged key unchanged. Every event in this object repeats the
             * "NOTIF PREF CENTER" category string, so a change must be made in each one.
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "TRASH REMINDERS IN APP TOGGLE",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "Enabled" to enabled
                )
            )
        }

        /**
         * Logged when reminders push setting is toggled within the notification preference center
         *
         * - Parameter brazeTrashPushPreferenceDisabled Status of the `brazeTrashPushPreferenceDisabled` Braze custom
         * attribute after the corresponding change has been made
         */
        @StabilityInferred(parameters = 1)
        class TrashRemindersPushToggle constructor(val brazeTrashPushPreferenceDisabled: Boolean) : AnalyticEventV2 {
            /**
             * This flag records the disabled state, so true means trash push reminders are now
             * off. That is the reverse of the "Enabled" flag in the in-app toggle.
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "TRASH REMINDERS PUSH TOGGLE",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "BrazeTrashPushPreferenceDisabled" to brazeTrashPushPreferenceDisabled
                )
            )
        }

        /**
         * Logged when reminders email setting is toggled within the notification preference center
         *
         * - Parameter brazeTrashEmailPreferenceDisabled Status of the `brazeTrashEmailPreferenceDisabled` Braze custom
         * attribute after the corresponding change has been made
         */
        @StabilityInferred(parameters = 1)
        class TrashRemindersEmailToggle constructor(val brazeTrashEmailPreferenceDisabled: Boolean) : AnalyticEventV2 {
            /**
             * Like the push toggle, this uses the inverted sense: true means email trash reminders
             * are now disabled.
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "TRASH REMINDERS EMAIL TOGGLE",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "BrazeTrashEmailPreferenceDisabled" to brazeTrashEmailPreferenceDisabled
                )
            )
        }

        /**
         * Logged when the account push toggle within the notification preference center is flipped
         *
         * - Parameter enabled Status of the push notifications toggle after the corresponding change has been made
         * - Parameter doNotDisturbTimeframe the type of timeframe that is set for silent mode
         */
        @StabilityInferred(parameters = 1)
        class AccountPushToggle constructor(
            val enabled: Boolean,
            val doNotDisturbTimeframe: Properties.DoNotDisturbTimeframe? = null
        ) : AnalyticEventV2 {
            /**
             * Because this is a getter, every read builds a new AnalyticEvent. If
             * doNotDisturbTimeframe is omitted, the "DoNotDisturbTimeframe" key is still put in
             * the map, with a null value.
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "ACCOUNT PUSH TOGGLE",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "Enabled" to enabled,
                    "DoNotDisturbTimeframe" to doNotDisturbTimeframe?.value
                )
            )
        }

        /**
         * Logged when the account email toggle within the notification preference center is flipped
         *
         * - Parameter brazeEmailPreferenceDisabled Status of the 'brazeEmailPreferenceDisabled' Braze custom attribute
         * after the corresponding change has been made
         */
        @StabilityInferred(parameters = 1)
        class AccountEmailToggle constructor(val brazeEmailPreferenceDisabled: Boolean) : AnalyticEventV2 {
            /**
             * True means account email is disabled after the change, not enabled.
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "ACCOUNT EMAIL TOGGLE",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "BrazeEmailPreferenceDisabled" to brazeEmailPreferenceDisabled
                )
            )
        }

        /**
         * Logged when the marketing push toggle within the notification preference center is flipped
         *
         * - Parameter brazeMarketingPushPreferenceDisabled Status of the `brazeMarketingPushPreferenceDisabled` Braze
         * custom attribute after the corresponding change has been made
         */
        @StabilityInferred(parameters = 1)
        class MarketingPushToggle constructor(val brazeMarketingPushPreferenceDisabled: Boolean) : AnalyticEventV2 {
            /**
             * True means marketing push is disabled after the change, the opposite of
             * AccountPushToggle's "Enabled".
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "MARKETING PUSH TOGGLE",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "BrazeMarketingPushPreferenceDisabled" to brazeMarketingPushPreferenceDisabled
                )
            )
        }

        /**
         * Logged when the push transcripts toggle within the notification preference center is flipped
         *
         * - Parameter enabled Status of the push transcripts setting after the corresponding change has been made
         */
        @StabilityInferred(parameters = 1)
        class PushTranscripts constructor(val enabled: Boolean) : AnalyticEventV2 {
            /**
             * The key is "Enabled" here too, but the event name is "PUSH TRANSCRIPTS" with no
             * "TOGGLE" suffix, unlike its neighbours.
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "PUSH TRANSCRIPTS",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "Enabled" to enabled
                )
            )
        }

        /**
         * Logged when the notification preference center view appears
         *
         * - Parameter referrer What prompted the user to enter the notification preference center
         * - Parameter highlightedSection If a specific section is requested to be highlighted at the initial
         * display of the notification preference center
         */
        @StabilityInferred(parameters = 1)
        class Show constructor(
            val referrer: Properties.NotificationPreferenceCenterReferrer,
            val highlightedSection: Properties.NotificationPreferenceCenterHighlightedSection? = null
        ) : AnalyticEventV2 {
            /**
             * Referrer is required, so its value is always sent. "HighlightedSection" is always
             * present as a key and holds null when no section was requested.
             */
            override val event get() = AnalyticEvent(
                "NOTIF PREF CENTER",
                "SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "Referrer" to referrer.value,
                    "HighlightedSection" to highlightedSection?.value
                )
            )
        }
    }

    // endregion NotifPrefCenter ===========================================================================================================

    // region PeopleTab ====================================================================================================================
    @Suppress("ClassName", "unused", "MemberVisibilityCanBePrivate")
    object PeopleTab {
        @StabilityInferred(parameters = 1)
        class Open constructor(val adminCount: Int, val membersCount: Int) : AnalyticEventV2 {
            /**
             * Both counts are passed through without checks, so zero or negative values are logged
             * as given.
             */
            override val event get() = AnalyticEvent(
                "PEOPLE TAB",
                "OPEN",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "AdminCount" to adminCount,
                    "MembersCount" to membersCount
                )
            )
        }
    }

    // endregion PeopleTab =================================================================================================================

    // region OSNum ========================================================================================================================
    @Suppress("ClassName", "unused", "MemberVisibilityCanBePrivate")
    object OsNum {
        @StabilityInferred(parameters = 1)
        class Change constructor(val newOsNum: String, val previousOsNum: String) : AnalyticEventV2 {
            /**
             * The two values are never compared, so calling this with the same string for both
             * still builds a "CHANGE" event. Empty strings are also passed through unchanged.
             */
            override val event get() = AnalyticEvent(
                "OS NUM",
                "CHANGE",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "NewOsNum" to newOsNum,
                    "PreviousOsNum" to previousOsNum
                )
            )
        }
    }

    // endregion OSNum =====================================================================================================================
}
