package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object groups events under one screen name. Every event in this file sets
 * requiresLocation to false and is tagged with the ACTIVATION project only.
 */
class AnalyticSchema {
    /**
     * All Scratchpad events use the screen name "SCRATCHPAD" and carry a "ConversationID"
     * attribute. conversationID is passed through without any check, so an empty string is not
     * rejected here.
     */
    object Scratchpad {
        class ClearAll(val conversationID: String) : AnalyticEventV2 {

            /**
             * `event` is a getter, so each read builds a new AnalyticEvent from the constructor
             * values. Nothing is cached, and two reads return equal but separate objects.
             */
            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "CLEAR ALL",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class Hide(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "HIDE",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class KeyboardHide(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "KEYBOARD HIDE",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class KeyboardShow(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "KEYBOARD SHOW",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        /**
         * The error text goes into the attributes as given. No trimming or length limit is applied
         * here.
         */
        class QuickNotesFail(val conversationID: String, val error: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "QUICK NOTES FAIL",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID,
                    "Error" to error
                )
            )
        }
        /**
         * summaryCount stays an Int in the attribute map and is not turned into text, so this map
         * mixes String and Int values.
         */
        class QuickNotesSuccess(val conversationID: String, val summaryCount: Int) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "QUICK NOTES SUCCESS",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID,
                    "SummaryCount" to summaryCount
                )
            )
        }
        class QuickNotesTap(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "QUICK NOTES TAP",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class Share(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "SHARE",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        /**
         * hasContent goes in as a Boolean, the same way summaryCount goes in as an Int.
         */
        class Show(val conversationID: String, val hasContent: Boolean) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "SHOW",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID,
                    "HasContent" to hasContent
                )
            )
        }
        class TextClear(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "TEXT CLEAR",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class TextStart(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "TEXT START",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class Undo(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD",
                interactionName = "UNDO",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
    }

    object ScratchpadIcon {
        /**
         * This is an object because it has no per-use data, so every Tap reports the same event.
         */
        object Tap: AnalyticEventV2 {

            /**
             * The "NONE" comment marks an empty mapOf() on purpose, so this event has no
             * attributes.
             */
            override val event get() = AnalyticEvent(
                screenName = "SCRATCHPAD ICON",
                interactionName = "TAP",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }
    }

    /**
     * The Search screen has a single event, and its only attribute is the referrer.
     */
    object Search {
        /**
         * Interaction Description:
         * Fires every time the Search screen becomes visible.
         */
        class Show(
            /**
             * Where in the app user visited the Search screen.
             */
            val referrer: Properties.SearchScreenReferrer
        ) : AnalyticEventV2 {

            /**
             * This key is lowercase "referrer", while the other keys in this file are capitalised.
             * Keys are sent exactly as written, so changing the case here yields a different
             * attribute name.
             */
            override val event get() = AnalyticEvent(
                screenName = "SEARCH",
                interactionName = "SHOW",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "referrer" to referrer.value
                )
            )
        }
    }

    /**
     * Events under the "SEC" screen name. Events with no data are objects, so one shared instance
     * is reused. Events that take per-call values are classes.
     */
    object Sec {
        object AlbumClose : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM CLOSE",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when the Secondary Album List appears.
         */
        class AlbumListShow(
            val albumListReferrer: Properties.SecondsAlbumListReferrer,
        ) : AnalyticEventV2 {

            /**
             * The referrer adds its `value` to the map, not the object itself. Renaming the Kotlin
             * member leaves the payload unchanged as long as `value` stays the same.
             */
            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM LIST SHOW",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "AlbumListReferrer" to albumListReferrer.value
                )
            )
        }

        /**
         * Only AlbumOpen includes the unwatched flag. It goes in as a Boolean next to the String
         * publisherId.
         */
        class AlbumOpen(
            val unwatched: Boolean,
            val publisherId: String,
            val albumReferrer: Properties.AlbumReferrer
        ) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM OPEN",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "Unwatched" to unwatched,
                    "PublisherId" to publisherId,
                    "AlbumReferrer" to albumReferrer.value
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when user selects an option from the Album Option Menu.
         */
        class AlbumOptionMenuSelect(
            val publisherId: String,
            /**
             * This indicates the item selected from the Album Option Menu.
             */
            val albumOptionMenuSelection: Properties.SecondsAlbumOptionMenuSelection
        ) : AnalyticEventV2 {

            /**
             * The selection is reported by its `value`, paired with the publisher it applies to.
             */
            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM OPTION MENU SELECT",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "PublisherId" to publisherId,
                    "AlbumOptionMenuSelection" to albumOptionMenuSelection.value
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when the Album Option Menu is presented.
         */
        class AlbumOptionMenuShow(
            val publisherId: String
        ) : AnalyticEventV2 {

            /**
             * The show event reports only the publisherId. The chosen item comes in the separate
             * AlbumOptionMenuSelect event.
             */
            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM OPTION MENU SHOW",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "PublisherId" to publisherId
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when a user cancels the share with all confirmation pop up message.
         */
        object AlbumPrivacyAllContactsCancel : AnalyticEventV2 {

            /**
             * None of the all-contacts events carry attributes, so they cannot be linked to a
             * particular album or user choice from this payload alone.
             */
            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY ALL CONTACTS CANCEL",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when pop up the confirmation when opt in share with all friends.
         */
        object AlbumPrivacyAllContactsConfirmShow : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY ALL CONTACTS CONFIRM SHOW",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when user tap on the switch to opt in.
         */
        object AlbumPrivacyAllContactsSelect : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY ALL CONTACTS SELECT",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when the opt in share with all friends text was show.
         */
        object AlbumPrivacyAllContactsShow : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY ALL CONTACTS SHOW",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }

        /**
         * Interaction Description:
         * Fires when a user opens the Album Privacy screen.
         */
        class AlbumPrivacyOpen(
            /**
             * The origin/referrer of the Album Privacy screen.
             */
            val albumPrivacyReferrer: Properties.AlbumPrivacyReferrer
        ) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY OPEN",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    "AlbumPrivacyReferrer" to albumPrivacyReferrer.value
                )
            )
        }

        /**
         * Cancel, Done and Open for the privacy selection carry no attributes. Which option was
         * picked is not part of these events.
         */
        object AlbumPrivacySelectCancel : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY SELECT CANCEL",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }

        object AlbumPrivacySelectDone : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY SELECT DONE",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }

        object AlbumPrivacySelectOpen : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                screenName = "SEC",
                interactionName = "ALBUM PRIVACY SELECT OPEN",
                requiresLocation = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                attributes = mapOf(
                    // NONE
                )
            )
        }
    }
}
