package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested type pairs a category string with an event name and a property map. Every event here
 * is tagged only with AnalyticProject.ACTIVATION. The "unused" suppression covers event types that
 * have no caller.
 */
@StabilityInferred(parameters = 1)
@Suppress("ClassName", "EnumEntryName", "unused")
class AnalyticSchema {

    /**
     * Category and event strings are written out by hand and are not derived from the type names.
     * Renaming a Kotlin object or class leaves the reported strings unchanged.
     */
    object DesktopVideo {
        /**
         * The local and expected sizes travel together so a mismatch shows in a single event. For
         * example, a localSize of 1_048_576 against an expectedSize of 2_097_152 means half the
         * file is present.
         */
        @StabilityInferred(parameters = 1)
        class CorruptedFileDetected(
            val videoXid: String,
            val localSize: Long,
            val expectedSize: Long,
        ) : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so each read builds a new AnalyticEvent. Every
             * field is a val, so repeated reads give equal content.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "DESKTOP VIDEO",
                    "CORRUPTED FILE DETECTED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "VideoXid" to videoXid,
                        "LocalSize" to localSize,
                        "ExpectedSize" to expectedSize,
                    ),
                )
        }

        @StabilityInferred(parameters = 1)
        class DownloadFailed(
            val videoXid: String,
            val errorReason: Properties.DesktopVideoDownloadErrorReason,
        ) : AnalyticEventV2 {
            /**
             * The enum goes into the map through its value property, not as the enum itself. The
             * recorded string therefore comes from Properties, not from the Kotlin constant name.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "DESKTOP VIDEO",
                    "DOWNLOAD FAILED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "VideoXid" to videoXid,
                        "ErrorReason" to errorReason.value,
                    ),
                )
        }

        /**
         * The event carries both the bytes received so far and the expected total, so progress can
         * be read from one event. For example, 3_000_000 of 12_000_000 bytes is 25 percent. The
         * sizes are Long because file sizes can pass the Int range.
         */
        @StabilityInferred(parameters = 1)
        class DownloadStalled(
            val videoXid: String,
            val bytesDownloaded: Long,
            val expectedSize: Long,
            val stallCount: Int,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "DESKTOP VIDEO",
                    "DOWNLOAD STALLED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "VideoXid" to videoXid,
                        "BytesDownloaded" to bytesDownloaded,
                        "ExpectedSize" to expectedSize,
                        "StallCount" to stallCount,
                    ),
                )
        }

        @StabilityInferred(parameters = 1)
        class RedownloadInitiated(
            val videoXid: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "DESKTOP VIDEO",
                    "REDOWNLOAD INITIATED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("VideoXid" to videoXid),
                )
        }
    }

    object DigitalWallet {
        @StabilityInferred(parameters = 1)
        class Detect(
            val walletEnabled: Boolean,
            val walletPlatform: Properties.WalletPlatform? = null,
        ) : AnalyticEventV2 {
            /**
             * WalletPlatform defaults to null, and the map still carries the "WalletPlatform" key
             * with a null value instead of leaving it out. The optional Followup fields behave the
             * same way.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "DIGITAL WALLET",
                    "DETECT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "WalletEnabled" to walletEnabled,
                        "WalletPlatform" to walletPlatform?.value,
                    ),
                )
        }
    }

    object DormantStoryline {
        @StabilityInferred(parameters = 1)
        class DeleteChat(
            val conversationID: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "DORMANT STORYLINE",
                    "DELETE CHAT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID),
                )
        }

        /**
         * The state is sent as its value string and isGroup as a raw Boolean, beside the
         * conversation ID.
         */
        @StabilityInferred(parameters = 1)
        class Show(
            val conversationID: String,
            val state: Properties.DormantStorylineState,
            val isGroup: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "DORMANT STORYLINE",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ConversationID" to conversationID,
                        "State" to state.value,
                        "IsGroup" to isGroup,
                    ),
                )
        }
    }

    object FamilyGroupIntro {
        @StabilityInferred(parameters = 1)
        object Show : AnalyticEventV2 {
            /**
             * Events without fields are singleton objects and always send an empty property map.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FAMILY GROUP INTRO",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }
    }

    object Fave {
        @StabilityInferred(parameters = 1)
        object Add : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FAVE",
                    "ADD",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        @StabilityInferred(parameters = 1)
        object Edit : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FAVE",
                    "EDIT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        @StabilityInferred(parameters = 1)
        object Open : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FAVE",
                    "OPEN",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        @StabilityInferred(parameters = 1)
        object Remove : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FAVE",
                    "REMOVE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        @StabilityInferred(parameters = 1)
        object Sort : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FAVE",
                    "SORT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }
    }

    /**
     * The category text is "FF OPT-IN", upper case with a hyphen, so it does not match the object
     * name FfOptIn.
     */
    object FfOptIn {
        @StabilityInferred(parameters = 1)
        object Next : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FF OPT-IN",
                    "NEXT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        @StabilityInferred(parameters = 1)
        class Show(
            val invited: Boolean,
            val registeredContacts: Int,
            val cameraPermission: Boolean,
            val micPermission: Boolean,
            val pushPermission: Boolean,
            val contactsPermission: Boolean,
        ) : AnalyticEventV2 {
            /**
             * This is the only event in this file that passes true as the third AnalyticEvent
             * argument. Every other event passes false.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FF OPT-IN",
                    "SHOW",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Invited" to invited,
                        "RegisteredContacts" to registeredContacts,
                        "CameraPermission" to cameraPermission,
                        "MicPermission" to micPermission,
                        "PushPermission" to pushPermission,
                        "ContactsPermission" to contactsPermission,
                    ),
                )
        }
    }

    object Followup {
        @StabilityInferred(parameters = 1)
        class ConvMark(
            val conversationID: String,
            val otherUserIsRegistered: Boolean? = null,
            val otherUserIsActive: Boolean? = null,
        ) : AnalyticEventV2 {
            /**
             * ConvMark and ConvOpen send the same three keys and differ only in the event name
             * string.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FOLLOWUP",
                    "CONV MARK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ConversationID" to conversationID,
                        "OtherUserIsRegistered" to otherUserIsRegistered,
                        "OtherUserIsActive" to otherUserIsActive,
                    ),
                )
        }

        @StabilityInferred(parameters = 1)
        class ConvOpen(
            val conversationID: String,
            val otherUserIsRegistered: Boolean? = null,
            val otherUserIsActive: Boolean? = null,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FOLLOWUP",
                    "CONV OPEN",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ConversationID" to conversationID,
                        "OtherUserIsRegistered" to otherUserIsRegistered,
                        "OtherUserIsActive" to otherUserIsActive,
                    ),
                )
        }

        @StabilityInferred(parameters = 1)
        class ConvResponse(
            val conversationID: String,
            val result: Properties.ConversationFollowupResult,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FOLLOWUP",
                    "CONV RESPONSE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ConversationID" to conversationID,
                        "Result" to result.value,
                    ),
                )
        }

        @StabilityInferred(parameters = 1)
        class ConvSendSuccess(
            val conversationID: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "FOLLOWUP",
                    "CONV SEND SUCCESS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID),
                )
        }
    }
}
