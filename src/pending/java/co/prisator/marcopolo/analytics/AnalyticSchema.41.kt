package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Namespace for event definitions. Every event here reports revenue = false under the ACTIVATION
 * project only. The name and subject strings together identify each event, so editing either one
 * changes how the event is recorded.
 */
class AnalyticSchema {
    object SuggestedTab {
        /**
         * Only the first three counts are required. The other counts default to null for callers
         * that do not supply them.
         */
        class Open(
            val badgeCount: Int,
            val countSuggested: Int,
            val countBirthdays: Int,
            val countRecentlyJoined: Int? = null,
            val countActiveFriends: Int? = null,
            val countFriendsYouKnow: Int? = null,
        ) : AnalyticEventV2 {
            /**
             * This is computed on each read, so every access builds a new AnalyticEvent and
             * properties map. Optional counts that were not supplied are still put in the map, so
             * their keys are present with a null value. mapOf keeps insertion order, which here
             * differs from the constructor order.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "SUGGESTED TAB",
                    subject = "OPEN",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "BadgeCount" to badgeCount,
                        "Count-Suggested" to countSuggested,
                        "Count-RecentlyJoined" to countRecentlyJoined,
                        "Count-Birthdays" to countBirthdays,
                        "Count-ActiveFriends" to countActiveFriends,
                        "Count-FriendsYouKnow" to countFriendsYouKnow,
                    ),
                )
        }
    }

    object TestDrive {
        /**
         * Records both the variant and the outcome of the begin tap. Each enum contributes its
         * value property, so renaming a constant alone leaves the recorded string unchanged.
         */
        class BeginTap(
            val variant: Properties.TestDriveBeginVariant,
            val result: Properties.TestDriveBeginTapResult,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TEST DRIVE",
                    subject = "BEGIN TAP",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "Variant" to variant.value,
                        "Result" to result.value,
                    ),
                )
        }

        class BeginShow(
            val variant: Properties.TestDriveBeginVariant,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TEST DRIVE",
                    subject = "BEGIN SHOW",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "Variant" to variant.value,
                    ),
                )
        }

        /**
         * The error text is passed through verbatim, so an empty string is recorded as is.
         */
        class RedeemFail(
            val variant: Properties.TestDriveBeginVariant,
            val error: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TEST DRIVE",
                    subject = "REDEEM FAIL",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "Variant" to variant.value,
                        "Error" to error,
                    ),
                )
        }

        /**
         * Uses the same variant type as BeginShow, so both ends of the flow report matching
         * variant strings.
         */
        class DoneShow(
            val variant: Properties.TestDriveBeginVariant,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TEST DRIVE",
                    subject = "DONE SHOW",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "Variant" to variant.value,
                    ),
                )
        }
    }

    object Tier {
        /**
         * Tier names are plain strings and are not checked here. When productId is omitted, its
         * key is still present with a null value.
         */
        class Change(
            val previousTier: String,
            val newTier: String,
            val productId: String? = null,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TIER",
                    subject = "CHANGE",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "PreviousTier" to previousTier,
                        "NewTier" to newTier,
                        "ProductId" to productId,
                    ),
                )
        }
    }

    object TileMenu {
        class Open(
            val menuReferrer: Properties.MenuReferrer,
            val tileType: Properties.TileType,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TILE MENU",
                    subject = "OPEN",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "MenuReferrer" to menuReferrer.value,
                        "TileType" to tileType.value,
                    ),
                )
        }

        /**
         * Unlike Open, the chosen option is a free-form string passed through unchanged.
         */
        class Tap(
            val menuOption: String,
            val tileType: Properties.TileType,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TILE MENU",
                    subject = "TAP",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "MenuOption" to menuOption,
                        "TileType" to tileType.value,
                    ),
                )
        }
    }

    /**
     * Same shape as TileMenu but with its own event name, so the two menus are recorded
     * separately.
     */
    object TileSwipeMenu {
        class Open(
            val menuReferrer: Properties.MenuReferrer,
            val tileType: Properties.TileType,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TILE SWIPE MENU",
                    subject = "OPEN",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "MenuReferrer" to menuReferrer.value,
                        "TileType" to tileType.value,
                    ),
                )
        }

        /**
         * The option is recorded under SwipeMenuOption, keeping it distinct from the MenuOption
         * key used by TileMenu.Tap.
         */
        class Tap(
            val swipeMenuOption: String,
            val tileType: Properties.TileType,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TILE SWIPE MENU",
                    subject = "TAP",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "SwipeMenuOption" to swipeMenuOption,
                        "TileType" to tileType.value,
                    ),
                )
        }
    }

    object Transcript {
        /**
         * Parameterless events are singleton objects. The getter still builds a fresh event on
         * each read, with an empty properties map.
         */
        object LearnMoreTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPT",
                    subject = "LEARN MORE TAP",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object ShareTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPT",
                    subject = "SHARE TAP",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        /**
         * The field is named paywallSource, but its type is PaywallResetReferrer. The recorded key
         * is PaywallSource, holding the enum's value string.
         */
        class PaywallReset(
            val paywallSource: Properties.PaywallResetReferrer,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPT",
                    subject = "PAYWALL RESET",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "PaywallSource" to paywallSource.value,
                    ),
                )
        }
    }

    object TranscriptAnnounceBanner {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPT ANNOUNCE BANNER",
                    subject = "SHOW",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPT ANNOUNCE BANNER",
                    subject = "DISMISS",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }
    }

    /**
     * Each tooltip has separate show and dismiss subjects, and none of them carry properties.
     */
    object Tooltip {
        object TapToRecordShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TOOLTIP",
                    subject = "TAP TO RECORD SHOW",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object TapToRecordDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TOOLTIP",
                    subject = "TAP TO RECORD DISMISS",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object FirstPoloShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TOOLTIP",
                    subject = "FIRST POLO SHOW",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object FirstPoloDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TOOLTIP",
                    subject = "FIRST POLO DISMISS",
                    revenue = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }
    }

}
