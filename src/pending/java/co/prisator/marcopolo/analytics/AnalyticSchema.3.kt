package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Events are looked up through nested names such as AnalyticSchema.Bookmark.Add, so some may have
 * no callers in this module. These suppressions silence the unused and naming warnings.
 */
@Suppress("unused", "ClassNaming")
class AnalyticSchema {
    /**
     * The category string here is "BCAST", while the Broadcast object below sends "BROADCAST".
     * They are two separate categories, so do not merge these objects.
     */
    object Bcast {
        /**
         * The three Bcast classes take the same constructor arguments and build the same property
         * map. They differ only in the action string, so a new property must be added to all three
         * to keep them aligned.
         */
        class AccountMessageAction(
            val conversationId: String,
            val currentUserRole: Properties.ConversationCurrentUserRole,
            val messageType: Properties.BroadcastAccountNurturePrivateMessageType,
            val broadcastCohort: Properties.BroadcastCohort? = null
        ) : AnalyticEventV2 {
            /**
             * This is a getter, so a new AnalyticEvent is built on every read and always reflects
             * the current property values. When broadcastCohort is null, the "BroadcastCohort" key
             * is still present in the map with a null value.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BCAST",
                    "ACCOUNT MESSAGE ACTION",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "ConversationId" to conversationId,
                        "CurrentUserRole" to currentUserRole.value,
                        "BroadcastCohort" to broadcastCohort?.value,
                        "MessageType" to messageType.value
                    )
                )
        }

        /**
         * This has the same shape as AccountMessageAction but sends the action "ACCOUNT MESSAGE
         * OPEN".
         */
        class AccountMessageOpen(
            val conversationId: String,
            val currentUserRole: Properties.ConversationCurrentUserRole,
            val messageType: Properties.BroadcastAccountNurturePrivateMessageType,
            val broadcastCohort: Properties.BroadcastCohort? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BCAST",
                    "ACCOUNT MESSAGE OPEN",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "ConversationId" to conversationId,
                        "CurrentUserRole" to currentUserRole.value,
                        "BroadcastCohort" to broadcastCohort?.value,
                        "MessageType" to messageType.value
                    )
                )
        }

        /**
         * This has the same shape as AccountMessageAction but sends the action "ACCOUNT MESSAGE
         * SEND".
         */
        class AccountMessageSend(
            val conversationId: String,
            val currentUserRole: Properties.ConversationCurrentUserRole,
            val messageType: Properties.BroadcastAccountNurturePrivateMessageType,
            val broadcastCohort: Properties.BroadcastCohort? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BCAST",
                    "ACCOUNT MESSAGE SEND",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "ConversationId" to conversationId,
                        "CurrentUserRole" to currentUserRole.value,
                        "BroadcastCohort" to broadcastCohort?.value,
                        "MessageType" to messageType.value
                    )
                )
        }
    }

    object Bookmark {
        /**
         * The source is sent as its value string under "BookmarkSource", the same key that Remove
         * uses.
         */
        class Add(
            val bookmarkSource: Properties.BookmarkSource
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BOOKMARK",
                    "ADD",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "BookmarkSource" to bookmarkSource.value
                    )
                )
        }

        /**
         * This event carries no properties, so it is a singleton object rather than a class. The
         * empty map is typed explicitly as String to Any.
         */
        object AddDenied : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BOOKMARK",
                    "ADD DENIED",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf<String, Any>()
                )
        }

        object NotePlay : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BOOKMARK",
                    "NOTE PLAY",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf<String, Any>()
                )
        }

        object Play : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BOOKMARK",
                    "PLAY",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf<String, Any>()
                )
        }

        /**
         * Sent when an error occurs while attempting to play a bookmark.
         */
        class PlayError(
            val description: String
        ) : AnalyticEventV2 {
            /**
             * The description text is sent unchanged under "Description", with no trimming or
             * length limit applied here.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BOOKMARK",
                    "PLAY ERROR",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "Description" to description
                    )
                )
        }

        class Remove(
            val bookmarkSource: Properties.BookmarkSource
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BOOKMARK",
                    "REMOVE",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "BookmarkSource" to bookmarkSource.value
                    )
                )
        }
    }

    object Branch {
        /**
         * The error text is sent as given under the "Error" key.
         */
        class DeepLinkHandlerError(
            val error: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BRANCH",
                    "DEEP LINK HANDLER ERROR",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "Error" to error
                    )
                )
        }

        object LinkFound : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BRANCH",
                    "LINK FOUND",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf<String, Any>()
                )
        }
    }

    object Broadcast {
        /**
         * Only the source value is recorded. The tile itself is not part of the event.
         */
        class TileSet(
            val source: Properties.TileImageSource
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BROADCAST",
                    "TILE SET",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "Source" to source.value
                    )
                )
        }
    }

    object Camera {
        /**
         * The Kotlin name Error only labels this class. The name that is sent comes from the
         * "CAMERA" and "ERROR" strings.
         */
        class Error(
            val message: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "CAMERA",
                    "ERROR",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf(
                        "Message" to message
                    )
                )
        }
    }

    /**
     * Both tooltip events use the category "CC DISCOVERY TOOLTIP" and carry no properties.
     */
    object CcDiscoveryTooltip {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "CC DISCOVERY TOOLTIP",
                    "DISMISS",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf<String, Any>()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "CC DISCOVERY TOOLTIP",
                    "SHOW",
                    false,
                    setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    mapOf<String, Any>()
                )
        }
    }

}
