package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object holds related events that all pass the same first string to AnalyticEvent and
 * differ only in the second. A new sibling should reuse the group's exact first string. Every
 * event in this file passes false and a set holding only AnalyticProject.ACTIVATION.
 */
class AnalyticSchema {
    object FuxAdd {
        class Next(
            val totalFriendsAdded: Int
        ) : AnalyticEventV2 {
            /**
             * Because event is a getter, every read builds a new AnalyticEvent from the current
             * constructor values. Nothing is cached between reads.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ADD",
                    "NEXT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TotalFriendsAdded" to totalFriendsAdded
                    )
                )
        }

        class Show(
            val selectionCount: Int,
            val totalRegisteredContacts: Int
        ) : AnalyticEventV2 {
            /**
             * Both counts are passed as given, with no check that one is within the other.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ADD",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SelectionCount" to selectionCount,
                        "TotalRegisteredContacts" to totalRegisteredContacts
                    )
                )
        }

        /**
         * Events with no properties are declared as objects, so there is one shared instance and
         * its map is always empty.
         */
        object ClearSelection: AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ADD",
                    "CLEAR SELECTION",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    /**
     * Show, Ok and Cancel each carry the same single TotalFriendsAdded property under the same
     * group string.
     */
    object FuxAddMoreDialog {
        class Cancel(
            val totalFriendsAdded: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ADD MORE DIALOG",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TotalFriendsAdded" to totalFriendsAdded
                    )
                )
        }

        class Ok(
            val totalFriendsAdded: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ADD MORE DIALOG",
                    "OK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TotalFriendsAdded" to totalFriendsAdded
                    )
                )
        }

        class Show(
            val totalFriendsAdded: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ADD MORE DIALOG",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TotalFriendsAdded" to totalFriendsAdded
                    )
                )
        }
    }

    /**
     * Both events here are objects with empty maps, so neither takes any input.
     */
    object FuxAllowContacts {
        object Next : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ALLOW CONTACTS",
                    "NEXT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX ALLOW CONTACTS",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object FuxContactPermLimitedBanner {
        class Show(
            val referrer: Properties.FuxContactLimitedPermBannerReferrer
        ) : AnalyticEventV2 {
            /**
             * The map holds referrer.value, not the enum itself, so the recorded property is
             * whatever that value yields.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX CONTACT PERM LIMITED BANNER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value
                    )
                )
        }

        class Tap(
            val referrer: Properties.FuxContactLimitedPermBannerReferrer
        ) : AnalyticEventV2 {
            /**
             * Show and Tap take the same referrer type and record it under the same "Referrer"
             * key.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX CONTACT PERM LIMITED BANNER",
                    "TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value
                    )
                )
        }
    }

    object FuxContacts {
        /**
         * Every Int is recorded as passed, with no range check or unit conversion.
         */
        class LoadTimeout(
            val timeout: Int,
            val contactsLoaded: Int,
            val contactsTotal: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX CONTACTS",
                    "LOAD TIMEOUT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Timeout" to timeout,
                        "ContactsLoaded" to contactsLoaded,
                        "ContactsTotal" to contactsTotal
                    )
                )
        }

        class Loaded(
            val registeredContactCount: Int,
            val unregisteredContactCount: Int,
            val totalContactCount: Int,
            val loadTime: Int
        ) : AnalyticEventV2 {
            /**
             * TotalContactCount is passed in separately rather than computed from the registered
             * and unregistered counts, so the three values are not forced to add up.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX CONTACTS",
                    "LOADED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "RegisteredContactCount" to registeredContactCount,
                        "UnregisteredContactCount" to unregisteredContactCount,
                        "TotalContactCount" to totalContactCount,
                        "LoadTime" to loadTime
                    )
                )
        }
    }

    object FuxContactsPrimer {
        class Done(
            val action: Properties.ContactsPrimerAction
        ) : AnalyticEventV2 {
            /**
             * The recorded property is action.value, under the key "action".
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX CONTACTS PRIMER",
                    "DONE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "action" to action.value
                    )
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX CONTACTS PRIMER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object FuxFeatureIntro {
        class Next(
            val fuxFeatureIntroVariant: Properties.FuxFeatureIntroVariant
        ) : AnalyticEventV2 {
            /**
             * Next and Show record the same variant value under the same key.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX FEATURE INTRO",
                    "NEXT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "FuxFeatureIntroVariant" to fuxFeatureIntroVariant.value
                    )
                )
        }

        class Show(
            val fuxFeatureIntroVariant: Properties.FuxFeatureIntroVariant
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX FEATURE INTRO",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "FuxFeatureIntroVariant" to fuxFeatureIntroVariant.value
                    )
                )
        }
    }

    object FuxFindFriends {
        class Done(
            val countAdded: Int,
            val countInteracted: Int,
            val countSuggested: Int,
            val countWaved: Int
        ) : AnalyticEventV2 {
            /**
             * Each of the four counts is an independent parameter, and none is derived from the
             * others.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX FIND FRIENDS",
                    "DONE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "CountAdded" to countAdded,
                        "CountInteracted" to countInteracted,
                        "CountSuggested" to countSuggested,
                        "CountWaved" to countWaved
                    )
                )
        }

        class Show(
            val countSuggested: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FUX FIND FRIENDS",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "CountSuggested" to countSuggested
                    )
                )
        }
    }

    object ForYouTab {
        class Show(
            val referrer: Properties.ForYouTabReferrer,
            val contentCardsCount: Int
        ) : AnalyticEventV2 {
            /**
             * The referrer is recorded through its value, while the card count is recorded as
             * passed.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FOR YOU TAB",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value,
                        "ContentCardsCount" to contentCardsCount
                    )
                )
        }

        class CardShow(
            val cardTitle: String,
            val campaignName: String,
            val url: String,
            val impressionsCount: Int
        ) : AnalyticEventV2 {
            /**
             * CardShow is the only card event that carries ImpressionsCount. CardTap records only
             * the three strings.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FOR YOU TAB",
                    "CARD SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "CardTitle" to cardTitle,
                        "CampaignName" to campaignName,
                        "Url" to url,
                        "ImpressionsCount" to impressionsCount
                    )
                )
        }

        class CardTap(
            val cardTitle: String,
            val campaignName: String,
            val url: String
        ) : AnalyticEventV2 {
            /**
             * The three string values are placed in the map exactly as passed.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FOR YOU TAB",
                    "CARD TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "CardTitle" to cardTitle,
                        "CampaignName" to campaignName,
                        "Url" to url
                    )
                )
        }
    }

}
