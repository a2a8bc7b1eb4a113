package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.DownloadErrorReason
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubBulkExportFailReason
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubGDAState
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubPageReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubRestoreDialogSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubTrashReferrer

/**
 * Android's Analytic Event classes are structured by screen + interaction.
 *
 * Each screen's events have their own nested object, with a name that matches the screen itself.
 * Nested classes inside it represent the screen/event pairs, and each one builds its
 * AnalyticEvent from its own fields.
 *
 * See AnalyticEventV2 for more details.
 */
class AnalyticSchema {

    /* ST HUB BULK EXPORT
    Used for tracking interactions on Bulk Export flow.
    */
    object StHubBulkExport {

        // Shows when the user requests a bulk export
        class Show(val conversationId: String) : AnalyticEventV2 {
            /**
             * Declared with a getter, so every read builds a new AnalyticEvent from the current
             * field values instead of holding one built at construction.
             */
            override val event
                get() = AnalyticEvent(
                    "ST HUB BULK EXPORT",
                    "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("ConversationId" to conversationId)
                )
        }

        // Shows when the user confirms the Bulk Export flow
        class Confirm(val conversationId: String) : AnalyticEventV2 {
            /**
             * Show, Confirm and Cancel share the "ST HUB BULK EXPORT" name and the ConversationId
             * key. Only the action string tells them apart, so it must stay distinct.
             */
            override val event
                get() = AnalyticEvent(
                    "ST HUB BULK EXPORT",
                    "CONFIRM",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("ConversationId" to conversationId)
                )
        }

        // Shows when the user cancels the Bulk Export flow
        class Cancel(val conversationId: String) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB BULK EXPORT",
                    "CANCEL",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("ConversationId" to conversationId)
                )
        }

        // Shows when a bulk export request fails for any reason
        class Fail(val conversationId: String, val bulkExportFailReason: StorageHubBulkExportFailReason) : AnalyticEventV2 {
            /**
             * Only the reason's value property goes into the event, next to the conversation id,
             * so reports are grouped by that value.
             */
            override val event
                get() = AnalyticEvent(
                    "ST HUB BULK EXPORT", "FAIL", false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "BulkExportFailReason" to bulkExportFailReason.value,
                    )
                )
        }
    }

    /* ST HUB OVERFLOW MENU
    Used for tracking interactions on the Storage Hub overflow menu
    */
    object StHubOverflowMenu {

        /**
         * MenuReferrer takes the same StorageHubPageReferrer type that the playback events use for
         * their referrers.
         */
        class Tap(val menuReferrer: StorageHubPageReferrer) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB OVERFLOW MENU",
                    "TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("MenuReferrer" to menuReferrer.value)
                )
        }
    }

    /* ST HUB PLAYBACK
    Used for tracking interactions on video playback screen.
    */
    object StHubPlayback {
        /**
         * PlayStart and PlayError use the same ConversationId and StHubPageReferrer keys, so the
         * two events can be matched on those keys.
         */
        class PlayStart(val conversationId: String, val stHubPageReferrer: StorageHubPageReferrer) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK", "PLAY START", false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "StHubPageReferrer" to stHubPageReferrer.value)
                )
        }

        /**
         * ErrorCode stays an Int in the map, while the referrer goes in as its value, so one
         * property map can hold values of different types.
         */
        class PlayError(val conversationId: String, val stHubPageReferrer: StorageHubPageReferrer, val errorCode: Int) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK", "PLAY ERROR", false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "StHubPageReferrer" to stHubPageReferrer.value,
                        "ErrorCode" to errorCode
                    )
                )
        }

        /**
         * Download carries only the referrer. Unlike PlayStart, it attaches no conversation id.
         */
        class Download(val playbackReferrer: StorageHubPageReferrer) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "DOWNLOAD",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("PlaybackReferrer" to playbackReferrer.value)
                )
        }

        class DownloadError(val reason: DownloadErrorReason, val playbackReferrer: StorageHubPageReferrer) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "DOWNLOAD ERROR",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "Reason" to reason.value,
                        "PlaybackReferrer" to playbackReferrer.value
                    )
                )
        }

        /**
         * DeviceStorageError is sent as a Boolean on the completion event itself, not through
         * DownloadError.
         */
        class DownloadComplete(val deviceStorageError: Boolean, val playbackReferrer: StorageHubPageReferrer) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "DOWNLOAD COMPLETE",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "DeviceStorageError" to deviceStorageError,
                        "PlaybackReferrer" to playbackReferrer.value
                    )
                )
        }

        /**
         * IsOwner is the only property, so no conversation id is attached to a delete.
         */
        class Delete(val isOwner: Boolean) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "DELETE",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("IsOwner" to isOwner)
                )
        }

        /**
         * DialogSource reports which restore dialog was used, as the value of
         * StorageHubRestoreDialogSource.
         */
        class Restore(val dialogSource: StorageHubRestoreDialogSource) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "RESTORE",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("DialogSource" to dialogSource.value)
                )
        }

        /**
         * This event has no fields, so one shared object serves every send and its property map is
         * always empty.
         */
        object Share : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "SHARE",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object Report : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "REPORT",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object BookmarkAdd : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "BOOKMARK ADD",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object BookmarkRemove : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB PLAYBACK",
                    "BOOKMARK REMOVE",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }
    }

    /* ST HUB TRASH
    Used for tracking interactions on Trash screen
    */
    object StHubTrash {

        /**
         * TrashCount is taken and sent as a String, so callers format the count before building
         * this event.
         */
        class EntryShow(val trashCount: String) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB TRASH",
                    "ENTRY SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("TrashCount" to trashCount)
                )
        }

        class Show(val trashReferrer: StorageHubTrashReferrer) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB TRASH",
                    "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("TrashReferrer" to trashReferrer.value)
                )
        }

        /**
         * Exit is a stateless object, while MultiselectEnter is a class because only entry records
         * a LongPress flag.
         */
        object MultiselectExit : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB TRASH",
                    "MULTISELECT EXIT",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        class MultiselectEnter(val longPress: Boolean) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB TRASH",
                    "MULTISELECT ENTER",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("LongPress" to longPress)
                )
        }

        /**
         * State is reported by its value and paired with the conversation it applies to.
         */
        class GdaSectionAppend(
            val conversationId: String,
            val state: StorageHubGDAState
        ) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB TRASH",
                    "GDA SECTION APPEND",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "State" to state.value
                    )
                )
        }

        /**
         * A thaw request records only the conversation id. A failure is reported separately
         * through GdaThawFail with its message.
         */
        class GdaThawRequest(
            val conversationId: String
        ) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB TRASH",
                    "GDA THAW REQUEST",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("ConversationId" to conversationId)
                )
        }

        /**
         * Message is sent as passed in. Nothing here trims it or limits its length.
         */
        class GdaThawFail(
            val conversationId: String,
            val message: String
        ) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "ST HUB TRASH",
                    "GDA THAW FAIL",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "Message" to message
                    )
                )
        }
    }
}
