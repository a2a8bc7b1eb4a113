package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject
import co.prisator.analyticschema.AnalyticProject.ACTIVATION
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.DownloadErrorReason
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubBulkExportFailReason
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubGDAState
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubPageReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubRestoreDialogSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageHubTrashReferrer

/**
 * Names here follow the event keys rather than Kotlin style. For example, the key
 * "CCButtonEnabled" gives the property cCButtonEnabled, and several nested types reuse names like
 * Show or Cancel; these suppressions keep lint from flagging them.
 */
@Suppress("ClassNaming", "ClassName", "ClassOrdering", "ObjectPropertyNaming", "unused", "MemberVisibilityCanBePrivate", "EnumEntryName", "SpellCheckingInspection")
object AnalyticSchema {

    /**
     * The category, the action and the property keys are the strings this event carries. Renaming
     * a Kotlin class or property leaves them unchanged, but editing a string literal changes what
     * is recorded.
     */
    object AccessibilityCcButton {
        class Toggle(val cCButtonEnabled: Boolean) : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so each read of event builds a new
             * AnalyticEvent and a new map. Because cCButtonEnabled is a val, repeated reads carry
             * equal content.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACCESSIBILITY CC BUTTON",
                    slug = "TOGGLE",
                    false,
                    properties = mapOf(
                        "CCButtonEnabled" to cCButtonEnabled
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }
    }

    /**
     * Every event in this group shares the category "ACT CENTER" and differs only in action.
     * ConversationId is passed exactly as given, with no check, so an empty string is recorded as
     * it is.
     */
    object ActCenter {
        class ActionItemsShare(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "ACTION ITEMS SHARE",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class ActionItemsShow(
            val conversationId: String,
            val actionItemsPageReferrer: Properties.ActivityCenterTabReferrer,
            val newItems: Int
        ) : AnalyticEventV2 {
            /**
             * A Properties argument is recorded through its value, not its Kotlin name. Renaming
             * an entry keeps the recorded text unless value itself changes.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "ACTION ITEMS SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "ActionItemsPageReferrer" to actionItemsPageReferrer.value,
                        "NewItems" to newItems
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * NewItems is an Int with no range check, so zero or negative counts pass through
         * unchanged.
         */
        class AllPolosShow(val conversationId: String, val newItems: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "ALL POLOS SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "NewItems" to newItems
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class CatchUpShow(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "CATCH UP SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class HeaderAction(val actionName: Properties.ActivityCenterHeaderAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "HEADER ACTION",
                    false,
                    properties = mapOf(
                        "ActionName" to actionName.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class MentionsShow(
            val conversationId: String,
            val mentionsPageReferrer: Properties.ActivityCenterTabReferrer,
            val newItems: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "MENTIONS SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "MentionsPageReferrer" to mentionsPageReferrer.value,
                        "NewItems" to newItems
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class MessageDetailsAction(val actionType: Properties.ActivityCenterMessageDetailsAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "MESSAGE DETAILS ACTION",
                    false,
                    properties = mapOf(
                        "ActionType" to actionType.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * This is an object rather than a class because the event has no properties. Every use
         * shares this single instance and carries an empty map.
         */
        object MessageDetailsShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "MESSAGE DETAILS SHOW",
                    false,
                    properties = emptyMap(),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * The error text is forwarded as given, with no trimming or length limit.
         */
        class RecapLoadFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "RECAP LOAD FAIL",
                    false,
                    properties = mapOf(
                        "Error" to error
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * RecapCount is not checked, so a zero count can be recorded together with IsNewRecap set
         * to true.
         */
        class RecapLoadSuccess(val recapCount: Int, val isNewRecap: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "RECAP LOAD SUCCESS",
                    false,
                    properties = mapOf(
                        "RecapCount" to recapCount,
                        "IsNewRecap" to isNewRecap
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * All three properties are required here. Unlike Af.Add, this event never records null
         * values.
         */
        class Show(
            val activityCenterReferrer: Properties.ActivityCenterReferrer,
            val activityCenterPage: Properties.ActivityCenterPage,
            val conversationId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ACT CENTER",
                    slug = "SHOW",
                    false,
                    properties = mapOf(
                        "ActivityCenterReferrer" to activityCenterReferrer.value,
                        "ActivityCenterPage" to activityCenterPage.value,
                        "ConversationId" to conversationId
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }
    }

    /**
     * Show, Ok and Cancel all carry the same AddByPhoneDialogReferrer key, so events from one
     * dialog share one referrer value.
     */
    object AddByPhoneDialog {
        class Cancel(val addByPhoneDialogReferrer: Properties.AddByPhoneDialogReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ADD BY PHONE DIALOG",
                    slug = "CANCEL",
                    false,
                    properties = mapOf(
                        "AddByPhoneDialogReferrer" to addByPhoneDialogReferrer.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class Ok(val addByPhoneDialogReferrer: Properties.AddByPhoneDialogReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ADD BY PHONE DIALOG",
                    slug = "OK",
                    false,
                    properties = mapOf(
                        "AddByPhoneDialogReferrer" to addByPhoneDialogReferrer.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class Show(val addByPhoneDialogReferrer: Properties.AddByPhoneDialogReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ADD BY PHONE DIALOG",
                    slug = "SHOW",
                    false,
                    properties = mapOf(
                        "AddByPhoneDialogReferrer" to addByPhoneDialogReferrer.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }
    }

    object AddPhoto {
        class Cancel(val source: Properties.AddPhotoOrigin) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ADD PHOTO",
                    slug = "CANCEL",
                    false,
                    properties = mapOf(
                        "Source" to source.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class Start(val source: Properties.AddPhotoOrigin) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ADD PHOTO",
                    slug = "START",
                    false,
                    properties = mapOf(
                        "Source" to source.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * Source holds an AddPhotoOrigin and From holds an AddPhotoSource, so each key name
         * differs from its type name. Keep each key paired with the type shown.
         */
        class Success(val source: Properties.AddPhotoOrigin, val from: Properties.AddPhotoSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "ADD PHOTO",
                    slug = "SUCCESS",
                    false,
                    properties = mapOf(
                        "Source" to source.value,
                        "From" to from.value
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }
    }

    object Af {
        class Add(
            val conversationID: String? = null,
            val creationLocation: Properties.AFAddCreationLocation? = null,
            val otherUserId: String? = null,
            val searchActive: Boolean? = null
        ) : AnalyticEventV2 {
            /**
             * Every key is always put in the map, so an omitted argument becomes a null value
             * rather than a missing key. Add() with no arguments yields four entries, all null.
             * The ?.value on creationLocation keeps a null location null instead of throwing.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "AF",
                    slug = "ADD",
                    false,
                    properties = mapOf(
                        "ConversationID" to conversationID,
                        "CreationLocation" to creationLocation?.value,
                        "OtherUserId" to otherUserId,
                        "SearchActive" to searchActive
                    ),
                    projects = setOf(AnalyticProject.ACTIVATION)
                )
        }
    }

    /**
     * Each nested object groups events that share the same first string. Every event here is tagged
     * with ACTIVATION as its only project.
     */
    public object Affux {
        public class Invite(
            val afFuxUserSection: Properties.AfFuxUserSection,
            val wasAlreadyInvited: Boolean
        ) : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read, so it always reflects the
             * constructor values. The property keys are string literals, so renaming a Kotlin
             * parameter does not change what is sent.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AFFUX", "INVITE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AfFuxUserSection" to afFuxUserSection.value,
                        "WasAlreadyInvited" to wasAlreadyInvited
                    )
                )
        }

        public class Load(
            val suggestedCount: Int,
            val unregisteredCount: Int,
            val loadTime: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AFFUX", "LOAD", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SuggestedCount" to suggestedCount,
                        "UnregisteredCount" to unregisteredCount,
                        "LoadTime" to loadTime
                    )
                )
        }

        public class LoadTimeout(
            val timeout: Int,
            val contactsLoaded: Int,
            val contactsTotal: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AFFUX", "LOAD TIMEOUT", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Timeout" to timeout,
                        "ContactsLoaded" to contactsLoaded,
                        "ContactsTotal" to contactsTotal
                    )
                )
        }

        /**
         * Events without properties are singletons and send an empty map instead of building one.
         */
        public object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("AFFUX", "CANCEL", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        public object CancelSkip : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("AFFUX", "CANCEL SKIP", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        public object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("AFFUX", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    public object App {
        /**
         * UnwatchedTotalConvos uses the same key as in Open, so values from both events land under
         * one property name.
         */
        public class Close(val unwatchedTotalConvos: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP", "CLOSE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("UnwatchedTotalConvos" to unwatchedTotalConvos)
                )
        }

        public class Open(
            val coldLaunch: Boolean,
            val unwatchedConvosBadgeCount: Int,
            val unwatchedTotalConvos: Int,
            val unwatchedGroupConvos: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP", "OPEN", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ColdLaunch" to coldLaunch,
                        "UnwatchedConvosBadgeCount" to unwatchedConvosBadgeCount,
                        "UnwatchedTotalConvos" to unwatchedTotalConvos,
                        "UnwatchedGroupConvos" to unwatchedGroupConvos
                    )
                )
        }
    }

    public object AppNum {
        public class Change(val newAppNum: String, val previousAppNum: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP NUM", "CHANGE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("NewAppNum" to newAppNum, "PreviousAppNum" to previousAppNum)
                )
        }
    }

    public object AppUpgradeDialog {
        /**
         * Cancel, Ok and Show carry the same three properties under the same keys. Keep them in
         * step when one of them changes.
         */
        public class Cancel(
            val appUpgradeDialogType: Properties.AppUpgradeDialogType,
            val appUpgradeMessage: String,
            val appUpgradeUrl: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP UPGRADE DIALOG", "CANCEL", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AppUpgradeDialogType" to appUpgradeDialogType.value,
                        "AppUpgradeMessage" to appUpgradeMessage,
                        "AppUpgradeUrl" to appUpgradeUrl
                    )
                )
        }

        public class Ok(
            val appUpgradeDialogType: Properties.AppUpgradeDialogType,
            val appUpgradeMessage: String,
            val appUpgradeUrl: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP UPGRADE DIALOG", "OK", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AppUpgradeDialogType" to appUpgradeDialogType.value,
                        "AppUpgradeMessage" to appUpgradeMessage,
                        "AppUpgradeUrl" to appUpgradeUrl
                    )
                )
        }

        public class Show(
            val appUpgradeDialogType: Properties.AppUpgradeDialogType,
            val appUpgradeMessage: String,
            val appUpgradeUrl: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP UPGRADE DIALOG", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AppUpgradeDialogType" to appUpgradeDialogType.value,
                        "AppUpgradeMessage" to appUpgradeMessage,
                        "AppUpgradeUrl" to appUpgradeUrl
                    )
                )
        }
    }

    public object AuthScreen {
        public class Show(val authScreen: Properties.AuthScreen) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AUTH SCREEN", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("AuthScreen" to authScreen.value)
                )
        }
    }

    public object BackgroundAudio {
        /**
         * The key is "Mode" even though the parameter type is Properties.Toggle.
         */
        public class Toggle(val mode: Properties.Toggle) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BACKGROUND AUDIO", "TOGGLE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("Mode" to mode.value)
                )
        }
    }

    /**
     * Events are looked up through nested names such as AnalyticSchema.Bookmark.Add, so some may
     * have no callers in this module. These suppressions silence the unused and naming warnings.
     */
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

    /**
     * Each nested object groups events that share one category string. Each event pairs that
     * category with an action string and tags it with the ACTIVATION project.
     */
    object ChangePhone {

        /**
         * Here source is a free String, unlike Chat's TileImageSource, which is sent through its
         * value.
         */
        class StartShow(
            val source: String
        ) : AnalyticEventV2 {
            /**
             * The custom getter builds a new AnalyticEvent on every read, so nothing is cached per
             * instance.
             */
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "START SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source
                    )
                )
        }

        /**
         * A parameterless event is a singleton object, and its properties map is empty.
         */
        object IntroShow : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "INTRO SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        class VcodeDeliveryMethodChange(
            val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod
        ) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "VCODE DELIVERY METHOD CHANGE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                    )
                )
        }

        class VerifyShow(
            val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod
        ) : AnalyticEventV2 {
            /**
             * This uses the same VcodeDeliveryMethod key as VCODE DELIVERY METHOD CHANGE, so both
             * events carry one property name.
             */
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "VERIFY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                    )
                )
        }

        class CountryCodeChange(
            val countryCode: String
        ) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "COUNTRY CODE CHANGE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "CountryCode" to countryCode
                    )
                )
        }

        object ConfirmShow : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "CONFIRM SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        object ErrorContactSupport : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "ERROR CONTACT SUPPORT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        object ErrorShow : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "ERROR SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        object ErrorCancel : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHANGE PHONE",
                    "ERROR CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }
    }

    object Chat {

        class TileSet(
            val source: Properties.TileImageSource
        ) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHAT",
                    "TILE SET",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source.value
                    )
                )
        }

        class TileClear(
            val source: Properties.TileImageSource
        ) : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CHAT",
                    "TILE CLEAR",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source.value
                    )
                )
        }
    }

    object Client {

        class GetStarted(
            val variant: Properties.GetStartedVariant,
            val displayZoomEnabled: Boolean
        ) : AnalyticEventV2 {
            /**
             * DisplayZoomEnabled is sent as a Boolean, not a string.
             */
            override val event
                get() = AnalyticEvent(
                    "CLIENT",
                    "GET STARTED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant.value,
                        "DisplayZoomEnabled" to displayZoomEnabled
                    )
                )
        }
    }

    object ClientAccount {

        object Show : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CLIENT ACCOUNT",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        class Cancel(
            val retryCount: Int
        ) : AnalyticEventV2 {
            /**
             * RetryCount is passed through as a raw Int with no range check, so zero or negative
             * values are sent unchanged.
             */
            override val event
                get() = AnalyticEvent(
                    "CLIENT ACCOUNT",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "RetryCount" to retryCount
                    )
                )
        }
    }

    object ClientDeviceValidation {

        class Check(
            val clientDeviceValidationStatus: Properties.ClientDeviceValidationStatus,
            val clientDeviceValidationContext: Properties.ClientDeviceValidationContext,
            val clientDeviceValidationReason: Properties.ClientDeviceValidationReason? = null
        ) : AnalyticEventV2 {
            /**
             * With no reason given, the key is still present with a null value rather than left
             * out. mapOf keeps the listed order, so Reason comes before Context even though it is
             * the last constructor argument.
             */
            override val event
                get() = AnalyticEvent(
                    "CLIENT DEVICE VALIDATION",
                    "CHECK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ClientDeviceValidationStatus" to clientDeviceValidationStatus.value,
                        "ClientDeviceValidationReason" to clientDeviceValidationReason?.value,
                        "ClientDeviceValidationContext" to clientDeviceValidationContext.value
                    )
                )
        }
    }

    object ClientInvite {

        class Send(
            val userId: String,
            val source: String,
            val qualityOrdinal: Int,
            val recipientCount: Int,
            val batch: String? = null,
            val creationLocation: String? = null
        ) : AnalyticEventV2 {
            /**
             * Batch and CreationLocation default to null and are then sent as null-valued keys.
             * mapOf keeps the listed order, so Batch follows UserId here, not its constructor
             * position. The counts go in as Int, not strings.
             */
            override val event
                get() = AnalyticEvent(
                    "CLIENT INVITE",
                    "SEND",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "UserId" to userId,
                        "Batch" to batch,
                        "Source" to source,
                        "QualityOrdinal" to qualityOrdinal,
                        "RecipientCount" to recipientCount,
                        "CreationLocation" to creationLocation
                    )
                )
        }

        class Success(
            val userId: String,
            val source: String,
            val qualityOrdinal: Int,
            val recipientCount: Int,
            val batch: String? = null,
            val creationLocation: String? = null,
            val appName: String? = null
        ) : AnalyticEventV2 {
            /**
             * Same keys and order as Send, plus AppName, which is null unless the caller passes
             * it.
             */
            override val event
                get() = AnalyticEvent(
                    "CLIENT INVITE",
                    "SUCCESS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "UserId" to userId,
                        "Batch" to batch,
                        "Source" to source,
                        "QualityOrdinal" to qualityOrdinal,
                        "RecipientCount" to recipientCount,
                        "CreationLocation" to creationLocation,
                        "AppName" to appName
                    )
                )
        }

        class Fail(
            val userId: String,
            val source: String,
            val reason: String,
            val qualityOrdinal: Int,
            val recipientCount: Int,
            val batch: String? = null,
            val creationLocation: String? = null,
            val details: String? = null
        ) : AnalyticEventV2 {
            /**
             * Reason must always be supplied here, unlike Details, which may be null.
             */
            override val event
                get() = AnalyticEvent(
                    "CLIENT INVITE",
                    "FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "UserId" to userId,
                        "Batch" to batch,
                        "Source" to source,
                        "Reason" to reason,
                        "QualityOrdinal" to qualityOrdinal,
                        "RecipientCount" to recipientCount,
                        "CreationLocation" to creationLocation,
                        "Details" to details
                    )
                )
        }
    }

    object ClientLogin {

        object DeviceMatch : AnalyticEventV2 {
            override val event
                get() = AnalyticEvent(
                    "CLIENT LOGIN",
                    "DEVICE MATCH",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }
    }

    // Each event builds its AnalyticEvent from the values it carries.
    /**
     * Every event in this group uses the area "CLIENT PH", oneTime = false and the ACTIVATION
     * project. Only the action and the properties differ between them.
     */
    object ClientPh {
        /**
         * Events that carry no values are singleton objects with an empty property map. Events
         * that carry values are classes, one instance per report.
         */
        object InputShow : AnalyticEventV2 {
            /**
             * A custom getter with no backing field builds a new AnalyticEvent on every read of
             * event. Two reads of the same object give equal but separate instances.
             */
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLIENT PH",
                slug = "INPUT SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * The "CountryCode" key also appears in InputDone, so both events report the code under
         * one name.
         */
        class CountryCodeChange(val countryCode: String) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLIENT PH",
                slug = "COUNTRY CODE CHANGE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf("CountryCode" to countryCode)
            )
        }

        class InputDone(
            val countryCode: String,
            val phoneAutoFill: Boolean,
            val simDetected: Boolean,
            val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod
        ) : AnalyticEventV2 {
            /**
             * The map mixes value types: a String, two Booleans, and the delivery method's value.
             * Each key pairs with one constructor argument, so adding an argument means adding its
             * key here.
             */
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLIENT PH",
                slug = "INPUT DONE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "CountryCode" to countryCode,
                    "PhoneAutoFill" to phoneAutoFill,
                    "SimDetected" to simDetected,
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }

        /**
         * The property stores vcodeDeliveryMethod.value, not the enum itself. The
         * "VcodeDeliveryMethod" key and this form are shared with InputDone, ClientVcode.Show and
         * ClientVcode.Cancel.
         */
        class VcodeDeliveryMethodChange(val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLIENT PH",
                slug = "VCODE DELIVERY METHOD CHANGE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }

        object PermissionsBbShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLIENT PH",
                slug = "PERMISSIONS BB SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ClientVcode {
        class Show(val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLIENT VCODE",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }

        /**
         * retryCount goes in as given; no range is checked, so zero or a negative count is sent
         * unchanged.
         */
        class Cancel(val retryCount: Int, val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLIENT VCODE",
                slug = "CANCEL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "RetryCount" to retryCount,
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }
    }

    object CloudLogin {
        class Show(val userCount: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLOUD LOGIN",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "UserCount" to userCount
                )
            )
        }

        object Next : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLOUD LOGIN",
                slug = "NEXT",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLOUD LOGIN",
                slug = "CANCEL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * Unlike the other events, this property value is a List of strings rather than a single
         * value. An empty list still puts the "TokenSources" key into the map.
         */
        class Success(val tokenSources: List<String>) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CLOUD LOGIN",
                slug = "SUCCESS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "TokenSources" to tokenSources
                )
            )
        }
    }

    object ConfirmPhDialog {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONFIRM PH DIALOG",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Change : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONFIRM PH DIALOG",
                slug = "CHANGE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Confirm : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONFIRM PH DIALOG",
                slug = "CONFIRM",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ContactPicker {
        class Show(val source: Properties.ContactPickerSource) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACT PICKER",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Source" to source.value
                )
            )
        }
    }

    object ContactUs {
        /**
         * Both arguments default to null, and the keys "Source" and "MessageID" go into the map
         * either way. A call with no arguments therefore yields two keys with null values, not an
         * empty map.
         */
        class Shown(val source: Properties.ContactUsSource? = null, val messageID: String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACT US",
                slug = "SHOWN",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Source" to source?.value,
                    "MessageID" to messageID
                )
            )
        }

        /**
         * messageLength is passed through unchecked, so zero covers a cancel with nothing typed.
         */
        class Canceled(val messageLength: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACT US",
                slug = "CANCELED",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageLength" to messageLength
                )
            )
        }

        /**
         * Takes the same nullable arguments under the same keys as Shown. Keeping the two
         * constructors alike lets one source and message id be passed to both events.
         */
        class Send(val source: Properties.ContactUsSource? = null, val messageID: String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACT US",
                slug = "SEND",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Source" to source?.value,
                    "MessageID" to messageID
                )
            )
        }
    }

    object ContactsPerm {
        class On(val contactPermissionsLimited: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACTS PERM",
                slug = "ON",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ContactPermissionsLimited" to contactPermissionsLimited
                )
            )
        }

        object Ask : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACTS PERM",
                slug = "ASK",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * errorReason is a free-form String, unlike the Source fields, which come from a
         * Properties type.
         */
        class Off(val errorReason: String) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACTS PERM",
                slug = "OFF",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ErrorReason" to errorReason
                )
            )
        }
    }

    object ContactsTab {
        class Show(val contactsCount: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONTACTS TAB",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ContactsCount" to contactsCount
                )
            )
        }
    }

    object ConvPush {
        object TakeoverShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONV PUSH",
                slug = "TAKEOVER SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object TakeoverDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONV PUSH",
                slug = "TAKEOVER DISMISS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object TakeoverTap : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "CONV PUSH",
                slug = "TAKEOVER TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    /**
     * Registry of analytics events
     */
    /**
     * Every event in this group sends "CONVO" as its first argument, false as its third, and the
     * ACTIVATION project only. A new event added here should follow the same pattern unless it is
     * meant to be recorded differently.
     */
    @StabilityInferred(parameters = 1)
    class Convo {

        /**
         * Location goes out as its value string. ConversationId and OtherUserID go out unchanged.
         */
        @StabilityInferred(parameters = 1)
        class Add(
            val conversationId: String,
            val location: Properties.ConvoAddLocation,
            val otherUserID: String
        ) : AnalyticEventV2 {
            /**
             * Keys are sent exactly as written. This event uses "ConversationId", while the other
             * events here use "ConversationID", so renaming either one changes the property name
             * that gets recorded.
             */
            override val event get() = AnalyticEvent(
                "CONVO", "ADD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "ConversationId" to conversationId,
                    "Location" to location.value,
                    "OtherUserID" to otherUserID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class Connect(
            val conversationID: String,
            val type: Properties.ConvoConnectType,
            val location: Properties.ConvoConnectLocation,
            val otherUserID: String? = null
        ) : AnalyticEventV2 {
            /**
             * When otherUserID is not given, "OtherUserID" is still sent, with a null value, so a
             * consumer sees the key on every CONNECT event.
             */
            override val event get() = AnalyticEvent(
                "CONVO", "CONNECT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "ConversationID" to conversationID,
                    "Type" to type.value,
                    "Location" to location.value,
                    "OtherUserID" to otherUserID
                )
            )
        }

        /**
         * Only the values are sent. Nothing here checks that unregisteredMemberCount is within
         * memberCount, or that either count is non-negative.
         */
        @StabilityInferred(parameters = 1)
        class Create(
            val conversationID: String,
            val creationLocation: String,
            val group: Boolean,
            val hidden: Boolean,
            val postedToServer: Boolean,
            val memberCount: Int,
            val unregisteredMemberCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                // The explicit Map<String, Any?> type keeps this map the same type as the other
                // events' property maps, which mix strings, booleans and ints.
                val properties: Map<String, Any?> = mapOf(
                    "ConversationID" to conversationID,
                    "CreationLocation" to creationLocation,
                    "Group" to group,
                    "Hidden" to hidden,
                    "PostedToServer" to postedToServer,
                    "MemberCount" to memberCount,
                    "UnregisteredMemberCount" to unregisteredMemberCount
                )
                return AnalyticEvent("CONVO", "CREATE", false, setOf(AnalyticProject.ACTIVATION), properties)
            }
        }

        @StabilityInferred(parameters = 1)
        class DeletedAccountOverlayInviteButtonTap(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "DELETED ACCOUNT OVERLAY INVITE BUTTON TAP", false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class DeletedAccountOverlayShow(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "DELETED ACCOUNT OVERLAY SHOW", false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class GifSheetShow(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO",
                "GIF SHEET SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        /**
         * The four optional parameters default to null. A caller that omits them still sends all
         * fourteen keys.
         */
        @StabilityInferred(parameters = 1)
        class Open(
            val conversationID: String,
            val lastOpenedAt: Int,
            val muted: Boolean,
            val unreadMessageCount: Int,
            val memberCount: Int,
            val unregisteredMemberCount: Int,
            val existsOnServer: Boolean,
            val needsAttention: Boolean,
            val group: Boolean,
            val recipientPushStatus: Properties.RecipientPushStatus,
            val daysSinceLastMessage: Int? = null,
            val openSource: Properties.ConversationOpenSource? = null,
            val homeOpenStatus: Properties.ConversationHomeStatus? = null,
            val homeOpenSubstatus: Properties.ConversationHomeSubstatus? = null
        ) : AnalyticEventV2 {
            /**
             * Every key is always present in this map; the optional fields that were not given go
             * in as null values rather than being left out. The enum fields send their value
             * string, not the enum name.
             */
            override val event get() = AnalyticEvent(
                "CONVO", "OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "ConversationID" to conversationID,
                    "LastOpenedAt" to lastOpenedAt,
                    "Muted" to muted,
                    "UnreadMessageCount" to unreadMessageCount,
                    "MemberCount" to memberCount,
                    "UnregisteredMemberCount" to unregisteredMemberCount,
                    "ExistsOnServer" to existsOnServer,
                    "NeedsAttention" to needsAttention,
                    "Group" to group,
                    "DaysSinceLastMessage" to daysSinceLastMessage,
                    "OpenSource" to openSource?.value,
                    "HomeOpenStatus" to homeOpenStatus?.value,
                    "HomeOpenSubstatus" to homeOpenSubstatus?.value,
                    "RecipientPushStatus" to recipientPushStatus.value
                )
            )
        }

        /**
         * The label add, delete and edit events share the same single "MessageID" key. Their
         * dismiss events send no message id at all.
         */
        @StabilityInferred(parameters = 1)
        class PoloLabelAdd(
            val messageID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "POLO LABEL ADD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "MessageID" to messageID
                )
            )
        }

        /**
         * Events with no properties are singletons and send an empty map. They can be reused
         * freely because getEvent builds a new AnalyticEvent on each call.
         */
        @StabilityInferred(parameters = 1)
        object PoloLabelAddDismiss : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "POLO LABEL ADD DISMISS", false, setOf(AnalyticProject.ACTIVATION), emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        class PoloLabelDelete(
            val messageID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "POLO LABEL DELETE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "MessageID" to messageID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        class PoloLabelEdit(
            val messageID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "POLO LABEL EDIT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "MessageID" to messageID
                )
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloLabelEditDismiss : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "POLO LABEL EDIT DISMISS", false, setOf(AnalyticProject.ACTIVATION), emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        class PoloReplyAdd(
            val targetMessageId: String,
            val replyMessageId: String
        ) : AnalyticEventV2 {
            /**
             * The keys here end in "Id" and match the parameter names. Keep this casing unless the
             * recorded property names are meant to change.
             */
            override val event get() = AnalyticEvent(
                "CONVO",
                "POLO REPLY ADD",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "TargetMessageId" to targetMessageId,
                    "ReplyMessageId" to replyMessageId
                )
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloReplyConfirmCancel : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO",
                "POLO REPLY CONFIRM CANCEL",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloReplyConfirmShow : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO",
                "POLO REPLY CONFIRM SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        object PoloReplyConfirmTap : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO",
                "POLO REPLY CONFIRM TAP",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
        }

        @StabilityInferred(parameters = 1)
        object PreviewLearnMoreTap : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                "CONVO", "PREVIEW LEARN MORE TAP", false, setOf(AnalyticProject.ACTIVATION), emptyMap()
            )
        }

        /**
         * Each nested type is one analytics event. getEvent has an expression body, so every call
         * builds a fresh AnalyticEvent from the current field values. Every event in this section
         * sets logToDebugger to false and reports only to the ACTIVATION project.
         */
        /**
         * Only conversationID, previewReferrer and unreadMessageCount are required. The other four
         * default to null when the caller has nothing to report.
         */
        class PreviewOpen(
            val conversationID: String,
            val previewReferrer: Properties.ConvoPreviewReferrer,
            val unreadMessageCount: Int,
            val convoPreviewImpressions: Int? = null,
            val transcriptsUpsell: Properties.TranscriptImpressionsState? = null,
            val fakeDelay: Boolean? = null,
            val isEmptyState: Boolean? = null
        ) : AnalyticEventV2 {
            /**
             * Null optionals are not dropped. Their keys stay in the map with a null value.
             * transcriptsUpsell uses ?.value, so a null argument records null instead of throwing.
             * mapOf keeps insertion order, so properties come out in the order listed here, not
             * constructor order.
             */
            override val event get() = AnalyticEvent(
                group = "CONVO",
                slug = "PREVIEW OPEN",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "PreviewReferrer" to previewReferrer.value,
                    "ConvoPreviewImpressions" to convoPreviewImpressions,
                    "TranscriptsUpsell" to transcriptsUpsell?.value,
                    "UnreadMessageCount" to unreadMessageCount,
                    "FakeDelay" to fakeDelay,
                    "IsEmptyState" to isEmptyState
                )
            )
        }

        class PreviewTranscriptShow(
            val messageID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO",
                slug = "PREVIEW TRANSCRIPT SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageID" to messageID
                )
            )
        }

        class StickerSheetShow(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO",
                slug = "STICKER SHEET SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }

        /**
         * Events with no payload are objects, so one shared instance serves every send. Their
         * properties map is empty, not null.
         */
        object TranscriptCopy : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO",
                slug = "TRANSCRIPT COPY",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * timestampMs holds milliseconds in an Int. Its maximum is 2,147,483,647 ms, which is
         * about 24.8 days.
         */
        class TranscriptSeek(
            val conversationID: String,
            val messageID: String,
            val timestampMs: Int
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO",
                slug = "TRANSCRIPT SEEK",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "MessageID" to messageID,
                    "TimestampMs" to timestampMs
                )
            )
        }

        object TranscriptTooltipDismiss : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO",
                slug = "TRANSCRIPT TOOLTIP DISMISS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object TranscriptTooltipShow : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO",
                slug = "TRANSCRIPT TOOLTIP SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoHint {
        class Show(
            val type: Properties.ConvoHintType
        ) : AnalyticEventV2 {
            /**
             * This records type.value rather than the type object itself, so the logged string is
             * whatever value holds.
             */
            override val event get() = AnalyticEvent(
                group = "CONVO HINT",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Type" to type.value
                )
            )
        }
    }

    object ConvoNoteUrl {
        class Unfurl(
            val missingImage: Boolean
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO NOTE URL",
                slug = "UNFURL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MissingImage" to missingImage
                )
            )
        }

        class UnfurlFail(
            val error: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO NOTE URL",
                slug = "UNFURL FAIL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Error" to error
                )
            )
        }

        object UnfurlTap : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO NOTE URL",
                slug = "UNFURL TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoPasteButton {
        object Show : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO PASTE BUTTON",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Tap : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO PASTE BUTTON",
                slug = "TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoPreview {
        class HeaderAction(
            val actionName: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO PREVIEW",
                slug = "HEADER ACTION",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ActionName" to actionName
                )
            )
        }
    }

    object ConvoProLabelTooltip {
        object Dismiss : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO PRO LABEL TOOLTIP",
                slug = "DISMISS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO PRO LABEL TOOLTIP",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoProShareTooltip {
        object Dismiss : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO PRO SHARE TOOLTIP",
                slug = "DISMISS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO PRO SHARE TOOLTIP",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ConvoScreenActionsFooter {
        class Tap(
            val action: Properties.ConversationScreenFooterAction
        ) : AnalyticEventV2 {
            /**
             * The property key here is lowercase "action", while other events use capitalised
             * keys. Map keys match exactly, so any consumer must use this spelling.
             */
            override val event get() = AnalyticEvent(
                group = "CONVO SCREEN ACTIONS FOOTER",
                slug = "TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "action" to action.value
                )
            )
        }
    }

    object ConvoSecondChanceDialog {
        object Ok : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO SECOND CHANCE DIALOG",
                slug = "OK",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO SECOND CHANCE DIALOG",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Skip : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CONVO SECOND CHANCE DIALOG",
                slug = "SKIP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object CustomEmojiIcon {
        object Tap : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "CUSTOM EMOJI ICON",
                slug = "TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object DeepLink {
        /**
         * Only deepLinkType is required. webDeviceId and token default to null and, as in
         * PreviewOpen, are still sent as keys with null values.
         */
        class Open(
            val deepLinkType: Properties.DeepLinkType,
            val webDeviceId: String? = null,
            val token: String? = null
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "DEEP LINK",
                slug = "OPEN",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "DeepLinkType" to deepLinkType.value,
                    "WebDeviceId" to webDeviceId,
                    "Token" to token
                )
            )
        }
    }

    /**
     * Each nested object is one event category, the first AnalyticEvent argument. Each member
     * inside it is one action, the second argument. Every event here passes false and is tagged
     * with AnalyticProject.ACTIVATION alone.
     */
    object Desktop {

        /**
         * The counts go in exactly as given. Nothing here checks that they are non-negative, or
         * that group convos do not exceed the total.
         */
        class FocusStart(
            val unwatchedConvosBadgeCount: Int,
            val unwatchedTotalConvos: Int,
            val unwatchedGroupConvos: Int
        ) : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read, so each read yields a separate
             * map filled from the constructor values.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP", "FOCUS START", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "UnwatchedConvosBadgeCount" to unwatchedConvosBadgeCount,
                "UnwatchedTotalConvos" to unwatchedTotalConvos,
                "UnwatchedGroupConvos" to unwatchedGroupConvos
            ))
        }

        /**
         * Only the total is recorded on stop. The badge and group counts appear only in
         * FocusStart.
         */
        class FocusStop(
            val unwatchedTotalConvos: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP", "FOCUS STOP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "UnwatchedTotalConvos" to unwatchedTotalConvos
            ))
        }
    }

    object DesktopArchive {

        /**
         * This is a singleton with an empty property map because the event carries no per-call
         * data. Each read still creates a fresh AnalyticEvent.
         */
        object Load : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP ARCHIVE", "LOAD", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object LoadMore : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP ARCHIVE", "LOAD MORE", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    object DesktopConvo {

        class Open(
            val conversationID: String,
            val unreadMessageCount: Int,
            val group: Boolean
        ) : AnalyticEventV2 {
            /**
             * "ConversationID" ends in a capital D here and in DesktopGroup, but in "Id" in most
             * other events. The keys are literal strings, so changing their case makes a different
             * key.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP CONVO", "OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID,
                "UnreadMessageCount" to unreadMessageCount,
                "Group" to group
            ))
        }

        class Replay(
            val conversationID: String,
            val messageID: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP CONVO", "REPLAY", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID,
                "MessageID" to messageID
            ))
        }
    }

    object DesktopGroup {

        class InfoOpen(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP", "INFO OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID
            ))
        }

        class Leave(
            val conversationID: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP", "LEAVE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationID" to conversationID
            ))
        }
    }

    object DesktopGroupAddMembers {

        object ContactAdd : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP ADD MEMBERS", "CONTACT ADD", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object ContactAddCancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP ADD MEMBERS", "CONTACT ADD CANCEL", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP ADD MEMBERS", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    object DesktopGroupMemberInfo {

        object RemoveContact : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP GROUP MEMBER INFO", "REMOVE CONTACT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    object DesktopMark {

        class AllWatched(
            val conversationId: String
        ) : AnalyticEventV2 {
            /**
             * The key is spelled "ConversationId", unlike the "ConversationID" used by
             * DesktopConvo and DesktopGroup.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP MARK", "ALL WATCHED", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId
            ))
        }

        class Watched(
            val messageId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP MARK", "WATCHED", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "MessageId" to messageId
            ))
        }
    }

    object DesktopMenu {

        class Open(
            val menuLocation: Properties.DesktopMenuLocation
        ) : AnalyticEventV2 {
            /**
             * The map holds menuLocation.value, not the enum object, so that value is what appears
             * under "MenuLocation".
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP MENU", "OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "MenuLocation" to menuLocation.value
            ))
        }
    }

    object DesktopNewChat {

        class Create(
            val conversationId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW CHAT", "CREATE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId
            ))
        }
    }

    object DesktopNewGroup {

        class Create(
            val conversationId: String,
            val groupMembersCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW GROUP", "CREATE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "GroupMembersCount" to groupMembersCount
            ))
        }
    }

    object DesktopNewMenu {

        object Open : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW MENU", "OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        class Tap(
            val menuItem: Properties.DesktopNewMenuItem
        ) : AnalyticEventV2 {
            /**
             * As with DesktopMenu.Open, the map stores menuItem.value rather than the enum itself.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP NEW MENU", "TAP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "MenuItem" to menuItem.value
            ))
        }
    }

    object DesktopScratchpad {

        class HistoryLoad(
            val conversationId: String,
            val hasContent: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SCRATCHPAD", "HISTORY LOAD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "HasContent" to hasContent
            ))
        }

        /**
         * error goes into the map unchanged, with no trimming or mapping to a fixed set of values.
         */
        class QuickNotesFail(
            val conversationId: String,
            val error: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SCRATCHPAD", "QUICK NOTES FAIL", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "Error" to error
            ))
        }

        class QuickNotesSuccess(
            val conversationId: String,
            val summaryCount: Int
        ) : AnalyticEventV2 {
            /**
             * summaryCount is passed through as given, so zero is recorded as zero rather than
             * turned into a failure event.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SCRATCHPAD", "QUICK NOTES SUCCESS", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "SummaryCount" to summaryCount
            ))
        }
    }

    object DesktopSearch {

        object Open : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SEARCH", "OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        class ResultTap(
            val conversationId: String,
            val messageId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("DESKTOP SEARCH", "RESULT TAP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "ConversationId" to conversationId,
                "MessageId" to messageId
            ))
        }
    }

    /**
     * Each nested type pairs a category string with an event name and a property map. Every event
     * here is tagged only with AnalyticProject.ACTIVATION. The "unused" suppression covers event
     * types that have no caller.
     */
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

    /**
     * Each nested object holds related events that all pass the same first string to AnalyticEvent
     * and differ only in the second. A new sibling should reuse the group's exact first string.
     * Every event in this section passes false and a set holding only AnalyticProject.ACTIVATION.
     */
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

    /**
     * Each nested object holds the events for one category string, named to match it
     * (FuxInviteIntro for "FUX INVITE INTRO"). Every event here is tagged only with
     * AnalyticProject.ACTIVATION.
     */
    object FuxInviteIntro {
        object Next : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so every read builds a new AnalyticEvent.
             * Events without fields are objects and use an empty property map.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX INVITE INTRO", "NEXT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        /**
         * buttonText defaults to null, and the "ButtonText" key is still added to the map with a
         * null value rather than left out.
         */
        class Show(val buttonText: String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX INVITE INTRO", "SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf("ButtonText" to buttonText))
        }
    }
    object Group {
        /**
         * The map keys are literal strings. Renaming the Kotlin property leaves the reported key
         * unchanged, but editing the string renames the reported property.
         */
        class AdminOpen(val conversationID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "ADMIN OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationID" to conversationID))
        }
        object ChangeTitle : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "CHANGE TITLE", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        /**
         * The two flags are independent booleans, and nothing here ties them together, so both or
         * neither may be true. memberCount is sent as given.
         */
        class CloneDone(val memberCount: Int, val membersUnselected: Boolean, val membersSelected: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "CLONE DONE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "MemberCount" to memberCount,
                    "MembersUnselected" to membersUnselected,
                    "MembersSelected" to membersSelected,
                ))
        }
        object CloneStart : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "CLONE START", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        class InfoImprovementsV3Exposure(val conversationID: String, val groupAdmin: Boolean, val groupRestricted: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "INFO IMPROVEMENTS V3 EXPOSURE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "ConversationID" to conversationID,
                    "GroupAdmin" to groupAdmin,
                    "GroupRestricted" to groupRestricted,
                ))
        }
        /**
         * Referrer is reported as referrer.value, not the object itself. The other three fields go
         * into the map unchanged.
         */
        class InfoOpen(val referrer: Properties.GroupInfoReferrer, val conversationID: String, val groupAdmin: Boolean, val groupRestricted: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "INFO OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "Referrer" to referrer.value,
                    "ConversationID" to conversationID,
                    "GroupAdmin" to groupAdmin,
                    "GroupRestricted" to groupRestricted,
                ))
        }
        class Leave(val conversationID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "LEAVE", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationID" to conversationID))
        }
        class Restrict(val conversationID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "RESTRICT", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationID" to conversationID))
        }
        /**
         * As with the other Properties types, only source.value reaches the map.
         */
        class TileSet(val source: Properties.TileImageSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "TILE SET", false, setOf(AnalyticProject.ACTIVATION), mapOf("Source" to source.value))
        }
        class Unrestrict(val conversationID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP", "UNRESTRICT", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationID" to conversationID))
        }
    }
    object GroupAddMembers {
        class ContactAdd(val addSource: Properties.GroupContactAddSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP ADD MEMBERS", "CONTACT ADD", false, setOf(AnalyticProject.ACTIVATION), mapOf("AddSource" to addSource.value))
        }
        object ContactAddCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP ADD MEMBERS", "CONTACT ADD CANCEL", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP ADD MEMBERS", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }
    object GroupConversationInviteShareSheet {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP CONVERSATION INVITE SHARE SHEET", "DISMISS", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GROUP CONVERSATION INVITE SHARE SHEET", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }
    object FuxInvite {
        class Done(val totalInvitesSent: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX INVITE", "DONE", false, setOf(AnalyticProject.ACTIVATION), mapOf("TotalInvitesSent" to totalInvitesSent))
        }
        /**
         * Both counts are sent as given, with no bounds check, so zero or negative values pass
         * straight through.
         */
        class Show(val suggestedCount: Int, val unregisteredCount: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX INVITE", "SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "SuggestedCount" to suggestedCount,
                    "UnregisteredCount" to unregisteredCount,
                ))
        }
        /**
         * Only afFuxUserSection.value is reported, alongside the raw wasAlreadyInvited flag.
         */
        class Tap(val afFuxUserSection: Properties.AfFuxUserSection, val wasAlreadyInvited: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX INVITE", "TAP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "AfFuxUserSection" to afFuxUserSection.value,
                    "WasAlreadyInvited" to wasAlreadyInvited,
                ))
        }
    }
    object FuxReskin {
        /**
         * Cohort and version are reported as two separate keys, each taken from its .value.
         */
        class Exposure(val fuxReskinCohort: Properties.FuxReskinCohort, val fuxReskinXPVersion: Properties.FuxReskinXPVersion) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX RESKIN", "EXPOSURE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "FuxReskinCohort" to fuxReskinCohort.value,
                    "FuxReskinXPVersion" to fuxReskinXPVersion.value,
                ))
        }
    }
    object FuxStartList {
        class Next(val fuxStartListSelection: Properties.FuxStartListSelection) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX START LIST", "NEXT", false, setOf(AnalyticProject.ACTIVATION), mapOf("FuxStartListSelection" to fuxStartListSelection.value))
        }
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("FUX START LIST", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }
    object GetStarted {
        class CardShow(val getStartedCard: Properties.GetStartedCard) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GET STARTED", "CARD SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf("GetStartedCard" to getStartedCard.value))
        }
        /**
         * maxPage is reported unchanged, and nothing here limits its range.
         */
        class Next(val maxPage: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("GET STARTED", "NEXT", false, setOf(AnalyticProject.ACTIVATION), mapOf("MaxPage" to maxPage))
        }
    }

    /**
     * Each event maps to one AnalyticEvent. The first string is the category, shared by every event
     * in a nested object, and the second is the action. Every event here is tagged with the
     * ACTIVATION project only. The strings are what gets recorded, so renaming a Kotlin class
     * changes nothing downstream, but editing a string changes the event itself.
     */
    /**
     * The screen-level "GROUP CREATE" events. The name-group step uses its own category below, so
     * its Show/Back/Create do not collide with these actions.
     */
    object GroupCreate {
        /**
         * Both values go into the property map as given. The count stays an Int rather than being
         * turned into text, and neither value is range-checked, so zero or a negative count is
         * sent as is.
         */
        class Start(
            val source: String,
            val registeredFriendCount: Int
        ) : AnalyticEventV2 {
            /**
             * Builds a new AnalyticEvent on every call, so a Start instance can be logged more
             * than once with the same properties.
             */
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE", "START", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "RegisteredFriendCount" to registeredFriendCount
                    )
                )
            }
        }

        /**
         * Events with no properties are singleton objects, because there is nothing per-instance
         * to carry. Their map is always empty.
         */
        object EmptyDialogConfirm : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE", "EMPTY DIALOG CONFIRM", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object EmptyDialogCancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE", "EMPTY DIALOG CANCEL", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object EmptyDialogShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE", "EMPTY DIALOG SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        class Cancel(
            val source: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE", "CANCEL", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source
                    )
                )
            }
        }

        class Next(
            val contactsSelected: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE", "NEXT", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ContactsSelected" to contactsSelected
                    )
                )
            }
        }

        /**
         * Records one pick. contactsSelected is the count passed by the caller and is not derived
         * here.
         */
        class ContactAdded(
            val source: String,
            val contactsSelected: Int,
            val pickSource: Properties.GroupContactPickSource
        ) : AnalyticEventV2 {

            /**
             * PickSource records pickSource.value, not the object itself. Renaming the Kotlin
             * member keeps the recorded value only while its value stays the same.
             */
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE", "CONTACT ADDED", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "ContactsSelected" to contactsSelected,
                        "PickSource" to pickSource.value
                    )
                )
            }
        }
    }

    /**
     * A separate category from GroupCreate, so "SHOW" here and "SHOW" under other groups stay
     * distinct events.
     */
    object GroupCreateNameGroup {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE NAME GROUP", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Back : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE NAME GROUP", "BACK", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Create : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP CREATE NAME GROUP", "CREATE", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }
    }

    object GroupMemberInfo {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Chat : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "CHAT", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object RemoveContact : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "REMOVE CONTACT", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object MultipleAdminAdded : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "MULTIPLE ADMIN ADDED", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object MultipleAdminRemoved : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "MULTIPLE ADMIN REMOVED", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }

    object GroupInviteLink {
        /**
         * Admin is stored as a Boolean, not as a string.
         */
        class Show(
            val admin: Boolean
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Admin" to admin
                    )
                )
            }
        }

        /**
         * These property keys are lower camel case, unlike the capitalised keys used elsewhere in
         * this file. They are sent exactly as written, so matching them to other events' keys
         * would change the recorded property names.
         */
        class Share(val conversationID: String, val url: String) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "SHARE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "conversationID" to conversationID,
                        "url" to url
                    )
                )
            }
        }

        /**
         * Uses the same keys as Share so the two actions carry the same properties.
         */
        class Revoke(val conversationID: String, val url: String) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "REVOKE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "conversationID" to conversationID,
                        "url" to url
                    )
                )
            }
        }

        object RevokeDialog : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "REVOKE DIALOG ", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object RevokeCancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "REVOKE CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }

    object GroupInvitePrompt {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE PROMPT", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Success : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE PROMPT", "SUCCESS", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP INVITE PROMPT", "CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }

    object GroupDuplicatePrompt {
        /**
         * groupMemberCount is passed through as an Int with no bounds check.
         */
        class Show(
            val groupMemberCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP DUPLICATE PROMPT", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "GroupMemberCount" to groupMemberCount
                    )
                )
            }
        }

        /**
         * Like ContactAdded, this records promptAction.value under "PromptAction" rather than the
         * object.
         */
        class Action(
            val promptAction: Properties.GroupDuplicatePrompAction
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GROUP DUPLICATE PROMPT", "ACTION", false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "PromptAction" to promptAction.value
                    )
                )
            }
        }
    }

    object GuestPassInvite {
        /**
         * Every GuestPassInvite event is a property-free singleton under the "GUEST PASS INVITE"
         * category.
         */
        object ToMp : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "TO MP", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object DialogOk : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "DIALOG OK", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object DialogCancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "DIALOG CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object DialogShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "DIALOG SHOW", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

    }

    object GuestPassDialog {
        /**
         * referrer is recorded unchanged. An empty string is sent as an empty property value, not
         * dropped.
         */
        class Show(
            val referrer: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GUEST PASS DIALOG", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer
                    )
                )
            }
        }

        /**
         * Cancel and Ok carry no properties, so they cannot be tied to a particular Show's
         * referrer from this data alone.
         */
        object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GUEST PASS DIALOG", "CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object Ok : AnalyticEventV2 {
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "GUEST PASS DIALOG", "OK", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }

    // Analytics event definitions for the guest pass tooltip, hard reset, home highlight, home
    // monthly upsell banner, home pro tooltips, home search and the home search report menu.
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "GUEST PASS TOOLTIP",
                slug = "DISMISS",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "GUEST PASS TOOLTIP",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Referrer" to referrer,
                ),
            )
        }

        class Tap(val referrer: String) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "GUEST PASS TOOLTIP",
                slug = "TAP",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HARD",
                slug = "RESET",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME",
                slug = "HIGHLIGHT REMOVED",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME HIGHLIGHT",
                slug = "MARK",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME MONTHLY UPSELL BANNER",
                slug = "DISMISS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageType" to messageType.value,
                ),
            )
        }

        class Show(val messageType: Properties.HomeMonthlyUpsellBannerMessageType) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME MONTHLY UPSELL BANNER",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageType" to messageType.value,
                ),
            )
        }

        class Tap(val messageType: Properties.HomeMonthlyUpsellBannerMessageType) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME MONTHLY UPSELL BANNER",
                slug = "TAP",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME PRO SETTINGS TOOLTIP",
                slug = "DISMISS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME PRO SETTINGS TOOLTIP",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }
    }

    object HomeProTranscriptsSearchTooltip {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME PRO TRANSCRIPTS SEARCH TOOLTIP",
                slug = "DISMISS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME PRO TRANSCRIPTS SEARCH TOOLTIP",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }
    }

    object HomeScreenTakeoverPricingBanner {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME SCREEN TAKEOVER PRICING BANNER",
                slug = "DISMISS",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME SCREEN TAKEOVER PRICING BANNER",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "DaysSinceOfferShown" to daysSinceOfferShown,
                    "Referrer" to referrer?.value,
                ),
            )
        }

        object Tap : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME SCREEN TAKEOVER PRICING BANNER",
                slug = "TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = emptyMap(),
            )
        }
    }

    object HomeSearch {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HOME SEARCH",
                slug = "SHOW",
                isOneTimeEvent = false,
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
            override val event: AnalyticEvent get() = AnalyticEvent(
                group = "HS REPORT MENU",
                slug = "TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MenuOption" to menuOption.value,
                ),
            )
        }
    }

    /**
     * Events are grouped by category object. Each class fixes its own category and name strings,
     * and every event here is tagged for the ACTIVATION project only.
     */
    object Invite {
        /**
         * All four recipient fields are optional and independent. Nothing checks that any of them is
         * set, or that recipientCount equals recipients.size.
         */
        class SenderCancel(
            val source: String,
            val creationLocation: String,
            val inviteLinkType: Properties.InviteLinkType,
            val shareMethod: Properties.ShareMethod,
            val hasAttachment: Boolean,
            val recipient: String? = null,
            val recipients: List<String>? = null,
            val recipientCount: Int? = null,
            val recipientRegistered: Boolean? = null
        ) : AnalyticEventV2 {
            /**
             * Computed on every read, so each access builds a new AnalyticEvent from the current
             * property values. Optional fields that are null are not dropped: every key stays in the map
             * with a null value. For example, a single-recipient cancel leaves "Recipients" and
             * "RecipientCount" mapped to null.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "INVITE",
                    "SENDER CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "CreationLocation" to creationLocation,
                        "InviteLinkType" to inviteLinkType.value,
                        "ShareMethod" to shareMethod.value,
                        "HasAttachment" to hasAttachment,
                        "Recipient" to recipient,
                        "Recipients" to recipients,
                        "RecipientCount" to recipientCount,
                        "RecipientRegistered" to recipientRegistered
                    )
                )
        }

        /**
         * Same properties and map keys as SenderCancel and SenderSuccess, with only the event name
         * differing. A key change here should be mirrored in both.
         */
        class SenderFail(
            val source: String,
            val creationLocation: String,
            val inviteLinkType: Properties.InviteLinkType,
            val shareMethod: Properties.ShareMethod,
            val hasAttachment: Boolean,
            val recipient: String? = null,
            val recipients: List<String>? = null,
            val recipientCount: Int? = null,
            val recipientRegistered: Boolean? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "INVITE",
                    "SENDER FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "CreationLocation" to creationLocation,
                        "InviteLinkType" to inviteLinkType.value,
                        "ShareMethod" to shareMethod.value,
                        "HasAttachment" to hasAttachment,
                        "Recipient" to recipient,
                        "Recipients" to recipients,
                        "RecipientCount" to recipientCount,
                        "RecipientRegistered" to recipientRegistered
                    )
                )
        }

        /**
         * Carries no link type, share method or recipients, only the error text alongside the prep
         * context.
         */
        class SenderPrepFail(
            val source: String,
            val creationLocation: String,
            val hasAttachment: Boolean,
            val error: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "INVITE",
                    "SENDER PREP FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "CreationLocation" to creationLocation,
                        "HasAttachment" to hasAttachment,
                        "Error" to error
                    )
                )
        }

        class SenderPrepStart(
            val source: String,
            val creationLocation: String,
            val hasAttachment: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "INVITE",
                    "SENDER PREP START",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "CreationLocation" to creationLocation,
                        "HasAttachment" to hasAttachment
                    )
                )
        }

        /**
         * Unlike the other sender events, recipients and recipientCount are required here. The count
         * is passed in, not derived, so a caller with two recipients must pass 2 itself; nothing
         * cross-checks the two.
         */
        class SenderShow(
            val source: String,
            val creationLocation: String,
            val inviteLinkType: Properties.InviteLinkType,
            val shareMethod: Properties.ShareMethod,
            val hasAttachment: Boolean,
            val recipients: List<String>,
            val recipientCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "INVITE",
                    "SENDER SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "CreationLocation" to creationLocation,
                        "InviteLinkType" to inviteLinkType.value,
                        "ShareMethod" to shareMethod.value,
                        "HasAttachment" to hasAttachment,
                        "Recipients" to recipients,
                        "RecipientCount" to recipientCount
                    )
                )
        }

        class SenderSuccess(
            val source: String,
            val creationLocation: String,
            val inviteLinkType: Properties.InviteLinkType,
            val shareMethod: Properties.ShareMethod,
            val hasAttachment: Boolean,
            val recipient: String? = null,
            val recipients: List<String>? = null,
            val recipientCount: Int? = null,
            val recipientRegistered: Boolean? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "INVITE",
                    "SENDER SUCCESS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "CreationLocation" to creationLocation,
                        "InviteLinkType" to inviteLinkType.value,
                        "ShareMethod" to shareMethod.value,
                        "HasAttachment" to hasAttachment,
                        "Recipient" to recipient,
                        "Recipients" to recipients,
                        "RecipientCount" to recipientCount,
                        "RecipientRegistered" to recipientRegistered
                    )
                )
        }
    }

    object InviteViaLink {
        class Show(
            val referrer: Properties.InviteViaLinkReferrer
        ) : AnalyticEventV2 {
            /**
             * Enum-typed properties are sent by their value field, not by the enum constant's name.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "INVITE VIA LINK",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value
                    )
                )
        }
    }

    object LinkSms {
        /**
         * Events without properties are singleton objects with an empty map. Their getter still builds
         * a new AnalyticEvent on each read.
         */
        object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "LINK SMS",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Fail : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "LINK SMS",
                    "FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Send : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "LINK SMS",
                    "SEND",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Start : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "LINK SMS",
                    "START",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object Login {
        class NewNumber(
            val source: Properties.LoginNewNumberSource
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "LOGIN",
                    "NEW NUMBER",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source.value
                    )
                )
        }
    }

    /**
     * Groups the app's analytic event definitions by heading. Each nested type implements
     * AnalyticEventV2 by building an AnalyticEvent, and every event here sets sample to false and
     * lists only the ACTIVATION project.
     */
    //region Events

    object LoginCollision {
        /**
         * Events with no properties are singleton objects. Events that carry data are classes and
         * need a new instance for each occurrence.
         */
        object Prompt: AnalyticEventV2 {
            /**
             * A custom getter rather than a stored value, so a new AnalyticEvent is built on every
             * read of event.
             */
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "PROMPT",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUser: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "NEW USER",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUserCancel: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "NEW USER CANCEL",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUserConfirm: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "NEW USER CONFIRM",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUserConfirmShow: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "NEW USER CONFIRM SHOW",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        /**
         * The reason string is recorded unchanged under the key "Reason". The map key is
         * capitalized, unlike the Kotlin property name.
         */
        class NewUserFail(
            val reason: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "NEW USER FAIL",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason
                )
            )
        }
        class NewUserSuccess(
            val reason: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "NEW USER SUCCESS",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason
                )
            )
        }
        object VerifySent: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "VERIFY SENT",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object RequestVerify: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "REQUEST VERIFY",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object ConfirmEmailShow: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "CONFIRM EMAIL SHOW",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        /**
         * Records two properties, "Reason" and "Token", taken directly from the constructor
         * arguments.
         */
        class VerifySuccess(
            val reason: String,
            val token: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "VERIFY SUCCESS",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason,
                    "Token" to token
                )
            )
        }
        class RequestVerifyFail(
            val reason: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "REQUEST VERIFY FAIL",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason
                )
            )
        }
        class VerifyFail(
            val reason: String,
            val token: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "VERIFY FAIL",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason,
                    "Token" to token
                )
            )
        }
        object ConfirmEmailNextTap: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN COLLISION",
                slug = "CONFIRM EMAIL NEXT TAP",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
    }

    object LoginContactUs {
        /**
         * The caller's source string is recorded as given under "Source". No check is made on its
         * contents.
         */
        class Show(
            val source: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "LOGIN CONTACT US",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Source" to source
                )
            )
        }
    }

    object LowStorageWarning {
        /**
         * Defaults to null, and the "FreeSpaceRemaining" key is still put in the map with a null
         * value. The key is present whether or not a size was given.
         */
        class Show(
            val freeSpaceRemaining: Int? = null
        ): AnalyticEventV2 {
            /**
             * Because the getter reads freeSpaceRemaining on each access, the map always matches
             * the value this instance was built with.
             */
            override val event get() = AnalyticEvent(
                group = "LOW STORAGE WARNING",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "FreeSpaceRemaining" to freeSpaceRemaining
                )
            )
        }
    }

    object Mark {
        class Watched(
            val messageId: String,
            val markReferrer: Properties.MarkReferrer
        ): AnalyticEventV2 {
            /**
             * Records markReferrer.value, not the markReferrer object itself, under
             * "MarkReferrer".
             */
            override val event get() = AnalyticEvent(
                group = "MARK",
                slug = "WATCHED",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "MessageId" to messageId,
                    "MarkReferrer" to markReferrer.value
                )
            )
        }
        /**
         * The conversation-wide counterpart to Watched. It is keyed by "ConversationId" instead of
         * "MessageId", and "MarkReferrer" is filled the same way.
         */
        class AllWatched(
            val conversationId: String,
            val markReferrer: Properties.MarkReferrer
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group = "MARK",
                slug = "ALL WATCHED",
                isOneTimeEvent = false,
                projects = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "ConversationId" to conversationId,
                    "MarkReferrer" to markReferrer.value
                )
            )
        }
    }

    //endregion

    /**
     * Each nested object groups the events that share the same first string. Every event here
     * passes false as the third argument and tags only AnalyticProject.ACTIVATION.
     */
    /**
     * Every event in this group uses "MAX ACT CENTER" as its first string, with the second string
     * telling the events apart.
     */
    object MaxActCenter {
        /**
         * The map receives the referrer's value property, not the Properties object itself.
         */
        class Show(
            val activityCenterReferrer: Properties.ActivityCenterReferrer,
            val conversationId: String
        ) : AnalyticEventV2 {
            /**
             * This getter builds a new AnalyticEvent on every read instead of caching one. All
             * inputs are vals, so repeated reads give the same names and values.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        Pair("ActivityCenterReferrer", activityCenterReferrer.value),
                        Pair("ConversationId", conversationId)
                    )
                )
        }

        /**
         * This takes no parameters, so it is a singleton with an empty property map, and every use
         * sends identical content.
         */
        object RecapMarkAsWatched : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "RECAP MARK AS WATCHED",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        class RecapLoadSuccess(
            val recapCount: Int,
            val isNewRecap: Boolean,
            val recapMode: Properties.RecapMode? = null,
            val inputWordCount: Int? = null,
            val outputWordCount: Int? = null,
            val unreadMessageCount: Int? = null,
            val endpointVersion: Int? = null
        ) : AnalyticEventV2 {
            /**
             * Every key goes into the map even when its argument keeps the null default, so the
             * map always holds seven entries. An omitted value appears as a null under its key,
             * not as a missing key. Only RecapCount and IsNewRecap are never null.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "RECAP LOAD SUCCESS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        Pair("RecapCount", recapCount),
                        Pair("IsNewRecap", isNewRecap),
                        Pair("RecapMode", recapMode?.value),
                        Pair("InputWordCount", inputWordCount),
                        Pair("OutputWordCount", outputWordCount),
                        Pair("UnreadMessageCount", unreadMessageCount),
                        Pair("EndpointVersion", endpointVersion)
                    )
                )
        }

        class ActionItemsShare(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "ACTION ITEMS SHARE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ConversationId", conversationId))
                )
        }

        class AiRecapShow(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "AI RECAP SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ConversationId", conversationId))
                )
        }

        class AiRecapTap(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "AI RECAP TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ConversationId", conversationId))
                )
        }

        /**
         * The error text is sent unchanged under the Error key, and an empty string is sent as
         * given.
         */
        class RecapLoadFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "RECAP LOAD FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("Error", error))
                )
        }

        /**
         * This has no parameters, so it is a singleton that always sends an empty property map.
         */
        object MessageDetailsShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "MESSAGE DETAILS SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf()
                )
        }

        class MessageDetailsAction(val actionType: Properties.ActivityCenterMessageDetailsAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "MESSAGE DETAILS ACTION",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ActionType", actionType.value))
                )
        }

        class HeaderAction(val actionName: Properties.ActivityCenterHeaderAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MAX ACT CENTER",
                    "HEADER ACTION",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("ActionName", actionName.value))
                )
        }
    }

    object Message {
        class Forward(val messageType: String, val owner: String, val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE",
                    "FORWARD",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageType", messageType), Pair("Owner", owner), Pair("MessageID", messageID))
                )
        }

        class SummaryView(val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE",
                    "SUMMARY VIEW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID))
                )
        }

        /**
         * FakeDelay is sent as a Boolean value, not as a string like the message ID.
         */
        class SummaryTap(val messageID: String, val fakeDelay: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE",
                    "SUMMARY TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID), Pair("FakeDelay", fakeDelay))
                )
        }
    }

    object MessageTranscript {
        /**
         * When transcriptReferrer is left null, the TranscriptReferrer key is still sent, holding
         * null.
         */
        class Show(val messageID: String, val transcriptReferrer: Properties.TranscriptReferrer? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID), Pair("TranscriptReferrer", transcriptReferrer?.value))
                )
        }

        class View(
            val messageID: String,
            val transcriptImpressions: Int? = null,
            val transcriptsUpsell: Properties.TranscriptImpressionsState? = null
        ) : AnalyticEventV2 {
            /**
             * TranscriptImpressions and TranscriptsUpsell stay in the map as null when their
             * defaults are used. For example, View("m1") yields three keys, two of them null.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "VIEW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        Pair("MessageID", messageID),
                        Pair("TranscriptImpressions", transcriptImpressions),
                        Pair("TranscriptsUpsell", transcriptsUpsell?.value)
                    )
                )
        }

        class Hide(val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "HIDE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageID", messageID))
                )
        }

        /**
         * The key is spelled "MessageId" here and in the other survey events, while Show, View,
         * Hide and the Message group use "MessageID". The string literal is what gets sent, and
         * renaming the Kotlin property leaves it unchanged.
         */
        class SurveyCancel(val messageId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SURVEY CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageId", messageId))
                )
        }

        /**
         * The list itself becomes the map value, so its order and any repeated answers pass
         * through. An empty list still produces the TranscriptSurveyResults key.
         */
        class SurveySubmit(val messageId: String, val transcriptSurveyResults: List<String>) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SURVEY SUBMIT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageId", messageId), Pair("TranscriptSurveyResults", transcriptSurveyResults))
                )
        }

        class SurveyShow(val messageId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MESSAGE TRANSCRIPT",
                    "SURVEY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MessageId", messageId))
                )
        }
    }

    object Mute {
        class Tap(val muteReferrer: Properties.MuteReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "MUTE",
                    "TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(Pair("MuteReferrer", muteReferrer.value))
                )
        }
    }

    /**
     * Nested objects group events by their first string (NEW, NEW CHAT, NOTE, NOTIF). Each event
     * supplies that string, an action name, a project set and a property map.
     */
    object New {
        class Play(
            val conversationID: String,
            val messageID: String
        ) : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so every read builds a new AnalyticEvent from
             * the current property values.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW",
                    "PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID,
                          "MessageID" to messageID)
                )
        }
    }

    object NewChat {
        class ViewAllTap(
            val section: Properties.NewChatSectionName
        ) : AnalyticEventV2 {
            /**
             * The section is sent as its value string, so the string defined on the Properties
             * type is what appears in the data.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "VIEW ALL TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("Section" to section.value)
                )
        }

        /**
         * Events that carry no properties are singletons and always send an empty map.
         */
        object InviteCtaTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "INVITE CTA TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object ShareLinkTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "SHARE LINK TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object MoveChatTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "MOVE CHAT TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NEW CHAT",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object Note {
        class Play(
            val conversationID: String,
            val isAnimatedEmoji: Boolean,
            val linkType: Properties.LinkType? = null,
            val animatedEmoji: String? = null,
            val specializedType: String? = null
        ) : AnalyticEventV2 {
            /**
             * Optional fields are put into the map even when null. Every key is therefore always
             * present, and a missing value shows up as null rather than as an absent key.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NOTE",
                    "PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID,
                          "IsAnimatedEmoji" to isAnimatedEmoji,
                          "LinkType" to linkType?.value,
                          "AnimatedEmoji" to animatedEmoji,
                          "SpecializedType" to specializedType)
                )
        }

        class Send(
            val conversationID: String,
            val lineCount: Int,
            val charCount: Int,
            val hasPhone: Boolean,
            val hasLink: Boolean,
            val hasAddress: Boolean,
            val hasEmail: Boolean,
            val hasCustomEmoji: Boolean,
            val urgent: Boolean,
            val background: Int,
            val animatedEmoji: String? = null,
            val specializedType: String? = null,
            val optionText: String? = null,
            val source: Properties.NoteSendSource? = null
        ) : AnalyticEventV2 {
            /**
             * Background goes out as the raw Int. Source and the other optional fields stay in the
             * map as null when they are not given.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NOTE",
                    "SEND",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ConversationID" to conversationID,
                          "LineCount" to lineCount,
                          "CharCount" to charCount,
                          "HasPhone" to hasPhone,
                          "HasLink" to hasLink,
                          "HasAddress" to hasAddress,
                          "HasEmail" to hasEmail,
                          "HasCustomEmoji" to hasCustomEmoji,
                          "Urgent" to urgent,
                          "Background" to background,
                          "AnimatedEmoji" to animatedEmoji,
                          "SpecializedType" to specializedType,
                          "OptionText" to optionText,
                          "Source" to source?.value)
                )
        }
    }

    object Notif {
        class Clear(
            val deliveryDate: String,
            val pushToken: String,
            val transmissionId: String,
            val type: String,
            val appLaunchReason: Properties.NotifAppLaunchReason? = null
        ) : AnalyticEventV2 {
            /**
             * Unlike the other events here, this one is filed under TRANSMISSIONS rather than
             * ACTIVATION. AppLaunchReason is null whenever no reason is passed.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "NOTIF",
                    "CLEAR",
                    false,
                    setOf(AnalyticProject.TRANSMISSIONS),
                    mapOf("AppLaunchReason" to appLaunchReason?.value,
                          "DeliveryDate" to deliveryDate,
                          "PushToken" to pushToken,
                          "TransmissionId" to transmissionId,
                          "Type" to type)
                )
        }
    }

    /**
     * AnalyticSchema is never instantiated. It only groups the event objects, and each nested
     * object holds the event classes for one category.
     */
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

    /**
     * Every event here uses isImmediateUpload = false and only the ACTIVATION project. Type and
     * name must match exactly, spaces included, such as "OVERRIDE SHOWN".
     */
    object Permission {
        class Shown(
            val permissionType: Properties.PermissionType,
            val permissionSource: Properties.PermissionRequestSource
        ) : AnalyticEventV2 {
            /**
             * The event is built again in the getter on every read. Because the fields are vals,
             * each build holds the same values.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PERMISSION",
                    slug = "SHOWN",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "PermissionType" to permissionType.value,
                        "PermissionSource" to permissionSource.value
                    )
                )
        }

        class OverrideShown(
            val permissionType: Properties.PermissionType,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PERMISSION",
                    slug = "OVERRIDE SHOWN",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "PermissionType" to permissionType.value,
                    )
                )
        }

        class OverrideResult(
            val permissionType: Properties.PermissionType,
            val permissionResult: Properties.PermissionResult
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PERMISSION",
                    slug = "OVERRIDE RESULT",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "PermissionType" to permissionType.value,
                        "PermissionResult" to permissionResult.value
                    )
                )
        }

        /**
         * Unlike Shown and Result, this takes raw strings instead of Properties types, so nothing
         * limits RationaleResult or PermissionType to a fixed set of values.
         */
        class RationaleResult(
            val rationaleResult: String,
            val permissionType: String,
            val firstShowing: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PERMISSION",
                    slug = "RATIONALE RESULT",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "RationaleResult" to rationaleResult,
                        "PermissionType" to permissionType,
                        "FirstShowing" to firstShowing
                    )
                )
        }

        /**
         * Count, PermissionType and FirstShowing are passed through as given. PermissionType is a
         * plain string here, not a Properties type.
         */
        class RationaleShown(
            val count: Int,
            val permissionType: String,
            val firstShowing: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PERMISSION",
                    slug = "RATIONALE SHOWN",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "Count" to count,
                        "PermissionType" to permissionType,
                        "FirstShowing" to firstShowing
                    )
                )
        }

        class Result(
            val permissionType: Properties.PermissionType,
            val permissionSource: Properties.PermissionRequestSource,
            val permissionResult: Properties.PermissionResult
        ) : AnalyticEventV2 {
            /**
             * The keys are spelled the same as in Shown, so PermissionType and PermissionSource
             * mean the same thing in both events.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PERMISSION",
                    slug = "RESULT",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "PermissionType" to permissionType.value,
                        "PermissionSource" to permissionSource.value,
                        "PermissionResult" to permissionResult.value,
                    )
                )
        }

        class Status(
            val permissionSource: Properties.PermissionRequestSource,
            val permissionsNotAsked: List<String>,
            val permissionsGranted: List<String>,
            val permissionsLimited: List<String>,
            val permissionsDenied: List<String>,
            val permissionsDeniedForever: List<String>,
            val pushDisabled: Boolean? = null
        ) : AnalyticEventV2 {
            /**
             * PushDisabled defaults to null and is still put in the map, so the key is always
             * present, with a null value when not given. The five lists are stored as lists, not
             * joined into one string.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PERMISSION",
                    slug = "STATUS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "PermissionSource" to permissionSource.value,
                        "PermissionsNotAsked" to permissionsNotAsked,
                        "PermissionsGranted" to permissionsGranted,
                        "PermissionsLimited" to permissionsLimited,
                        "PermissionsDenied" to permissionsDenied,
                        "PermissionsDeniedForever" to permissionsDeniedForever,
                        "PushDisabled" to pushDisabled
                    )
                )
        }
    }

    object PhotoPolo {
        class Start(
            val isVideo: Boolean,
            val source: String? = null,
            val authorizationStatus: Int? = null
        ) : AnalyticEventV2 {
            /**
             * Source and AuthorizationStatus are always added, even when null, so every START
             * event carries the same three keys.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PHOTO POLO",
                    slug = "START",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "IsVideo" to isVideo,
                        "Source" to source,
                        "AuthorizationStatus" to authorizationStatus
                    )
                )
        }
    }

    /**
     * Every event in this section is sent with once = false and only to the ACTIVATION project. The
     * category and action strings are what get recorded. Kotlin class names can change freely, but
     * changing a string changes the reported event.
     */
    /**
     * Enum-typed properties are reported through their value, not their Kotlin name.
     */
    object Playback {
        class Resume(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            /**
             * Resume, Back5, Pause, Ahead10 and SpeedOff share this shape: interaction source plus
             * location. Playnext, Rewatch and VideoScrubber send location only.
             */
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "RESUME",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        class Playnext(
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "PLAYNEXT",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Location" to location.value,
                )
            )
        }

        class Back5(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "BACK5",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        class Pause(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "PAUSE",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        class Rewatch(
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "REWATCH",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Location" to location.value,
                )
            )
        }

        class Ahead10(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "AHEAD10",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        /**
         * Unlike the other playback events, this one is keyed by conversation and video IDs
         * instead of location and interaction source.
         */
        class Done(
                val conversationID: String,
                val videoID: String? = null
        ) : AnalyticEventV2 {
            /**
             * The "VideoID" key is always sent. When no video ID is given, its value is null
             * rather than the key being left out, so the property map holds nullable values.
             */
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "DONE",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "ConversationID" to conversationID,
                    "VideoID" to videoID,
                )
            )
        }

        class VideoScrubber(
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            /**
             * The action string contains a space and does not match the class name. Only the
             * string is reported, so renaming the class changes nothing downstream, but editing
             * the string does.
             */
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "VIDEO SCRUBBER",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Location" to location.value,
                )
            )
        }

        class SpeedOn(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation,
                val speed: String
        ) : AnalyticEventV2 {
            /**
             * Speed is passed through as the caller's text with no formatting or checking here, so
             * its format is whatever callers supply.
             */
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "SPEED ON",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                    "Speed" to speed,
                )
            )
        }

        class SpeedOff(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLAYBACK",
                slug      = "SPEED OFF",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }
    }

    /**
     * Both banner events carry the message text, unlike PlusNudgeBanner, whose events have no
     * properties.
     */
    object PlusFamilyNudgeBanner {
        class Tap(
                val message: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS FAMILY NUDGE BANNER",
                slug      = "TAP",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Message" to message,
                )
            )
        }

        class Show(
                val message: String
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS FAMILY NUDGE BANNER",
                slug      = "SHOW",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Message" to message,
                )
            )
        }
    }

    /**
     * SHOW is also used by the banner categories, so only the category tells this tooltip's SHOW
     * apart.
     */
    object PlusFamilyNudgeTooltip {
        /**
         * Events that take no arguments are singleton objects with an empty property map. Each
         * getEvent call still builds a new AnalyticEvent, since the body is an expression.
         */
        object Dismiss : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS FAMILY NUDGE TOOLTIP",
                slug      = "DISMISS",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS FAMILY NUDGE TOOLTIP",
                slug      = "SHOW",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }
    }

    /**
     * Uses the same TAP and SHOW actions as PlusFamilyNudgeBanner, so only the category tells the
     * two apart.
     */
    object PlusNudgeBanner {
        object Tap : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS NUDGE BANNER",
                slug      = "TAP",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS NUDGE BANNER",
                slug      = "SHOW",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }
    }

    /**
     * "Referrer" here takes a PlusTourReferrer, a different type from the PlusTourBannerReferrer
     * used by the banner, and is sent under a different key.
     */
    object PlusTour {
        class Show(
                val referrer: Properties.PlusTourReferrer
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS TOUR",
                slug      = "SHOW",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Referrer" to referrer.value,
                )
            )
        }
    }

    /**
     * Show, Dismiss and Tap all take the same referrer type and send it under the same key, so
     * every action of this banner reports one consistent property.
     */
    object PlusTourBanner {
        class Show(
                val plusTourBannerReferrer: Properties.PlusTourBannerReferrer
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS TOUR BANNER",
                slug      = "SHOW",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "PlusTourBannerReferrer" to plusTourBannerReferrer.value,
                )
            )
        }

        class Dismiss(
                val plusTourBannerReferrer: Properties.PlusTourBannerReferrer
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS TOUR BANNER",
                slug      = "DISMISS",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "PlusTourBannerReferrer" to plusTourBannerReferrer.value,
                )
            )
        }

        class Tap(
                val plusTourBannerReferrer: Properties.PlusTourBannerReferrer
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "PLUS TOUR BANNER",
                slug      = "TAP",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "PlusTourBannerReferrer" to plusTourBannerReferrer.value,
                )
            )
        }
    }

    /**
     * Show and Next take the same three properties; a change to one should be mirrored in the
     * other to keep them matching.
     */
    object PoloWaiting {
        class Show(
                val referrer: Properties.PoloWatchReferrer,
                val variant: Properties.PoloWatchVariant,
                val count: Int
        ) : AnalyticEventV2 {
            /**
             * Count is sent as an Int, not as text, unlike the enum-backed properties beside it.
             */
            override val event get() = AnalyticEvent(
                group    = "POLO WAITING",
                slug      = "SHOW",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Referrer" to referrer.value,
                    "Variant" to variant.value,
                    "Count" to count,
                )
            )
        }

        /**
         * Identical properties to Show; only the action differs.
         */
        class Next(
                val referrer: Properties.PoloWatchReferrer,
                val variant: Properties.PoloWatchVariant,
                val count: Int
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                group    = "POLO WAITING",
                slug      = "NEXT",
                isOneTimeEvent        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Referrer" to referrer.value,
                    "Variant" to variant.value,
                    "Count" to count,
                )
            )
        }
    }

    /**
     * Catalogue of analytic events. Each entry implements AnalyticEventV2 by building an
     * AnalyticEvent from a category string, an action string, a boolean flag, a set of projects and
     * a property map. The AnalyticEvent carries these strings, not the Kotlin names, so renaming a
     * nested object or class leaves the recorded names unchanged, while editing a string changes
     * them.
     */
    /**
     * Every event in this schema passes false as the third argument and only
     * AnalyticProject.ACTIVATION as its project set. An event that belongs to another project must
     * list that project in its own set.
     */
    object PrivacySettings {
        object Show : AnalyticEventV2 {
            /**
             * This getter has no backing field, so every read of event builds a new AnalyticEvent
             * instead of returning a cached one. Events without properties are singleton objects
             * and pass an empty map.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY SETTINGS",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY SETTINGS",
                    "DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object PrivacyDataSharing {
        /**
         * This is a class rather than an object because each instance carries its own flag. The
         * value goes into the map under "DataSharingOptOut" exactly as given, with no inversion.
         */
        class Toggle(
            val dataSharingOptOut: Boolean
        ) : AnalyticEventV2 {
            /**
             * The map always holds this one entry, so the flag is reported even when it is false.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY DATA SHARING",
                    "TOGGLE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "DataSharingOptOut" to dataSharingOptOut
                    )
                )
        }
    }

    object PrivacyTranscripts {
        class Toggle(
            val transcriptsOptOut: Boolean
        ) : AnalyticEventV2 {
            /**
             * Same shape as PrivacyDataSharing.Toggle, under its own category and the key
             * "TranscriptsOptOut".
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY TRANSCRIPTS",
                    "TOGGLE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TranscriptsOptOut" to transcriptsOptOut
                    )
                )
        }
    }

    /**
     * All events here share the category "PRIVACY RESTRICT" and differ only by action string. The
     * Everyone and Specific pairs record each on and off change as a separate action rather than
     * as a boolean property.
     */
    object PrivacyRestrict {
        object SelectStart : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SELECT START",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SelectCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SELECT CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        class SelectConfirm(
            val selectedCount: Int
        ) : AnalyticEventV2 {
            /**
             * The count is passed through unchanged and nothing here rejects zero or negative
             * values, so a confirm with nothing selected is reported as 0.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SELECT CONFIRM",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SelectedCount" to selectedCount
                    )
                )
        }

        object UsersEdit : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "USERS EDIT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object EveryoneOn : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "EVERYONE ON",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object EveryoneOff : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "EVERYONE OFF",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SpecificOn : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SPECIFIC ON",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SpecificOff : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SPECIFIC OFF",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object ProAdmin {
        class FixSeatsShow(
            val fixSeatsReferrer: Properties.FixSeatsReferrer
        ) : AnalyticEventV2 {
            /**
             * The map holds the referrer's value, not the referrer itself, so what is recorded
             * follows how Properties.FixSeatsReferrer defines value.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN",
                    "FIX SEATS SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "FixSeatsReferrer" to fixSeatsReferrer.value
                    )
                )
        }
    }

    object ProAdminOb {
        class BannerShow(
            val adminOnboardingPhase: Properties.ProAdminOnboardingPhase
        ) : AnalyticEventV2 {
            /**
             * BannerShow and BannerTap send the same "AdminOnboardingPhase" key, so a show and a
             * tap for one phase can be matched on that property.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "BANNER SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AdminOnboardingPhase" to adminOnboardingPhase.value
                    )
                )
        }

        class BannerTap(
            val adminOnboardingPhase: Properties.ProAdminOnboardingPhase
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "BANNER TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AdminOnboardingPhase" to adminOnboardingPhase.value
                    )
                )
        }

        /**
         * The parameter type is ProAdminOnboardingReferrer but the key is
         * "ProAdminAddMembersReferrer". All four AddMembers events use that key, so change them
         * together.
         */
        class AddMembersShow(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value
                    )
                )
        }

        class AddMembersFinish(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer,
            val selectedCount: Int
        ) : AnalyticEventV2 {
            /**
             * There are two entries here. "SelectedCount" is the same key that
             * PrivacyRestrict.SelectConfirm uses, so both report a selection count under one name.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS FINISH",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value,
                        "SelectedCount" to selectedCount
                    )
                )
        }

        class AddMembersBack(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS BACK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value
                    )
                )
        }

        class AddMembersDismiss(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value
                    )
                )
        }

        /**
         * The setup intro, use case, company info and setup complete steps carry no properties,
         * with the one exception of CompanyInfoShow.
         */
        object SetupIntroTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP INTRO TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SetupIntroShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP INTRO SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SetupIntroDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP INTRO DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object UseCaseShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "USE CASE SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object UseCaseCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "USE CASE CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object CompanyInfoBack : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "COMPANY INFO BACK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        /**
         * This is the only onboarding step with a property, and the testimonial flag is recorded
         * as given.
         */
        class CompanyInfoShow(
            val showTestimonial: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "COMPANY INFO SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ShowTestimonial" to showTestimonial
                    )
                )
        }

        object SetupCompleteShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP COMPLETE SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object PolosRestoredBanner {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "POLOS RESTORED BANNER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    /**
     * Groups the events by feature. The nested objects need no instance, so callers write
     * AnalyticSchema.Group.Event without creating an AnalyticSchema.
     */
    /**
     * Events without data are objects, so one instance serves every send. Events that carry props
     * are classes, built per send with their own values.
     */
    object ProBetaBanner {
        object Dismiss : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so each read builds a fresh AnalyticEvent.
             * Every event in this file puts AnalyticProject.ACTIVATION in notSentToProjects. A new
             * event in these groups needs the same line to match the rest.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO BETA BANNER",
                    slug = "DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        /**
         * Several groups use "SHOW" as their action. Only eventCategory tells them apart, so each
         * group's category string must stay unique.
         */
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO BETA BANNER",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object Tap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO BETA BANNER",
                    slug = "TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }
    }

    /**
     * Every event in this group shares the "PRO EARLY ACCESS" category, and the action string
     * names the step. Only FreeTrialOfferShow carries props.
     */
    object ProEarlyAccess {
        object BannerClose : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO EARLY ACCESS",
                    slug = "BANNER CLOSE",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object BannerShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO EARLY ACCESS",
                    slug = "BANNER SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }


        object FreeTrialDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO EARLY ACCESS",
                    slug = "FREE TRIAL DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        /**
         * Both Properties values are sent through .value, so the recorded text comes from
         * Properties, not from the constant names. Renaming a constant leaves the sent value
         * unchanged.
         */
        class FreeTrialOfferShow(val freeTrialReferrer: Properties.ProEarlyAccessFreeTrialReferrer, val freeTrialVariant: Properties.ProEarlyAccessFreeTrialVariant) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO EARLY ACCESS",
                    slug = "FREE TRIAL OFFER SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "FreeTrialReferrer" to freeTrialReferrer.value,
                        "FreeTrialVariant" to freeTrialVariant.value)
                )
        }

        object FreeTrialOptInTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO EARLY ACCESS",
                    slug = "FREE TRIAL OPT IN TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object FreeTrialOptOutTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO EARLY ACCESS",
                    slug = "FREE TRIAL OPT OUT TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }
    }

    object ProFreeTrialBanner {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO FREE TRIAL BANNER",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        /**
         * The URL goes into props unchanged under "LearnMoreUrl". ProPlanManage.FreeTrialBannerTap
         * uses the same key.
         */
        class Tap(val learnMoreUrl: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO FREE TRIAL BANNER",
                    slug = "TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("LearnMoreUrl" to learnMoreUrl)
                )
        }
    }
    object ProFreeTrialTooltip {
        object LearnMore : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO FREE TRIAL TOOLTIP",
                    slug = "LEARN MORE",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO FREE TRIAL TOOLTIP",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }
    }

    object ProMemberOb {
        object OverviewShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO MEMBER OB",
                    slug = "OVERVIEW SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }
    }

    object ProNonBusiness {
        object NotifyBack : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO NON BUSINESS",
                    slug = "NOTIFY BACK",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object NotifyCancelTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO NON BUSINESS",
                    slug = "NOTIFY CANCEL TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object NotifyConfirmDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO NON BUSINESS",
                    slug = "NOTIFY CONFIRM DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        object NotifyConfirmShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO NON BUSINESS",
                    slug = "NOTIFY CONFIRM SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }


        object NotifyOptInTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO NON BUSINESS",
                    slug = "NOTIFY OPT IN TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }


        object NotifyShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO NON BUSINESS",
                    slug = "NOTIFY SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }
    }

    object ProPlanManage {
        /**
         * The error text is forwarded exactly as given, and an empty string is recorded as empty.
         * RemoveMembersFail uses the same "Error" key.
         */
        class AddMembersFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO PLAN MANAGE",
                    slug = "ADD MEMBERS FAIL",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("Error" to error)
                )
        }

        /**
         * Count goes into props as a raw Int. Nothing here rejects zero or negative values.
         */
        class AddMembersSuccess(val proPlanManageReferrer: Properties.ProPlanManagementReferrer, val count: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO PLAN MANAGE",
                    slug = "ADD MEMBERS SUCCESS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ProPlanManageReferrer" to proPlanManageReferrer.value,
                        "Count" to count)
                )
        }

        /**
         * Shares the "DISMISS" action with ProBetaBanner.Dismiss. The "PRO PLAN MANAGE" category
         * is what separates them.
         */
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO PLAN MANAGE",
                    slug = "DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf()
                )
        }

        class FreeTrialBannerTap(val learnMoreUrl: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO PLAN MANAGE",
                    slug = "FREE TRIAL BANNER TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("LearnMoreUrl" to learnMoreUrl)
                )
        }

        class RemoveMembersFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO PLAN MANAGE",
                    slug = "REMOVE MEMBERS FAIL",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("Error" to error)
                )
        }

        /**
         * Uses the same prop keys as AddMembersSuccess. Only the action tells removals from
         * additions, so both keys must change together.
         */
        class RemoveMembersSuccess(val proPlanManageReferrer: Properties.ProPlanManagementReferrer, val count: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO PLAN MANAGE",
                    slug = "REMOVE MEMBERS SUCCESS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ProPlanManageReferrer" to proPlanManageReferrer.value,
                        "Count" to count)
                )
        }

        /**
         * seatsPurchased defaults to null, but "SeatsPurchased" is always put in props. When the
         * caller leaves it out, the map holds the key with a null value rather than dropping the
         * key.
         */
        class Show(val proPlanManageReferrer: Properties.ProPlanManagementReferrer, val freeTrialShown: Boolean, val seatsUsed: Int, val seatsPurchased: Int? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PRO PLAN MANAGE",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "ProPlanManageReferrer" to proPlanManageReferrer.value,
                        "FreeTrialShown" to freeTrialShown,
                        "SeatsUsed" to seatsUsed,
                        "SeatsPurchased" to seatsPurchased)
                )
        }
    }

    // Analytics events for the pro settings, pro trial and profile photo prompt screens, and the
    // property enums for account, activity center, album and authentication values.
    /**
     * Every event in this group uses the category "PRO SETTINGS" and tags only the ACTIVATION
     * project. A new event here should keep both, or it will not group with the rest.
     */
    object ProSettings {
        object UpgradeTap : AnalyticEventV2 {
            /**
             * A getter, not a stored value, so each read builds a fresh AnalyticEvent. The same pattern
             * applies to every event here, so parameterised events always reflect their constructor
             * arguments.
             */
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO SETTINGS",
                                "UPGRADE TAP",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        object FaqTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO SETTINGS",
                                "FAQ TAP",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        object OptOutTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO SETTINGS",
                                "OPT OUT TAP",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        /**
         * Events that carry properties are classes, built per occurrence. Those without properties are
         * singleton objects with an empty map.
         */
        class Show(
                val proSettingsReferrer: Properties.ProSettingsReferrer,
                val proUserType: Properties.ProUserType,
                val freeTrialShow: Boolean? = null
        ) : AnalyticEventV2 {
            /**
             * The map always carries the "FreeTrialShow" key. When freeTrialShow is left at its default,
             * the value sent under that key is null rather than the key being left out.
             */
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO SETTINGS",
                                "SHOW",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                mapOf(
                                        "ProSettingsReferrer" to proSettingsReferrer.value,
                                        "ProUserType" to proUserType.value,
                                        "FreeTrialShow" to freeTrialShow
                                )
                        )
        }

        class ProFeaturesTap(val proUserType: Properties.ProUserType) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO SETTINGS",
                                "PRO FEATURES TAP",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                mapOf("ProUserType" to proUserType.value)
                        )
        }

        /**
         * The URL is passed through as given, with no checks on format or emptiness.
         */
        class FreeTrialTooltipTap(val learnMoreUrl: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO SETTINGS",
                                "FREE TRIAL TOOLTIP TAP",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                mapOf("LearnMoreUrl" to learnMoreUrl)
                        )
        }
    }

    object ProTrial {
        class ConfirmOptOutShow(val proTrialOptOutReferrer: Properties.ProTrialOptOutReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO TRIAL",
                                "CONFIRM OPT OUT SHOW",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                mapOf("ProTrialOptOutReferrer" to proTrialOptOutReferrer.value)
                        )
        }

        object ConfirmOptOutConfirm : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO TRIAL",
                                "CONFIRM OPT OUT CONFIRM",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        object ConfirmOptOutCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO TRIAL",
                                "CONFIRM OPT OUT CANCEL",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        object OptOutSurveyShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO TRIAL",
                                "OPT OUT SURVEY SHOW",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        class OptOutSurveySubmit(val proTrialOptOutReason: Properties.ProTrialOptOutReason? = null) : AnalyticEventV2 {
            /**
             * A null reason still yields a "ProTrialOptOutReason" entry, with a null value. This lets a
             * survey submitted without a choice be recorded.
             */
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO TRIAL",
                                "OPT OUT SURVEY SUBMIT",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                mapOf("ProTrialOptOutReason" to proTrialOptOutReason?.value)
                        )
        }

        object OptOutSurveyCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PRO TRIAL",
                                "OPT OUT SURVEY CANCEL",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }
    }

    object ProfilePhotoPrompt {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PROFILE PHOTO PROMPT",
                                "SHOW",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PROFILE PHOTO PROMPT",
                                "CANCEL",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }

        object Success : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                        AnalyticEvent(
                                "PROFILE PHOTO PROMPT",
                                "SUCCESS",
                                false,
                                setOf(AnalyticProject.ACTIVATION),
                                emptyMap()
                        )
        }
    }

    /**
     * Nested enum types inside the Properties class, each carrying its string value.
     */
    /**
     * Constants are grouped by enum type, so the same constant name can appear in several enums.
     * For example, NETWORK appears in both download error enums and BRAZE in two referrer enums,
     * and each is its own type.
     */
    @StabilityInferred(parameters = 1)
    class Properties {
        /**
         * Each enum exposes its wire string through value. Events pass value, never the enum
         * itself, into their property maps.
         */
        /**
         * The value strings, not the constant names, are what go into event properties. Renaming a
         * constant leaves recorded data unchanged, but editing a string splits it from earlier data.
         * Separators differ per entry (underscores in some, spaces in others), so new entries must
         * match the exact string expected rather than a shared convention.
         */
        enum class AFAddCreationLocation(val value: String) {
            FRIEND_JOINED("friend_joined"),
            ACTIVE_FRIEND("active_friend"),
            TODAYS_BIRTHDAYS("todays_birthdays"),
            FIND_FRIENDS_YOU_KNOW("find friends you know"),
            FIND_FRIENDS_JOINED("find friends joined"),
            FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
            FUX_FIND_FRIENDS("fux find friends"),
            /**
             * This matches AddByPhoneDialogReferrer.PRO_PLAN_MANAGEMENT exactly ("pro plan management").
             */
            PRO_PLAN_MANAGEMENT("pro plan management"),
            /**
             * This is "people_tab" with an underscore, while AddByPhoneDialogReferrer.PEOPLE_TAB is
             * "people tab" with a space. Equal constant names do not imply equal values across enums.
             */
            PEOPLE_TAB("people_tab"),
            PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS("pro_plan_management_add_from_contacts"),
            PRO_BETA_ADMIN_OB_MOVE_1ON1("pro_beta_admin_ob_move_1on1"),
            PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP("pro_beta_admin_ob_create_project_group"),
            ONBOARDING_WHO_BROUGHT_YOU("onboarding who brought you"),
            PRO_BETA_ADMIN_OB("pro_beta_admin_ob");
        }

        enum class ActivityCenterTabReferrer(val value: String) {
            TOGGLE("toggle"),
            ALL_POLOS_ACTION_ITEM("all polos action item"),
            ALL_POLOS_MENTION("all polos mention");
        }

        enum class ActivityCenterMessageDetailsAction(val value: String) {
            MARK_AS_UNWATCHED("mark as unwatched"),
            MARK_AS_WATCHED("mark as watched"),
            SHARE("share");
        }

        enum class ActivityCenterReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            ACTION_ITEMS_PUSH("action items push");
        }

        enum class AddByPhoneDialogReferrer(val value: String) {
            NEW_CHAT("new chat"),
            PRO_PLAN_MANAGEMENT("pro plan management"),
            PEOPLE_TAB("people tab"),
            PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS("pro beta admin ob add from contacts"),
            FIX_SEATS_TAKEOVER("fix seats takeover"),
            BRAZE("braze"),
            PUSH("push"),
            HOME_SEARCH("home search");
        }

        enum class ActivityCenterPage(val value: String) {
            CATCH_UP("catch up"),
            ALL_POLOS("all polos"),
            MENTIONS("mentions"),
            ACTION_ITEMS("action items");
        }

        enum class ActivityCenterHeaderAction(val value: String) {
            /**
             * This shares the string "mark as watched" with
             * ActivityCenterMessageDetailsAction.MARK_AS_WATCHED. The two are told apart only by the
             * event they are attached to.
             */
            MARK_AS_WATCHED("mark as watched"),
            MUTE("mute"),
            UNMUTE("unmute"),
            OVERFLOW("overflow"),
            REPORT_PROBLEM("report problem");
        }

        enum class AddPhotoSource(val value: String) {
            PHOTO("photo"),
            GALLERY("gallery");
        }

        enum class AddPhotoOrigin(val value: String) {
            SIGNUP("signup");
        }

        enum class AlbumOwner(val value: String) {
            PUBLISHER("publisher"),
            MYSELF("myself"),
            DEMO("demo");
        }

        enum class AlbumPrivacyReferrer(val value: String) {
            SETTINGS("settings");
        }

        enum class AppUpgradeDialogType(val value: String) {
            SOFT("soft"),
            HARD("hard");
        }

        enum class AfFuxUserSection(val value: String) {
            SEARCH("search"),
            PENDING("pending"),
            SUGGESTED("suggested"),
            UNREGISTERED("unregistered"),
            REGISTERED("registered");
        }

        enum class AuthScreen(val value: String) {
            PHONE_NUMBER_INPUT("phone number input"),
            ICLOUD_LOGIN("icloud login");
        }

        enum class AlbumReferrer(val value: String) {
            ALBUM_LIST("album list"),
            CONVERSATION_STORYLINE("conversation storyline"),
            CONVERSATION_DORMANT_STORYLINE("conversation dormant storyline"),
            HOME_SCREEN_BUTTON("home screen button"),
            NOTIFICATION_TAP("notification tap"),
            SHARE_LINK("share link"),
            OTHER("other");
        }

        // The nested Properties holder and its enum types. Each enum maps a constant to the
        // lowercase string value that analytics events send.
        /**
         * Renaming a constant leaves its sent string unchanged, but editing a string changes what
         * analytics receives for the same constant. Keep name and string in step so the naming rule
         * above keeps holding.
         */
        /**
         * Every value in this object is the constant name lowercased, with underscores turned into
         * spaces. For example, HOMESCREEN gives "homescreen" and PERKS_LIST gives "perks list".
         * Enum valueOf matches the constant name, not this value, so "push" will not parse back to
         * PUSH. A lookup by value has to search entries for a matching value.
         */
        enum class AutoRenewReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            EMAIL("email"),
            PUSH("push"),
        }

        enum class AutoRenewVariant(val value: String) {
            BASELINE("baseline"),
            PERKS_LIST("perks list"),
        }

        enum class BookmarkOwner(val value: String) {
            CURRENT_USER("current user"),
            OTHER("other"),
        }

        enum class BookmarkSource(val value: String) {
            CONVERSATION_PLAYBACK("conversation playback"),
            STORAGE_HUB_PLAYBACK("storage hub playback"),
            GLOBAL_TRASH_PLAYBACK("global trash playback"),
            STORYLINE("storyline"),
            MESSAGE_REMINDERS("message reminders"),
        }

        enum class BroadcastAccountNurturePrivateMessageType(val value: String) {
            SHARE_MORE("share more"),
            SHARE_OUTSIDE("share outside"),
        }

        /**
         * "active" is also a ConversationHomeStatus value.
         */
        enum class BroadcastCohort(val value: String) {
            SOCIAL("social"),
            ACTIVE("active"),
        }

        enum class CancellationDestination(val value: String) {
            STRIPE_BILLING_PORTAL("stripe billing portal"),
            APPLE_SUBSCRIPTIONS("apple subscriptions"),
        }

        /**
         * With a single constant, every use of this type sends "registration".
         */
        enum class ClientDeviceValidationContext(val value: String) {
            REGISTRATION("registration"),
        }

        enum class ClientDeviceValidationReason(val value: String) {
            FEATURE_FLAG("feature flag"),
            OS_VERSION("os version"),
            PROVIDER_INVALID("provider invalid"),
            UNSUPPORTED_UI("unsupported ui"),
        }

        enum class ClientDeviceValidationStatus(val value: String) {
            PERFORMED("performed"),
            SKIPPED("skipped"),
            FAILED("failed"),
        }

        enum class ColorModeSetting(val value: String) {
            LIGHT_MODE("light mode"),
            DARK_MODE("dark mode"),
            FOLLOW_SYSTEM_SETTINGS("follow system settings"),
        }

        /**
         * "contacts", "new chat search" and "fux first chat" also appear in
         * ConversationOpenSource.
         */
        enum class ContactPickerSource(val value: String) {
            CONTACTS("contacts"),
            CONVO_CREATE("convo create"),
            FIND_FRIENDS("find friends"),
            GROUP_ADD("group add"),
            NEW_CHAT("new chat"),
            NEW_CHAT_SEARCH("new chat search"),
            SELECT_USERS("select users"),
            FUX_FIRST_CHAT("fux first chat"),
        }

        /**
         * "convo preview summary" and "convo preview transcript" also appear in
         * ConversationOpenSource.
         */
        enum class ContactUsSource(val value: String) {
            RECOUPLE_PROMPT("recouple prompt"),
            LOGIN_COLLISION_PROMPT("login collision prompt"),
            LOGIN_COLLISION_VERIFY_SENT("login collision verify sent"),
            LOGIN_COLLISION_CONFIRM_EMAIL("login collision confirm email"),
            CHANGE_PHONE_ERROR("change phone error"),
            PROMOTIONAL_OFFER_UNAVAILABLE("promotional offer unavailable"),
            CONVO_SUMMARY_TRANSCRIPT("convo summary transcript"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            HOMESCREEN_CHAT_TILE("homescreen chat tile"),
            ABOUT_US("about us"),
            MESSAGE_TILE("message tile"),
            MESSAGE_TILE_ABUSE("message tile abuse"),
            SECOND_TILE("second tile"),
            SECONDS_SETTINGS_FEEDBACK("seconds settings feedback"),
            STORAGE_HUB_TOOLS("storage hub tools"),
            PURCHASE_ERROR_ALERT("purchase error alert"),
            PRO_EARLY_ACCESS_SETTINGS("pro early access settings"),
            PRO_ADMIN_SETTINGS_CANCEL_TRIAL("pro admin settings cancel trial"),
            ACTIVITY_CENTER_OVERFLOW("activity center overflow"),
            ACTIVITY_CENTER_CATCH_UP_TAB("activity center catch up tab"),
            ACTIVITY_CENTER_ALL_POLOS_TAB("activity center all polos tab"),
            ACTIVITY_CENTER_ACTION_ITEMS_TAB("activity center action items tab"),
            ACTIVITY_CENTER_MENTIONS_TAB("activity center mentions tab"),
        }

        enum class ContactsPermissionType(val value: String) {
            FULL("full"),
            LIMITED("limited"),
        }

        /**
         * "not now" is also a ConversationFollowupResult value, so the two are told apart only by
         * the property they are sent under.
         */
        enum class ContactsPrimerAction(val value: String) {
            NEXT("next"),
            NOT_NOW("not now"),
        }

        enum class ConvReinviteDialogSource(val value: String) {
            REINVITE("reinvite"),
            DORMANT_REINVITE("dormant reinvite"),
        }

        /**
         * UNKNOWN is an ordinary constant with its own string "unknown", so it is sent like any
         * other role.
         */
        enum class ConversationCurrentUserRole(val value: String) {
            UNKNOWN("unknown"),
            OWNER("owner"),
            COOWNER("coowner"),
            VIEWER("viewer"),
            INVITEE("invitee"),
        }

        enum class ConversationFollowupResult(val value: String) {
            NUDGE("nudge"),
            SEND("send"),
            NOT_NOW("not now"),
            ALERT_YES("alert yes"),
            ALERT_NO("alert no"),
        }

        /**
         * Adding or reordering constants shifts ordinal and the order of entries, but leaves each
         * value string as it is.
         */
        enum class ConversationHomeStatus(val value: String) {
            EMOJI("emoji"),
            INVITED("invited"),
            POLO_SENT("polo sent"),
            POLO_SENT_UNWATCHED("polo sent unwatched"),
            POLO_SENT_WATCHED("polo sent watched"),
            POLO_RECEIVED("polo received"),
            POLO_TRANSCRIBED("polo transcribed"),
            ACTIVE("active"),
            JUST_JOINED("just joined"),
            MESSAGE_IN_PROGRESS("message in progress"),
            HAPPY_BIRTHDAY_SENT("happy birthday sent"),
            ADDED_UNREGISTERED("added unregistered"),
            INVITE_NEEDED("invite needed"),
            INVITE_SENT("invite sent"),
            VIDEO_INVITE_NEEDED("video invite needed"),
            VIDEO_INVITE_SENT("video invite sent"),
            CHAT("chat"),
            ADD_MEMBERS("add members"),
            GROUP_UNWATCHED_SINGLE("group unwatched single"),
            GROUP_UNWATCHED_MULTIPLE("group unwatched multiple"),
            NEEDS_APPROVAL("needs approval"),
            DELETED("deleted"),
            BLOCKED("blocked"),
            NONE("none"),
        }

        /**
         * MESSAGE_IN_PROGRESS and VIDEO_INVITE_NEEDED carry the same strings as the
         * ConversationHomeStatus constants of the same name, so a status and its substatus can
         * report identical text.
         */
        enum class ConversationHomeSubstatus(val value: String) {
            HAPPY_BIRTHDAY("happy birthday"),
            HAPPY_BIRTHDAY_HIGHLIGHT("happy birthday highlight"),
            UNWATCHED_FOLLOW_UP("unwatched follow up"),
            FOLLOW_UP("follow up"),
            CATCH_UP("catch up"),
            MESSAGE_IN_PROGRESS("message in progress"),
            VIDEO_INVITE_NEEDED("video invite needed"),
            DORMANT("dormant"),
            DORMANT_HIGHLIGHT("dormant highlight"),
            REJOINED("rejoined"),
            REJOINED_HIGHLIGHT("rejoined highlight"),
            HOME_POLO_ACTION_ITEMS("home polo action items"),
            HOME_POLO_MENTIONS("home polo mentions"),
        }

        /**
         * Values are unique within this enum, but several also appear elsewhere. "needs approval",
         * "deleted", "blocked" and "none" are also ConversationHomeStatus values. "home find
         * friends" and the three find friends values also appear in ConvoAddLocation. A sent
         * string alone does not tell which enum it came from; the property it is sent under does.
         */
        enum class ConversationOpenSource(val value: String) {
            BROADCAST_CREATE("broadcast create"),
            BROADCAST_REQUEST("broadcast request"),
            BROADCAST_RESPONSE_TALK("broadcast response talk"),
            BROADCAST_USER_INFO("broadcast user info"),
            CONTACTS("contacts"),
            CONVERSATION_REPLY("conversation reply"),
            CREATE("create"),
            CREATE_EXISTING("create existing"),
            EMAIL_REMINDER("email reminder"),
            HOME("home"),
            HOME_ADDED_UNREGISTERED("home added unregistered"),
            HOME_BIRTHDAY("home birthday"),
            HOME_BROADCAST_INTRO("home broadcast intro"),
            HOME_BROADCAST_INVITE("home broadcast invite"),
            HOME_BROADCAST_INVITED("home broadcast invited"),
            HOME_BROADCAST_INVITED_INDIRECT("home broadcast invited indirect"),
            HOME_BROADCAST_JOINED("home broadcast joined"),
            HOME_BROADCAST_JOINED_OWNER("home broadcast joined owner"),
            HOME_BROADCAST_JOINED_VIEWER("home broadcast joined viewer"),
            HOME_BROADCAST_NEW_OWNER("home broadcast new owner"),
            HOME_BROADCAST_SETUP("home broadcast setup"),
            HOME_CHATS("home chats"),
            HOME_CHATS_SUGGESTED("home chats suggested"),
            HOME_EMOJI_REACTION("home emoji reaction"),
            HOME_FIND_FRIENDS("home find friends"),
            HOME_INVITE_NEEDED("home invite needed"),
            HOME_INVITE_SENT("home invite sent"),
            HOME_POLO_SENT("home polo sent"),
            HOME_POLO_SENT_WATCHED("home polo sent watched"),
            HOME_POLO_RECEIVED("home polo received"),
            HOME_POLO_TRANSCRIBED("home polo transcribed"),
            HOME_FAMILY_CREATE("home family create"),
            HOME_FAMILY_INVITE("home family invite"),
            HOME_FAMILY_FOLLOWUP("home family followup"),
            HOME_FAMILY_SEND("home family send"),
            HOME_FAVORITE("home favorite"),
            HOME_GROUP_MEMBER_COUNT("home group member count"),
            HOME_IDLE("home idle"),
            HOME_TAP_TO_CHAT("home tap to chat"),
            HOME_ADD_MEMBERS("home add members"),
            HOME_JUST_JOINED("home just joined"),
            HOME_LAST_ACTIVE("home last active"),
            HOME_MESSAGE_UNFINISHED("home message unfinished"),
            HOME_RECONNECT_CONVERSATION("home reconnect conversation"),
            HOME_SUGGESTED_CARDS("home suggested cards"),
            HOME_DORMANT_HIGHLIGHT("home dormant highlight"),
            HOME_RESURFACED_INVITE("home resurfaced invite"),
            HOME_UNWATCHED_SINGLE("home unwatched single"),
            HOME_UNWATCHED_MULTIPLE("home unwatched multiple"),
            FIND_FRIENDS_YOU_KNOW("find friends you know"),
            FIND_FRIENDS_JOINED("find friends joined"),
            FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
            HOME_VIDEO_INVITE_NEEDED("home video invite needed"),
            HOME_VIDEO_INVITE_SENT("home video invite sent"),
            LINK_MESSAGE("link message"),
            LINK_INVITE("link invite"),
            LINK_JOIN("link join"),
            LINK_JOIN_GROUP("link join group"),
            LINK_SHARE("link share"),
            MESSAGE_PHOTO("message photo"),
            MESSAGE_TEXT("message text"),
            NEW_CHAT_GROUP("new chat group"),
            NEW_CHAT_REGISTERED("new chat registered"),
            NEW_CHAT_INVITE("new chat invite"),
            NEW_CHAT_OPEN("new chat open"),
            NEW_CHAT_PHONE("new chat phone"),
            NEW_CHAT_OTHER("new chat other"),
            NEW_CHAT_SEARCH("new chat search"),
            PUSH_MESSAGE_THAW("push message thaw"),
            NONE("none"),
            NEEDS_APPROVAL("needs approval"),
            DELETED("deleted"),
            BLOCKED("blocked"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            PEOPLE_TAB("people tab"),
            TRANSCRIPTS_AND_CHATS_SEARCH("transcripts and chats search"),
            ASAP_POLO_WAITING("asap polo waiting"),
            WHO_BROUGHT_YOU("who brought you"),
            /**
             * Digits stay as written. PRO_BETA_ADMIN_OB_MOVE_1ON1 gives "pro beta admin ob move
             * 1on1", following the same lowercase-with-spaces rule as every other constant.
             */
            PRO_BETA_ADMIN_OB_MOVE_1ON1("pro beta admin ob move 1on1"),
            PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP("pro beta admin ob create project group"),
            HOME_SEARCH("home search"),
            ACTIVITY_CENTER_HEADER("activity center header"),
            ACTIVITY_CENTER_CATCH_UP("activity center catch up"),
            ACTIVITY_CENTER_ALL_POLOS("activity center all polos"),
            ACTIVITY_CENTER_MESSAGE_DETAILS("activity center message details"),
            ACTIVITY_CENTER_ACTION_ITEMS("activity center action items"),
            ACTIVITY_CENTER_MENTIONS("activity center mentions"),
            FUX_FIRST_CHAT("fux first chat"),
        }

        /**
         * Each footer action sends its own string. "delete" and "remove" are separate values and
         * are never folded together here.
         */
        enum class ConversationScreenFooterAction(val value: String) {
            FORWARD("forward"),
            DOWNLOAD("download"),
            DELETE("delete"),
            REMOVE("remove"),
            ADD_REMINDER("add reminder"),
            MARK_AS_WATCHED("mark as watched"),
            OVERFLOW_MENU("overflow menu"),
            VIEW_CHAT_ARCHIVE("view chat archive"),
        }

        /**
         * UNKNOWN is an ordinary constant here too, sending "unknown". The other four strings
         * match the ConversationOpenSource values for the same places.
         */
        enum class ConvoAddLocation(val value: String) {
            UNKNOWN("unknown"),
            FUX_FIND_FRIENDS("fux find friends"),
            HOME_FIND_FRIENDS("home find friends"),
            FIND_FRIENDS_YOU_KNOW("find friends you know"),
            FIND_FRIENDS_JOINED("find friends joined"),
            FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
        }

        /**
         * Every value here is lowercase words separated by spaces. Renaming a constant leaves
         * value unchanged, but editing the string changes what value returns.
         */
        enum class ConvoConnectLocation(val value: String) {
            CONVERSATION_FOOTER("conversation footer"),
            CONNECT_RESPONSE("connect response"),
            HOME_FIND_FRIENDS("home find friends"),
            FIND_FRIENDS_YOU_KNOW("find friends you know"),
            FIND_FRIENDS_JOINED("find friends joined"),
            FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
            FUX_FIND_FRIENDS("fux find friends"),
            CONVERSATION_PROMPT("conversation prompt"),
            CONVERSATION_QUICK_EMOJI("conversation quick emoji"),
            CONVERSATION_STICKERS_BOTTOM_SHEET("conversation stickers bottom sheet")
        }

        /**
         * UNKNOWN is an ordinary constant with its own string. Nothing in this enum falls back to
         * it automatically.
         */
        enum class ConvoConnectType(val value: String) {
            UNKNOWN("unknown"),
            WAVE("wave"),
            WAVE_BACK("wave back"),
            HAPPY_BIRTHDAY("happy birthday"),
            THANKS("thanks"),
            ANIMATED_IMAGE("animated image"),
            STICKERS_BOTTOM_SHEET("stickers bottom sheet")
        }

        enum class ConvoHintType(val value: String) {
            YOUR_TURN("your turn"),
            YOU_RECORDED_YOUR_FIRST_POLO("you recorded your first polo")
        }

        enum class ConvoPreviewReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            ACTION_ITEMS_PUSH("action items push")
        }

        enum class DeepLinkType(val value: String) {
            INVITE("invite"),
            MESSAGE("message"),
            SHARE("share"),
            GROUP("group"),
            SHARECAST("sharecast"),
            SUBSCRIPTIONS("subscriptions"),
            CHATS("chats"),
            SETTINGS("settings"),
            PRIVACY_SETTINGS("privacy settings"),
            PLANS("plans"),
            EMAIL_REMINDER("email reminder"),
            SHARECAST_CREATE("sharecast create"),
            PLUS_UPSELL("plus upsell"),
            FAMILY_MANAGE("family manage"),
            DEVICE_VERIFICATION("device verification"),
            STORAGE_UPSELL("storage upsell"),
            STRIPE_SUBSCRIPTION("stripe subscription")
        }

        enum class DeleteConfirmSelection(val value: String) {
            DELETE("delete"),
            CANCEL("cancel")
        }

        enum class DesktopMenuLocation(val value: String) {
            CONVERSATION_HEADER("conversation header"),
            MESSAGE_OVERFLOW("message overflow"),
            CONVERSATION_LIST("conversation list")
        }

        enum class DesktopNewMenuItem(val value: String) {
            NEW_CHAT("new chat"),
            NEW_GROUP("new group")
        }

        /**
         * This set differs from DownloadErrorReason. Here INTERRUPTED gives "interrupted", with no
         * SHARING_RESTRICTED entry. DownloadErrorReason instead has PROCESS_INTERRUPTED, which
         * gives "process interrupted". The two are not interchangeable, even where constants share
         * a name.
         */
        enum class DesktopVideoDownloadErrorReason(val value: String) {
            NETWORK("network"),
            NO_VIDEO("no video"),
            PERMISSIONS("permissions"),
            OUT_OF_SPACE("out of space"),
            INTERRUPTED("interrupted")
        }

        enum class DoNotDisturbTimeframe(val value: String) {
            FIFTEEN_MINUTES("fifteen minutes"),
            ONE_HOUR("one hour"),
            EIGHT_HOURS("eight hours"),
            TWELVE_HOURS("twelve hours")
        }

        enum class DormantStorylineState(val value: String) {
            EVERYTHING_IN_TRASH("everything in trash"),
            EVERYTHING_IN_ARCHIVE("everything in archive"),
            EVERYTHING_REMOVED("everything removed"),
            DELETABLE("deletable")
        }

        /**
         * NETWORK, NO_VIDEO, PERMISSIONS and OUT_OF_SPACE carry the same strings as in
         * DesktopVideoDownloadErrorReason. Value alone therefore does not say which enum produced
         * it.
         */
        enum class DownloadErrorReason(val value: String) {
            NETWORK("network"),
            NO_VIDEO("no video"),
            PERMISSIONS("permissions"),
            OUT_OF_SPACE("out of space"),
            SHARING_RESTRICTED("sharing restricted"),
            PROCESS_INTERRUPTED("process interrupted")
        }

        enum class FixSeatsReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            BRAZE("braze"),
            PUSH("push")
        }

        enum class ForYouTabReferrer(val value: String) {
            TAB_BAR("tab bar"),
            BRAZE("braze"),
            PUSH("push")
        }

        enum class FuxContactLimitedPermBannerReferrer(val value: String) {
            ADD_PEOPLE("add people"),
            INVITE_PEOPLE("invite people"),
            WHO_BROUGHT_YOU("who brought you")
        }

        enum class FuxFeatureIntroVariant(val value: String) {
            SECONDS("seconds"),
            POLO("polo")
        }

        enum class FuxReskinCohort(val value: String) {
            CONTROL("control"),
            TREATMENT("treatment"),
            UNDETERMINED("undetermined")
        }

        /**
         * V1 is the only version, so value is always "v1".
         */
        enum class FuxReskinXPVersion(val value: String) {
            V1("v1")
        }

        enum class FuxStartListSelection(val value: String) {
            SKIP("skip"),
            SECONDS("seconds"),
            PRACTICE_POLOS("practice polos"),
            NEW_CHAT("new chat"),
            CREATE_GROUP("create group")
        }

        enum class GetStartedCard(val value: String) {
            PRIVATE_WAY("private way"),
            SEND_VIDEO("send video"),
            BE_AUTHENTIC("be authentic")
        }

        /**
         * This is the one value in the file that is not lowercase with spaces. PRIVATECONNECTAB
         * yields "privateConnectAB" exactly as written, so a case-insensitive or reformatted
         * comparison would not match it.
         */
        enum class GetStartedVariant(val value: String) {
            PRIVATECONNECTAB("privateConnectAB"),
            RESKIN("reskin")
        }

        enum class GlobalTrashLoadMismatchReason(val value: String) {
            CONVERSATION_COUNT("conversation count")
        }

        /**
         * The numbered tooltip referrers and EVERGREEN_TOOLTIP are separate constants with
         * separate strings. "evergreen tooltip" does not match any of the phase entries.
         */
        enum class GlobalTrashScreenReferrer(val value: String) {
            SETTINGS("settings"),
            EVERGREEN_PHASE_1_TOOLTIP("evergreen phase 1 tooltip"),
            EVERGREEN_PHASE_2_TOOLTIP("evergreen phase 2 tooltip"),
            EVERGREEN_PHASE_3_TOOLTIP("evergreen phase 3 tooltip"),
            EVERGREEN_TOOLTIP("evergreen tooltip"),
            PUSH("push"),
            EMAIL("email"),
            EVERGREEN_TAKEOVER("evergreen takeover")
        }

        enum class GroupContactAddSource(val value: String) {
            CREATE("create"),
            ADD_PEOPLE("add people"),
            BROADCAST_ADD_PEOPLE("broadcast add people")
        }

        enum class GroupContactPickSource(val value: String) {
            SEARCH("search"),
            LIST("list"),
            MANUAL("manual")
        }

        enum class GroupDuplicatePrompAction(val value: String) {
            GO_TO_GROUP("go to group"),
            CREATE("create"),
            CANCEL("cancel")
        }

        enum class GroupInfoReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            CONVERSATION("conversation")
        }

        /**
         * NONE and UNKNOWN are distinct constants, yielding "none" and "unknown".
         */
        enum class HighlightReason(val value: String) {
            NONE("none"),
            DORMANT("dormant"),
            BIRTHDAY("birthday"),
            REJOINING_USER("rejoining user"),
            UNKNOWN("unknown")
        }

        enum class HomeMonthlyUpsellBannerMessageType(val value: String) {
            AI_FEATURES("ai features"),
            PLUS_LITE("plus lite")
        }

        /**
         * Several of these strings, such as "group", "sharecast", "share" and "invite", also
         * appear in DeepLinkType. Matching strings across the two enums does not make them the
         * same type.
         */
        enum class InviteLinkType(val value: String) {
            SERVER_PROVIDED("server provided"),
            GROUP("group"),
            SHARECAST("sharecast"),
            SHARE("share"),
            INSTALL("install"),
            INVITE("invite")
        }

        enum class InviteViaLinkReferrer(val value: String) {
            CONTACTS_TAB("contacts tab"),
            EMAIL("email")
        }

        enum class LandingPageReferrer(val value: String) {
            SETTINGS("settings"),
            DEEP_LINK("deep link")
        }

        enum class LinkType(val value: String) {
            SECONDS_REQUEST("seconds request"),
            BCAST_REQUEST("bcast request")
        }

        enum class LoginNewNumberSource(val value: String) {
            FUX("fux")
        }

        /**
         * MarkReferrer, MenuReferrer and MuteReferrer reuse the convo preview strings word for
         * word. Within each enum, every string is distinct.
         */
        enum class MarkReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript")
        }

        enum class MenuReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            CONVO_PREVIEW_HEADER("convo preview header"),
            ACTIVITY_CENTER_HEADER("activity center header")
        }

        enum class MuteReferrer(val value: String) {
            CONVO("convo"),
            CONVO_PREVIEW_HEADER("convo preview header"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT("convo preview transcript"),
            GLOBAL_TRASH("global trash"),
            STORAGE_HUB_ARCHIVE("storage hub archive"),
            STORAGE_HUB_BOOKMARKS("storage hub bookmarks"),
            STORAGE_HUB_TRASH("storage hub trash"),
            GLOBAL_SEARCH("global search"),
            AI_ACTIVITY_CENTER("ai activity center")
        }

        // Nested enums of AnalyticSchema.Properties, each mapping a constant to its analytics
        // string value.
        /**
         * Each enum keeps its analytics string in value, separate from the constant name. Renaming
         * a constant leaves the recorded string unchanged. Editing a string changes what is
         * recorded and separates it from data logged under the old wording. Declaration order fixes
         * each constant's ordinal and its place in values(), so adding entries at the end leaves
         * existing ordinals where they are.
         */
        /**
         * The same string can appear in several enums, for example "find friends" here and in
         * OpenSettingsAppSource and PermissionRequestSource. Each enum is its own type, so those
         * constants never mix. Within one enum every value is distinct, so a recorded string maps
         * back to exactly one constant.
         */
        enum class NewChatSectionName(val value: String) {
            FIND_FRIENDS("find friends"),
            INVITE_FRIENDS("invite friends"),
            CELEBRANTS("celebrants"),
            INVITEABLES("inviteables"),
            REGISTERED_AND_REACHABLE_USERS("registered and reachable users"),
            RECENTLY_ACTIVE_USERS("recently active users"),
            SEARCH_USERS("search users"),
            SEARCH_GROUPS("search groups"),
            SEARCH_SHARECASTS("search sharecasts"),
        }

        enum class NoteSendSource(val value: String) {
            PREVIEW_TEXT("preview text"),
            CONVERSATION_QUICK_EMOJI("conversation quick emoji"),
            STICKERS_BOTTOM_SHEET("stickers bottom sheet"),
        }

        enum class NotifAppLaunchReason(val value: String) {
            OTHER("other"),
            PUSH_NOTIFICATION("push notification"),
        }

        enum class NotificationPreferenceCenterHighlightedSection(val value: String) {
            ACCOUNT("account"),
            TRASH_REMINDERS("trash reminders"),
            MARKETING("marketing"),
        }

        enum class NotificationPreferenceCenterReferrer(val value: String) {
            SETTINGS("settings"),
            STORAGE_EVERGREEN_TOOLTIP("storage evergreen tooltip"),
            EMAIL("email"),
        }

        enum class OpenSettingsAppReason(val value: String) {
            CAMERA("camera"),
            CONTACTS("contacts"),
            MIC("mic"),
            NOTIFICATIONS("notifications"),
            PHOTOS("photos"),
        }

        enum class OpenSettingsAppSource(val value: String) {
            CONTACTS("contacts"),
            CONVO_CREATE("convo create"),
            CONVO_TAKEOVER("convo takeover"),
            FIND_FRIENDS("find friends"),
            FUX_ADD_PEOPLE("fux add people"),
            FUX_INVITE_PEOPLE("fux invite people"),
            FUX_POLO_WAITING("fux polo waiting"),
            FUX_WHO_BROUGHT_YOU("fux who brought you"),
            GROUP_ADD("group add"),
            GROUP_CREATION("group creation"),
            HOME("home"),
            MESSAGE_MENU("message menu"),
            NEW_CHAT("new chat"),
            NEW_CHAT_SEARCH("new chat search"),
            NOTIFICATION_SETTINGS("notification settings"),
            PHOTO_RECORD("photo record"),
            PHOTO_SAVE("photo save"),
            SECONDS("seconds"),
            SECONDS_SETTINGS("seconds settings"),
            SELECT_USERS("select users"),
            SEND_GUEST_PASS("send guest pass"),
            STORAGE_HUB("storage hub"),
            VIDEO_RECORD("video record"),
            VIDEO_RECORD_HD("video record hd"),
        }

        enum class PauseUpsellMessage(val value: String) {
            SPEED("speed"),
            TRANSCRIPTS("transcripts"),
            BACKGROUND_AUDIO("background audio"),
        }

        enum class PaywallResetReferrer(val value: String) {
            CONVO("convo"),
            CONVO_PREVIEW("convo preview"),
        }

        enum class PermissionRequestSource(val value: String) {
            FUX_GET_STARTED("fux get started"),
            FUX_ENTER_PHONE("fux enter phone"),
            FUX_COMPLETE_PROFILE("fux complete profile"),
            FUX_FIND_FRIENDS("fux find friends"),
            FUX_ALLOW_CONTACTS_INTRO("fux allow contacts intro"),
            FUX_POLO_WAITING("fux polo waiting"),
            FUX_WHO_BROUGHT_YOU("fux who brought you"),
            HOMESCREEN("homescreen"),
            SECONDS("seconds"),
            CONVO("convo"),
            STORYLINE("storyline"),
            CONVO_OPEN("convo open"),
            CONVO_PUSH_TAKEOVER("convo push takeover"),
            NEW_CHAT("new chat"),
            FIRST_HOME_SHOW("first home show"),
            SEND_GUEST_PASS("send guest pass"),
            SHARECAST_PRIVATE_MESSAGE("sharecast private message"),
            SHARECAST_INFO("sharecast info"),
            SHARECAST_NAMING("sharecast naming"),
            SHARECAST_INVITE_VIEWERS("sharecast invite viewers"),
            WELCOME_VIDEO("welcome video"),
            SECONDS_REPLY("seconds reply"),
            SECONDS_SETTINGS("seconds settings"),
            VIDEO_REACTION("video reaction"),
            MESSAGE_REMINDERS("message reminders"),
            STORAGE("storage"),
            CONTACTS("contacts"),
            PROFILE_SETTINGS("profile settings"),
            BOOKMARKS("bookmarks"),
            /**
             * This value is several words long and must match character for character wherever it
             * is compared. It is also distinct from SUBSCRIPTION_SETTINGS_ADD_FROM_CONTACTS in
             * ProPlanManagementReferrer, which lacks "pro plan".
             */
            SUBSCRIPTION_SETTINGS_PRO_PLAN_ADD_FROM_CONTACTS("subscription settings pro plan add from contacts"),
            FIND_FRIENDS("find friends"),
            INVITE("invite"),
            GROUP_CREATION("group creation"),
            GROUP_ADD_MEMBERS("group add members"),
            /**
             * UNKNOWN is an ordinary entry recorded as "unknown". It sits last, so adding sources
             * above it moves its ordinal, while adding them after it does not.
             */
            UNKNOWN("unknown"),
        }

        enum class PermissionResult(val value: String) {
            ACCEPT("accept"),
            DENY("deny"),
            DENY_FOREVER("deny forever"),
        }

        enum class PermissionType(val value: String) {
            CAMERA("camera"),
            MICROPHONE("microphone"),
            CONTACTS("contacts"),
            PUSH("push"),
            GETACCOUNTS("getaccounts"),
            FILE("file"),
            /**
             * As in PermissionRequestSource, UNKNOWN is declared last, and adding types after it
             * keeps the other ordinals stable.
             */
            UNKNOWN("unknown"),
        }

        /**
         * Unlike most enums here, these values join words with underscores, and FULL_TRANSCRIPT is
         * the one entry written with a space. Keep each string exactly as written, because any
         * change in spelling or separator produces a distinct value.
         */
        enum class PlaybackInteractionSource(val value: String) {
            MESSAGE_CELL("message_cell"),
            SCREEN_TAP("screen_tap"),
            GESTURE("gesture"),
            BUTTON("button"),
            BACKGROUND_AUDIO("background_audio"),
            FULL_TRANSCRIPT("full transcript"),
        }

        /**
         * These values use capitalised camel case rather than lower-case words. String comparison
         * is case-sensitive, so "conversation" and "Conversation" would be two different values.
         */
        enum class PlaybackLocation(val value: String) {
            CONVERSATION("Conversation"),
            STORAGEHUB("StorageHub"),
            GLOBALTRASH("GlobalTrash"),
        }

        enum class PlusTourBannerReferrer(val value: String) {
            SIGNUP_PURCHASE_PLUS_TOUR_DEFERRAL("signup purchase plus tour deferral"),
            NO_OPT_IN_TEST_DRIVE("no opt in test drive"),
        }

        enum class PlusTourReferrer(val value: String) {
            SUBSCRIPTION_CONGRATS("subscription congrats"),
            NOTIFICATION("notification"),
            BANNER("banner"),
            FAMILY_PLAN_RECEIVED("family plan received"),
            GUEST_PASS_RECEIVED("guest pass received"),
        }

        enum class PoloWatchReferrer(val value: String) {
            SIGNUP("signup"),
        }

        enum class PoloWatchVariant(val value: String) {
            BASELINE("baseline"),
            PRO_MEMBER("pro member"),
        }

        enum class PostLapseTakeoverReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            EMAIL("email"),
            PUSH("push"),
        }

        enum class PostLapseTakeoverVariant(val value: String) {
            UNLIMITED_STORAGE("unlimited storage"),
        }

        enum class ProAdminOnboardingPhase(val value: String) {
            WELCOME_TO_PRO("welcome to pro"),
            COMPANY_INFO("company info"),
            ADD_PRO_MEMBERS("add pro members"),
            SETUP_COMPLETE("setup complete"),
        }

        enum class ProAdminOnboardingReferrer(val value: String) {
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
        }

        enum class ProBusinessIntroReferrer(val value: String) {
            BRAZE("braze"),
        }

        enum class ProEarlyAccessFreeTrialReferrer(val value: String) {
            PRO_EARLY_ACCESS_BANNER("pro early access banner"),
            HOMESCREEN_TRANSCRIPTS_SEARCH("homescreen transcripts search"),
            BRAZE("braze"),
            SETTINGS("settings"),
            EVERGREEN_NUDGE_BANNER("evergreen nudge banner"),
        }

        /**
         * BASELINE here and in PoloWatchVariant share the string "baseline" but belong to
         * different enum types.
         */
        enum class ProEarlyAccessFreeTrialVariant(val value: String) {
            BASELINE("baseline"),
            TESTIMONIALS("testimonials"),
            BUSINESS_GATE("business gate"),
        }

        enum class ProLeavePlanReferrer(val value: String) {
            PRO_MEMBER_SETTINGS("pro member settings"),
        }

        enum class ProPlanManagementReferrer(val value: String) {
            SETTINGS("settings"),
            PEOPLE_TAB("people tab"),
            SUBSCRIPTION_SETTINGS_ADD_FROM_CONTACTS("subscription settings add from contacts"),
            TRY_PRO_TOGETHER("try pro together"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
            FIX_SEATS_TAKEOVER("fix seats takeover"),
            BRAZE("braze"),
            PUSH("push"),
            /**
             * PRO_BETA_ADMIN_OB and PRO_BETA_ADMIN_OB_BANNER share their strings with
             * ProAdminOnboardingReferrer but come in a different order here. Order only affects
             * this enum's own ordinals, not the strings.
             */
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
        }

        enum class ProSettingsReferrer(val value: String) {
            SETTINGS("settings"),
        }

        enum class ProTrialOptOutReason(val value: String) {
            NO_TIME_TO_TRY("no time to try"),
            DOESNT_SEEM_USEFUL("doesnt seem useful"),
            PRICE_IS_TOO_HIGH("price is too high"),
            MISSING_FEATURES("missing features"),
            JUST_EXPLORING("just exploring"),
        }

        enum class ProTrialOptOutReferrer(val value: String) {
            PRO_ADMIN_SETTINGS("pro admin settings"),
        }

        enum class ProUpsellDismissalMethod(val value: String) {
            DISMISS_BUTTON("dismiss button"),
            FAILED_PRICING_INFO_RESPONSE("failed pricing info response"),
            DETECTED_PRO_PURCHASE("detected pro purchase"),
            BACK_PRESS("back press"),
            UNKNOWN("unknown"),
        }

        enum class ProUserType(val value: String) {
            ADMIN("admin"),
            MEMBER("member"),
            NONE("none"),
        }

        enum class RatingPromptSource(val value: String) {
            POST_RECORD("post record"),
        }

        enum class RecapMode(val value: String) {
            LIGHT("light"),
            FULL("full"),
        }

        // Nested Properties enums, each pairing a constant with its analytics string value.
        /**
         * Every enum here keeps its constant name and its string separately. Kotlin's valueOf() and
         * name match the constant name, such as NOT_APPLICABLE, and never the string, such as "not
         * applicable". Passing the string to valueOf() throws IllegalArgumentException, so
         * converting a string back needs a search over entries by value.
         */
        /**
         * Renaming a constant leaves its value unchanged. Editing a value string changes what is
         * reported even when the constant name stays the same.
         */
        enum class RecipientPushStatus(val value: String) {
            ENABLED("enabled"),
            DISABLED("disabled"),
            /**
             * NOT_APPLICABLE and UNKNOWN are separate values, so one must not be swapped for the
             * other when the status simply can't be read.
             */
            NOT_APPLICABLE("not applicable"),
            UNKNOWN("unknown")
        }

        /**
         * The enums compare by identity. Equal strings in different enums, such as "cancel" here
         * and in SecondsOptionMenuSelection, are still different constants.
         */
        enum class ReplySourcePlaybackFailReason(val value: String) {
            ARCHIVED("archived"),
            DELETED("deleted")
        }

        enum class ReportMenuOption(val value: String) {
            REPORT_PROBLEM("report problem"),
            REPORT_AS_DECEASED("report as deceased")
        }

        enum class SearchScreenReferrer(val value: String) {
            HOMESCREEN("homescreen"),
            NEW_CHAT("new chat")
        }

        enum class SecondsAlbumListReferrer(val value: String) {
            HOME_FAB("home fab"),
            SECONDS_TAB("seconds tab")
        }

        enum class SecondsAlbumOptionMenuSelection(val value: String) {
            MUTE("mute"),
            UNMUTE("unmute"),
            HIDE("hide"),
            SHOW("show"),
            CANCEL("cancel")
        }

        enum class SecondsAlbumRequestReferrer(val value: String) {
            ALBUM_LIST("album list"),
            REQUEST_ALBUM("request album")
        }

        enum class SecondsInviteChoicesReferrer(val value: String) {
            POST_RECORD("post record"),
            OWN_PLAYBACK("own playback"),
            ALBUM_PLAYBACK("album playback")
        }

        enum class SecondsInviteMethod(val value: String) {
            SHARE_SHEET("share sheet"),
            SMS("sms"),
            COPY_LINK("copy link"),
            CONTACT_PICKER("contact picker")
        }

        enum class SecondsMediaType(val value: String) {
            SECOND("second"),
            CARD("card")
        }

        enum class SecondsOnboardTipLocation(val value: String) {
            PRIVACY_SETTINGS("privacy settings"),
            RECORD_INTRO("record intro")
        }

        enum class SecondsOptionMenuSelection(val value: String) {
            SAVE("save"),
            REPORT("report"),
            DELETE("delete"),
            CANCEL("cancel")
        }

        enum class SecondsRecordTab(val value: String) {
            TEXT("text"),
            CAMERA("camera"),
            PHOTO("photo")
        }

        enum class SecondsShareLinkInfoReferrer(val value: String) {
            /**
             * UNKNOWN is declared first here, so it has ordinal 0. Reordering the entries changes
             * ordinal and the order of entries.
             */
            UNKNOWN("unknown"),
            SETTINGS("settings"),
            OWN_ALBUM_PLAYBACK("own album playback")
        }

        enum class SecondsShareLinkTooltipLocation(val value: String) {
            OWN_ALBUM_SHARE_BUTTON("own album share button"),
            RECORD_SCREEN_SETTINGS_BUTTON("record screen settings button")
        }

        enum class SecondsTabIntroReferrer(val value: String) {
            ONBOARDING("onboarding"),
            QUALIFIED_PARTICIPANT("qualified participant")
        }

        /**
         * The longest referrer list. OTHER comes last, after all the named referrers, and is the
         * only catch-all value.
         */
        enum class SecondsTabReferrer(val value: String) {
            TAB_BAR("tab bar"),
            ALBUM_REQUEST("album request"),
            SHARE_LINK("share link"),
            PHOTO_POLO_OPT_IN("photo polo opt in"),
            BACK_CAMERA_OPT_IN("back camera opt in"),
            LEARN_MORE("learn more"),
            PUSH("push"),
            CONVERSATION("conversation"),
            FEATURE_FLAG("feature flag"),
            CURRENT_USER_ALBUM_TILE("current user album tile"),
            ONBOARDING("onboarding"),
            FUX_INTRO("fux intro"),
            INVITE_TAKEOVER("invite takeover"),
            /**
             * "seconds home fab" is a different string from the "home fab" in
             * SecondsAlbumListReferrer, even though both come from a FAB.
             */
            SECONDS_HOME_FAB("seconds home fab"),
            ALBUM_RECORD_ENCOURAGEMENT("album record encouragement"),
            ALBUM_PLAYBACK("album playback"),
            SHORTCUT("shortcut"),
            RETENTION_WAYS_TO_CONNECT("retention ways to connect"),
            UPGRADE("upgrade"),
            OTHER("other")
        }

        enum class SecondsTextBeginTrigger(val value: String) {
            TEXT_FIELD("text field"),
            EMOJI_BUTTON("emoji button"),
            APPRECIATION("appreciation"),
            QUICK_EMOJI("quick emoji")
        }

        enum class SecondsViralSource(val value: String) {
            COLD("cold"),
            SUBSCRIPTION("subscription"),
            SHARE_LINK("share link"),
            ALBUM_REQUEST("album request"),
            OTHER("other")
        }

        enum class SecondsWelcomeSource(val value: String) {
            CONVERSATION_STORYLINE("conversation storyline"),
            CONVERSATION_DORMANT_STORYLINE("conversation dormant storyline"),
            HOME_SCREEN_BUTTON("home screen button"),
            NOTIFICATION_TAP("notification tap"),
            OTHER("other"),
            SHARE_LINK("share link"),
            MY_SECONDS("my seconds")
        }

        /**
         * Several strings here, such as "braze", "push" and the "pro beta admin ob" group, are
         * repeated word for word in ShareSheetSource. Changing one copy does not change the other.
         */
        enum class SelectUsersReferrer(val value: String) {
            SETTINGS_PRO_PLAN_MANAGEMENT("settings pro plan management"),
            PEOPLE_TAB("people tab"),
            SUBSCRIPTION_SETTINGS_PRO_PLAN_ADD_FROM_CONTACTS("subscription settings pro plan add from contacts"),
            TRY_PRO_TOGETHER("try pro together"),
            FIX_SEATS_TAKEOVER("fix seats takeover"),
            BRAZE("braze"),
            PUSH("push"),
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
            PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS("pro beta admin ob add from contacts")
        }

        enum class ShareDirectDestination(val value: String) {
            MESSAGES("messages"),
            WHATSAPP("whatsapp"),
            GMAIL("gmail"),
            FACEBOOK_MESSENGER("facebook messenger")
        }

        enum class ShareLinkAction(val value: String) {
            SHOW_SHARE_SHEET("show share sheet"),
            COPY_LINK("copy link"),
            SHOW_QR_CODE("show qr code"),
            SHARE_VIA_MESSAGES("share via messages"),
            SHARE_VIA_FACEBOOK_MESSENGER("share via facebook messenger"),
            SHARE_VIA_WHATSAPP("share via whatsapp"),
            SHARE_VIA_GMAIL("share via gmail")
        }

        enum class ShareLinkChannel(val value: String) {
            INDIVIDUAL("individual"),
            SECONDS_ALBUM("seconds album")
        }

        enum class ShareLinkSource(val value: String) {
            INVITE_SCREEN("invite screen"),
            CONTACTS_TAB("contacts tab"),
            GROUP_ADD_MEMBERS("group add members"),
            GROUP_MEMBER_INFO("group member info"),
            CONVERSATION_SCREEN_SHARE_MESSAGE_DIALOG("conversation screen share message dialog"),
            GROUP_CONVERSATION_INVITE_SHARE_SHEET("group conversation invite share sheet"),
            ONBOARDING_INVITE_FRIENDS("onboarding invite friends"),
            HOME_SEARCH("home search"),
            NEW_CHAT("new chat")
        }

        enum class ShareMethod(val value: String) {
            SMS_APP("sms app"),
            SHARE_SHEET("share sheet")
        }

        enum class ShareSheetAttachment(val value: String) {
            SHARE_LINK("share link"),
            MESSAGE_WITH_SHARE_LINK("message with share link"),
            TRANSCRIPT_TEXT("transcript text")
        }

        /**
         * MESSAGES and MESSENGER are separate options with values "messages" and "messenger". This
         * enum uses "facebook", while ShareDirectDestination spells it "facebook messenger".
         */
        enum class ShareSheetOption(val value: String) {
            MESSAGES("messages"),
            EMAIL("email"),
            COPY("copy"),
            WHATSAPP("whatsapp"),
            FACEBOOK("facebook"),
            MESSENGER("messenger"),
            OTHER("other")
        }

        /**
         * Every value must stay unique within this enum. Two constants sharing a string could not
         * be told apart by value.
         */
        enum class ShareSheetSource(val value: String) {
            SETTINGS_PRO_PLAN_MANAGEMENT("settings pro plan management"),
            INVITE_TAB("invite tab"),
            INVITE_TAB_QR_CODE("invite tab qr code"),
            ONBOARDING_INVITE_FRIENDS("onboarding invite friends"),
            STORYLINE_MENU_SHARE("storyline menu share"),
            PEOPLE_TAB("people tab"),
            SUBSCRIPTION_SETTINGS_PRO_PLAN_ADD_FROM_CONTACTS("subscription settings pro plan add from contacts"),
            ONBOARDING_SHARE_LINK("onboarding share link"),
            TRY_PRO_TOGETHER("try pro together"),
            PRO_BETA_ADMIN_OB_BANNER("pro beta admin ob banner"),
            GROUP_ADD_MEMBERS("group add members"),
            GROUP_SHARE_LINK_QR_CODE("group share link qr code"),
            GROUP_MEMBER_INFO("group member info"),
            FIX_SEATS_TAKEOVER("fix seats takeover"),
            BRAZE("braze"),
            PUSH("push"),
            CONVERSATION_REINVITE_DIALOG("conversation reinvite dialog"),
            GROUP_CONVERSATION_INVITE_SHARE_SHEET("group conversation invite share sheet"),
            PRO_BETA_ADMIN_OB("pro beta admin ob"),
            PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS("pro beta admin ob add from contacts"),
            HOME_SEARCH("home search"),
            NEW_CHAT("new chat"),
            TRANSCRIPT_PIP("transcript pip"),
            HOME_FIND_FRIENDS("home find friends")
        }

        enum class StorageAnnouncementTakeoverReferrer(val value: String) {
            EMAIL("email"),
            PUSH("push"),
            HOMESCREEN("homescreen")
        }

        /**
         * EVERGREEN is the only constant, so a `when` over this enum is exhaustive with one
         * branch. Adding a constant makes such a `when` expression fail to compile until the new
         * constant is handled.
         */
        enum class StorageCampaign(val value: String) {
            EVERGREEN("evergreen")
        }

        enum class StorageHubArchiveShowReferrer(val value: String) {
            CONVERSATION("conversation"),
            PUSH("push"),
            TAP("tap"),
            FEATURE_DISCOVERY("feature discovery")
        }

        /**
         * UNKNOWN is the fallback here when none of the named reasons apply.
         */
        enum class StorageHubBulkExportFailReason(val value: String) {
            UNVERIFIED_EMAIL("unverified email"),
            EXPORT_IN_PROGRESS("export in progress"),
            LIMIT_EXCEEDED("limit exceeded"),
            CIRCUIT_BREAKER("circuit breaker"),
            UNKNOWN("unknown")
        }

        // Enums of storage hub, stripe portal and subscription analytics property values,
        // each with its string value.
        /**
         * Each nested enum maps a constant to the exact string held in its value property. Strings
         * are unique only within one enum: "archive", "trash", "storage hub", "network" and
         * "payment" each occur in more than one. A lookup from string back to constant must
         * therefore know which enum it is searching.
         */
        @Suppress("EnumEntryName")
        enum class StorageHubFilterOption(val value: String) {
            SENT(value = "sent"),
            RECEIVED(value = "received"),
            ALL(value = "all")
        }

        /**
         * THAW_IN_PROGRESS shows the general rule: underscores in the name become spaces in the
         * value, and the value is lowercase.
         */
        @Suppress("EnumEntryName")
        enum class StorageHubGDAState(val value: String) {
            FROZEN(value = "frozen"),
            THAW_IN_PROGRESS(value = "thaw in progress")
        }

        /**
         * ARCHIVE and TRASH share their strings with StorageHubPageReferrer. A bare string cannot
         * show which of the two properties it came from.
         */
        enum class StorageHubInfoSource(val value: String) {
            ARCHIVE(value = "archive"),
            TRASH(value = "trash")
        }

        /**
         * For most entries the value is the constant name lowercased with underscores turned into
         * spaces. For example, TRASH_ARCHIVE_MARK gives "trash archive mark". The seven *_MARK
         * entries come first, followed by the three *_COUNT entries.
         */
        @Suppress("EnumEntryName")
        enum class StorageHubLoadMismatchReason(val value: String) {
            ARCHIVE_MARK(value = "archive mark"),
            STORYLINE_MARK(value = "storyline mark"),
            GLACIER_MARK(value = "glacier mark"),
            TRASH_MARK(value = "trash mark"),
            REMOVED_MARK(value = "removed mark"),
            UNRECOVERABLE_MARK(value = "unrecoverable mark"),
            TRASH_ARCHIVE_MARK(value = "trash archive mark"),
            TRASH_COUNT(value = "trash count"),
            ARCHIVE_COUNT(value = "archive count"),
            MESSAGE_COUNT(value = "message count")
        }

        enum class StorageHubPageReferrer(val value: String) {
            ARCHIVE(value = "archive"),
            BOOKMARKS(value = "bookmarks"),
            TRASH(value = "trash"),
            GLOBAL_SEARCH(value = "global search")
        }

        @Suppress("EnumEntryName")
        enum class StorageHubRestoreDialogSource(val value: String) {
            RESTORE_BUTTON(value = "restore button"),
            TRASH_SCREEN_HEADER(value = "trash screen header")
        }

        /**
         * STORAGE_HUB here holds the same string as SubPlusOfferReferrer.STORAGE_HUB. Only the
         * enum type tells the two apart.
         */
        enum class StorageHubTrashReferrer(val value: String) {
            STORAGE_HUB(value = "storage hub"),
            TRASH_SETTINGS(value = "trash settings")
        }

        enum class StripePortalFetchOutcome(val value: String) {
            SUCCESS(value = "success"),
            FAILURE(value = "failure")
        }

        enum class SubBillingRetryVariant(val value: String) {
            NETWORK(value = "network"),
            PAYMENT(value = "payment")
        }

        enum class SubCongratsTakeoverVariant(val value: String) {
            /**
             * With a single entry, every event typed with this enum reports "pro member".
             */
            PRO_MEMBER(value = "pro member")
        }

        enum class SubPlusOfferAffordance(val value: String) {
            ANNUAL_MONTHLY_TOGGLE(value = "annual monthly toggle"),
            SEE_MONTHLY_LINK(value = "see monthly link")
        }

        /**  Note: These values do not follow the naming convention of the other enums.
         */
        @Suppress("EnumEntryName", "ktlint:standard:enum-entry-name-case")
        enum class SubPlusOfferDismissalMethod(val value: String) {
            /**
             * The value matches no casing of the constant. For example, DISMISSBUTTON sends
             * "DismissButton", so deriving the string from the enum name would lose the capitals.
             */
            DISMISSBUTTON("DismissButton"),
            SWIPEDDOWN("SwipedDown"),
            PURCHASEFLOW("PurchaseFlow"),
            UNKNOWN("Unknown"),
            REMAINONFREE("RemainOnFree")
        }

        /**
         * Referrer strings are lowercase words separated by spaces. A new entry needs its exact
         * string written out, because the constant name is never sent in place of value.
         */
        enum class SubPlusOfferReferrer(val value: String) {
            SETTINGS(value = "settings"),
            TEST_DRIVE_SETTINGS(value = "test drive settings"),
            PLUS_PASS_SETTINGS(value = "plus pass settings"),
            BASIC_BANNER_FULL(value = "basic banner full"),
            BASIC_BANNER_MINI(value = "basic banner mini"),
            HOME_NAV_BUTTON(value = "home nav button"),
            CONVERSATION_BUTTON(value = "conversation button"),
            FORWARD_POLO(value = "forward polo"),
            BOOKMARK_ADD(value = "bookmark add"),
            REMINDER_ADD(value = "reminder add"),
            FAVORITE_ADD(value = "favorite add"),
            REACTIONS(value = "reactions"),
            PLAYER_SKIP_BACK(value = "player skip back"),
            PLAYER_SPEED_CONTROL(value = "player speed control"),
            STORAGE_HUB_PLAYER_SPEED_CONTROL(
                value = "storage hub player speed control",
            ),
            FULL_TRANSCRIPT_PLAYER_SPEED_CONTROL(
                value = "full transcript player speed control",
            ),
            PLAYER_PAUSE_SCREEN(value = "player pause screen"),
            STORAGE_HUB_PLAYER_PAUSE_SCREEN(value = "storage hub player pause screen"),
            URGENT_NOTE(value = "urgent note"),
            SCRATCHPAD(value = "scratchpad"),
            CUSTOM_EMOJI(value = "custom emoji"),
            RECORDER_HD_MODE(value = "recorder hd mode"),
            LIVE_TEXT(value = "live text"),
            RECORDER_AUDIO_MODE(value = "recorder audio mode"),
            RECORDER_NOTES_MODE(value = "recorder notes mode"),
            RECORDER_PHOTOS_MODE(value = "recorder photos mode"),
            /**
             * The slash belongs to the value. The constant name cannot carry it, so the name and
             * the string differ here.
             */
            MARK_WATCHED_UNWATCHED(value = "mark watched/unwatched"),
            SCRUBBER(value = "scrubber"),
            VIDEO_REACTION_RECORD_BUTTON(value = "video reaction record button"),
            HOMESCREEN(value = "homescreen"),
            SHOW_PLANS_EMAIL(value = "show plans email"),
            SETTINGS_GREYED_OUT_SECTION(value = "settings greyed out section"),
            HOME_FULL_BANNER(value = "home full banner"),
            ONBOARD_PLUS_TAKEOVER(value = "onboard plus takeover"),
            TEST_DRIVE_DONE_TAKEOVER(value = "test drive done takeover"),
            PURCHASE_GUEST_PASSES(value = "purchase guest passes"),
            REMOVED_FROM_PLUS_FAMILY(value = "removed from plus family"),
            GUEST_PASS_EXPIRED(value = "guest pass expired"),
            LOGIN(value = "login"),
            SIGNUP(value = "signup"),
            AUTO_RENEW(value = "auto renew"),
            AUTO_RENEW_TAKEOVER(value = "auto renew takeover"),
            GUEST_PASS_EXPIRING_TAKEOVER(
                value = "guest pass expiring takeover"
            ),
            /**
             * This value mixes a space and a hyphen. Copy it character for character when matching
             * reports against it.
             */
            PUSH_CMS_SP(value = "push cms-sp"),
            CONVERSATION(value = "conversation"),
            HOME_NAV_BUTTON_TOOLTIP(value = "home nav button tooltip"),
            SCHEDULED_TAKEOVER_EMAIL(value = "scheduled takeover email"),
            WINBACK_PHASE_1_EMAIL_1(value = "winback phase 1 email 1"),
            WINBACK_PHASE_1_EMAIL_2(value = "winback phase 1 email 2"),
            WINBACK_PHASE_1_NOTIFICATION(value = "winback phase 1 notification"),
            GUEST_PASS(value = "guest pass"),
            GUEST_PASS_MORE(value = "guest pass more"),
            BACKGROUND_AUDIO_ALERT(value = "background audio alert"),
            /**
             * The triple underscore stands for " - " in the value, because neither a space nor a
             * hyphen can appear in an identifier. Copy the string exactly rather than rebuilding
             * it from the name.
             */
            BACKGROUND_AUDIO_ALERT___STORAGE_HUB(
                value = "background audio alert - storage hub"
            ),
            BRAZE_WINBACK_PUSH_2(value = "braze winback push 2"),
            BACKGROUND_AUDIO_EMAIL_ONE(value = "background audio email one"),
            BACKGROUND_AUDIO_NOTIFICATION(value = "background audio notification"),
            BRAZE(value = "braze"),
            BILLING_RETRY(value = "billing retry"),
            STORAGE_HUB(value = "storage hub"),
            STORAGE_HUB_ARCHIVE(value = "storage hub archive"),
            STORAGE_HUB_BOOKMARKS(value = "storage hub bookmarks"),
            STORAGE_HUB_BOOKMARKS_EMPTY(value = "storage hub bookmarks empty"),
            STORAGE_HUB_TRASH(value = "storage hub trash"),
            STORAGE_HUB_TRASH_PLAYBACK_RESTORE(
                value = "storage hub trash playback restore"
            ),
            STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_1(
                value = "storage announcement campaign phase 1"
            ),
            STORAGE_ANNOUNCEMENT_CAMPAIGN_PHASE_2(
                value = "storage announcement campaign phase 2"
            ),
            PRIVACY_STORAGE(value = "privacy storage"),
            SETTINGS_TRASH(value = "settings trash"),
            TRASH_SUMMARY_EMPTY(value = "trash summary empty"),
            TRASH_SUMMARY(value = "trash summary"),
            POST_SUB_EXPIRED_BANNER(value = "post sub expired banner"),
            UNLIMITED_STORAGE_BANNER(value = "unlimited storage banner"),
            CONVERSATION_DORMANT_STORYLINE(
                value = "conversation dormant storyline"
            ),
            GROUP_DORMANT_STORYLINE(value = "group dormant storyline"),
            POST_SUB_EXPIRED_TAKEOVER_MENTIONS_STORAGE(
                value = "post sub expired takeover mentions storage"
            ),
            STORAGE_HUB_TRASH_BOTTOM_VIEW(
                value = "storage hub trash bottom view"
            ),
            EVERGREEN_TAKEOVER(value = "evergreen takeover"),
            SIGNUP_SECOND_SHOW(value = "signup second show"),
            BANNER_XP(value = "banner xp"),
            CONVERSATION_TRANSCRIPT(value = "conversation transcript"),
            CONVERSATION_TRANSCRIPT_TRUNCATED(
                value = "conversation transcript truncated"
            ),
            CONVERSATION_TRANSCRIPT_SHOW_MORE(
                value = "conversation transcript show more"
            ),
            CONVERSATION_TRANSCRIPT_VIEW_SUMMARY(
                value = "conversation transcript view summary"
            ),
            CONVO_PREVIEW_SUMMARY(value = "convo preview summary"),
            CONVO_PREVIEW_TRANSCRIPT_TRUNCATED(
                value = "convo preview transcript truncated"
            ),
            CONVO_PREVIEW_TRANSCRIPT_TRUNCATED_OVERFLOW(
                value = "convo preview transcript truncated overflow"
            ),
            CONVO_PREVIEW_SHOW_MORE(
                value = "convo preview show more"
            ),
            GLOBAL_TRASH_PLAYER_SPEED_CONTROL(
                value = "global trash player speed control"
            ),
            GLOBAL_TRASH_PLAYER_PAUSE_SCREEN(
                value = "global trash player pause screen"
            ),
            HOME_MONTHLY_UPSELL_BANNER_AI_FEATURES(
                value = "home monthly upsell banner ai features"
            ),
            HOME_MONTHLY_UPSELL_BANNER_PLUS_LITE(
                value = "home monthly upsell banner plus lite"
            ),
            SIGNUP_NO_OPT_IN_2024_PUSH(value = "signup no opt in 2024 push"),
            SUBSCRIPTION_AUTO_RENEW_OFFER_BANNER(value = "subscription auto renew offer banner"),
            BRAZE_RETENTION_OFFER_25_PERCENT_EMAIL(value = "braze retention offer 25 percent email"),
            BRAZE_RETENTION_OFFER_25_PERCENT_PUSH(value = "braze retention offer 25 percent push"),
            RETENTION_OFFER_25_PERCENT_BANNER(value = "retention offer 25 percent banner"),
            BRAZE_WINBACK_OFFER_25_PERCENT_EMAIL(value = "braze winback offer 25 percent email"),
            BRAZE_WINBACK_OFFER_25_PERCENT_PUSH(value = "braze winback offer 25 percent push"),
            WINBACK_OFFER_25_PERCENT_BANNER(value = "winback offer 25 percent banner"),
            HOME_SCREEN_TAKEOVER_PRICING_BANNER(value = "home screen takeover pricing banner"),
            HOME_SCREEN_TAKEOVER_PRICING_TAKEOVER(value = "home screen takeover pricing takeover"),
            HOME_SCREEN_TAKEOVER_PRICING_MONTHLY_UPSELL(value = "home screen takeover pricing monthly upsell"),
            HOME_SCREEN_TAKEOVER_PRICING_BEHAVIORAL(value = "home screen takeover pricing behavioral"),
            HOME_SCREEN_BEHAVIORAL_PRICING_BANNER(value = "home screen behavioral pricing banner"),
            HOME_SCREEN_MONTHLY_PRICING_BANNER(value = "home screen monthly pricing banner"),
            SETTINGS_FAMILY(value = "settings family"),
            SETTINGS_INDIVIDUAL(value = "settings individual"),
            SETTINGS_STORAGE(value = "settings storage"),
            SETTINGS_MANAGE_PLUS_FAMILY(value = "settings manage plus family"),
            SETTINGS_MANAGE_PLUS_INDIVIDUAL(value = "settings manage plus individual"),
            SETTINGS_MANAGE_STORAGE(value = "settings manage storage"),
            HOME_SCREEN(value = "home screen"),
            TRIGGERED_HOME_SCREEN_BANNER(value = "triggered home screen banner"),
            WINBACK_BANNER(value = "winback banner")
        }

        enum class SubPlusOfferSelectedTerm(val value: String) {
            MONTHLY(value = "monthly"),
            ANNUAL(value = "annual")
        }

        /**
         * Unlike the referrers, values here are mostly hyphenated slugs. Matching must therefore
         * be done per enum, not with one shared format.
         */
        enum class SubPlusOfferVariant(val value: String) {
            BASELINE(value = "baseline"),
            WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY(
                value = "wholefamily-graphic-3-enjoy-plus-grey"
            ),
            FEATURE_LIST(value = "feature-list"),
            FEATURE_LIST_FAMILY(value = "feature-list-family"),
            /**
             * This value uses spaces where its neighbours use hyphens. Send it as written and do
             * not normalise separators across the enum.
             */
            MORE_WAYS_TO_REPLY(value = "more ways to reply"),
            TOGGLE_NO_TRIAL(value = "toggle-no-trial"),
            WINBACK_PHASE1_SALVAGE_OFFER1_DISCOUNT_40(
                value = "winback-phase1-salvage-offer1-discount-40"
            ),
            WINBACK_PHASE1_SALVAGE_OFFER2_DISCOUNT_40(
                value = "winback-phase1-salvage-offer2-discount-40"
            ),
            BACKGROUND_AUDIO_FAMILY(value = "background-audio-family"),
            PLAN_OPTIONS_V2(value = "plan-options-v2"),
            /**
             * The same digit rule applies here: "2xgraphic" becomes TWOXGRAPHIC in the constant
             * name, but the value keeps the leading digit.
             */
            TWOXGRAPHIC_FAMILY(value = "2xgraphic-family"),
            /**
             * NETWORK and PAYMENT repeat the strings of SubBillingRetryVariant. The two enums are
             * still separate types, so a constant from one cannot be passed where the other is
             * expected.
             */
            NETWORK(value = "network"),
            PAYMENT(value = "payment"),
            WHOLEFAMILY_GRAPHIC_MULTITASK_HIGHLIGHT_DARK(
                value = "wholefamily-graphic-multitask-highlight-dark"
            ),
            INDIVIDUAL_GRAPHIC_MULTITASK_HIGHLIGHT_DARK(
                value = "individual-graphic-multitask-highlight-dark"
            ),
            BASELINE_FAMILY(value = "baseline-family"),
            PICK_PLAN_B(value = "pick-plan-b"),
            PICK_YOUR_PLAN(value = "pick-your-plan"),
            PICK_YOUR_PLAN_DARK(value = "pick-your-plan-dark"),
            UNLIMITED_STORAGE(value = "unlimited-storage"),
            PERKS_LIST(value = "perks-list"),
            TRANSCRIPTS(value = "transcripts"),
            TRANSCRIPTS_INDIVIDUAL(value = "transcripts-individual"),
            DARK_COFFEE_STATIC(value = "dark-coffee-static"),
            AI_FEATURES_LAUNCH(value = "ai-features-launch"),
            BEST_VERSION(value = "best-version"),
            BEST_VERSION_RESKIN(value = "best-version-reskin"),
            BEST_VERSION_RESKIN_STRIPE(value = "best-version-reskin-stripe"),
            SIGNUP_NO_OPT_IN_TEST_DRIVE_2024_DONE(value = "signup-no-opt-in-test-drive-2024-done"),
            FEATURES_UPSELL_REFRESH_2X_FAMILY(value = "features-upsell-refresh-2x-family"),
            FEATURES_UPSELL_REFRESH_PICK_YOUR_PLAN(value = "features-upsell-refresh-pick-your-plan"),
            FEATURES_UPSELL_REFRESH_SCRATCHPAD_FAMILY(value = "features-upsell-refresh-scratchpad-family"),
            FEATURES_UPSELL_REFRESH_TRANSCRIPT_FAMILY(value = "features-upsell-refresh-transcript-family"),
            FEATURES_UPSELL_REFRESH_EMOJI_FAMILY(value = "features-upsell-refresh-emoji-family"),
            FEATURES_UPSELL_REFRESH_PAUSE_FAMILY(value = "features-upsell-refresh-pause-family"),
            FEATURES_UPSELL_REFRESH_BACKGROUND_AUDIO_FAMILY(value = "features-upsell-refresh-background-audio-family"),
            REFRESH_TIMELINE_BASED(value = "refresh-timeline-based"),
            REFRESH_FEATURE_FOCUSED(value = "refresh-feature-focused"),
            REFRESH_FEATURE_FOCUSED_TOGGLE(value = "refresh-feature-focused-toggle"),
            PRICE_INCREASE_RETENTION_OFFER(value = "price-increase-retention-offer"),
            PRICE_INCREASE_WINBACK_OFFER(value = "price-increase-winback-offer"),
            /**
             * Kotlin identifiers cannot start with a digit, so "25" is spelled TWO5 in the name.
             * This entry and TWENTY_FIVE_PERCENT_SPECIAL_OFFER hold two different strings, so
             * merging them would change what gets reported.
             */
            TWO5_PERCENT_SPECIAL_OFFER(value = "25-percent-special-offer"),
            TWENTY_FIVE_PERCENT_SPECIAL_OFFER(value = "twenty-five-percent-special-offer"),
            UNIFIED_INDIVIDUAL_FAMILY(value = "unified-individual-family"),
            PICK_YOUR_PLAN_TABLE_FIRST(value = "pick-your-plan-table-first"),
            PLUS_LITE_ANNUAL(value = "plus-lite-annual"),
            PLUS_LITE_TOGGLE(value = "plus-lite-toggle"),
            TESTIMONIALS_NO_AVATAR(value = "testimonials-no-avatar"),
            TESTIMONIALS_FAMILY(value = "testimonials-family"),
            TESTIMONIALS_FAMILY_NO_AVATAR(value = "testimonials-family-no-avatar"),
            AD_FREE(value = "ad-free"),
            TESTIMONIALS(value = "testimonials"),
            WHOLE_FAMILY(value = "whole-family"),
            WHOLE_FAMILY_GREY_ENJOY(value = "whole-family-grey-enjoy"),
            DATA_PRIVACY(value = "data-privacy"),
            BEST_VERSION_EVER(value = "best-version-ever"),
            TWO_X_GRAPHIC(value = "2x-graphic"),
            RELATIONSHIPS(value = "relationships"),
            TIME_SAVING_V1(value = "time-saving-v1"),
            TIME_SAVING_V2(value = "time-saving-v2"),
            TIME_SAVING_V3(value = "time-saving-v3"),
            TIME_SAVING_V4(value = "time-saving-v4"),
            TIME_SAVING_V5(value = "time-saving-v5")
        }

        enum class SubProOfferReferrer(val value: String) {
            PRO_TRIAL_BANNER_HOMESCREEN(value = "pro trial banner homescreen"),
            PRO_TRIAL_BANNER_SETTINGS(value = "pro trial banner settings"),
            PRO_TRIAL_BANNER_PRO_SETTINGS(value = "pro trial banner pro settings"),
            PRO_TRIAL_BANNER_PRO_MANAGER(value = "pro trial banner pro manager"),
            PRO_SETTINGS_UPGRADE_ITEM(value = "pro settings upgrade item")
        }

        enum class SubProOfferVariant(val value: String) {
            /**
             * With a single entry, every event typed with this enum reports "baseline". The same
             * string also appears in SubPlusOfferVariant.BASELINE, but that is a different type.
             */
            BASELINE(value = "baseline")
        }

        // Analytics event definitions, together with the Properties enums those events use.
        /**
         * Each constant's string argument, not its Kotlin name, is what the events below send, as
         * in Rate.BannerOpen's source.value. A constant can be renamed without changing the
         * recorded data. Editing a string changes the value that is recorded.
         */
        enum class SubscriptionExpiredNudgeBannerMessageType(val value: String) {
            UNLIMITED_STORAGE("unlimited storage"),
            SUBSCRIPTION_EXPIRED("subscription expired"),
            FAVE_POLOS("fave polos"),
        }

        /**
         * These are the values for the result of a tap in the test drive begin flow. They are sent
         * as the space-separated strings, for example "no thanks".
         */
        enum class TestDriveBeginTapResult(val value: String) {
            START("start"),
            NO_THANKS("no thanks"),
            LETS_GO("lets go"),
        }

        enum class TestDriveBeginVariant(val value: String) {
            PURCHASE_CANCELLATION("purchase cancellation"),
            SIGNUP_NO_OPT_IN_2024("signup no opt in 2024"),
        }

        enum class TextBackgroundColor(val value: String) {
            BLUE("blue"),
            ORANGE("orange"),
            GREEN("green"),
            PURPLE("purple"),
            BLACK("black"),
        }

        /**
         * These values are camelCase without spaces, unlike the space-separated values in most
         * enums here. Keep the casing exactly as written.
         */
        enum class TileImageSource(val value: String) {
            STORYLINE("storyline"),
            HOME("home"),
            GROUPINFO("groupInfo"),
            BROADCASTINFO("broadcastInfo"),
            BROADCASTCREATE("broadcastCreate"),
        }

        enum class TileType(val value: String) {
            GROUP("group"),
            /**
             * The sent value is "1:1", not the constant's name, so anything matching on the string
             * must use the colon form.
             */
            ONEONE("1:1"),
            TESTBOT("testBot"),
            BROADCAST("broadcast"),
        }

        enum class Toggle(val value: String) {
            ON("on"),
            OFF("off"),
        }

        enum class TranscriptImpressionsState(val value: String) {
            PRE_IMPRESSION_LIMIT("pre impression limit"),
            POST_IMPRESSION_LIMIT("post impression limit"),
        }

        enum class TranscriptReferrer(val value: String) {
            CONVO("convo"),
            CONVO_PREVIEW_SUMMARY("convo preview summary"),
            GLOBAL_TRASH("global trash"),
            STORAGE_HUB_ARCHIVE("storage hub archive"),
            STORAGE_HUB_BOOKMARKS("storage hub bookmarks"),
            STORAGE_HUB_TRASH("storage hub trash"),
            GLOBAL_SEARCH("global search"),
        }

        enum class TranscriptSearchReferrer(val value: String) {
            HOMESCREEN("homescreen"),
        }

        enum class TranscriptSearchResultType(val value: String) {
            LABEL("label"),
            TRANSCRIPT("transcript"),
            SUMMARY("summary"),
            NOTE("note"),
        }

        /**
         * The last constant has no trailing comma. Adding a method body after it would need a
         * semicolon.
         */
        enum class VcodeDeliveryMethod(val value: String) {
            SMS("sms"),
            WHATSAPP("whatsapp")
        }

        enum class WalletPlatform(val value: String) {
            APPLEPAY("applePay"),
            GOOGLEPAY("googlePay")
        }

        enum class XPCohort(val value: String) {
            CONTROL("control"),
            TREATMENT("treatment"),
        }

        /**
         * The values are lowercase "v" plus a number, from "v1" to "v5". A new version needs its
         * own constant, because the strings are fixed here.
         */
        enum class XPVersion(val value: String) {
            V1("v1"),
            V2("v2"),
            V3("v3"),
            V4("v4"),
            V5("v5"),
        }
    }

    /**
     * Each event here is an object because it takes no parameters. The same instance can be logged
     * repeatedly, and each one sends an empty property map.
     */
    object PushPerm {
        object Ask : AnalyticEventV2 {
            /**
             * This is a getter, so each read builds a new AnalyticEvent. Nothing is cached on this
             * singleton between reads.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PUSH PERM",
                    slug = "ASK",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Off : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PUSH PERM",
                    slug = "OFF",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object On : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PUSH PERM",
                    slug = "ON",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    object PushProcess {
        /**
         * The keys "ConversationID" and "MessageID" are capitalised. These exact strings, not the
         * Kotlin parameter names, name the properties of the recorded event.
         */
        class EmojiHighlight(val conversationID: String, val messageID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "PUSH PROCESS",
                    slug = "EMOJI HIGHLIGHT",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "ConversationID" to conversationID,
                        "MessageID" to messageID
                    )
                )
        }
    }

    object Rate {
        /**
         * The enum's value string is sent under "Source", not its constant name.
         */
        class BannerOpen(val source: Properties.RatingPromptSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RATE",
                    slug = "BANNER OPEN",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "Source" to source.value
                    )
                )
        }

        /**
         * The error text is sent unchanged under "Error", even though the event sets personalData
         * to false.
         */
        class BannerOpenError(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RATE",
                    slug = "BANNER OPEN ERROR",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "Error" to error
                    )
                )
        }
    }

    object Record {
        object CameraSwitch : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RECORD",
                    slug = "CAMERA SWITCH",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        /**
         * Duration goes into the map as an Int, not a string, so the value's type reaches the
         * event as passed. Both IDs are sent unchanged.
         */
        class Done(val duration: Int, val conversationID: String, val videoID: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RECORD",
                    slug = "DONE",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf(
                        "Duration" to duration,
                        "ConversationID" to conversationID,
                        "VideoID" to videoID
                    )
                )
        }

        object MicSwitch : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RECORD",
                    slug = "MIC SWITCH",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    object Recouple {
        object Prompt : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RECOUPLE",
                    slug = "PROMPT",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    /**
     * Dismiss, Show and Tap share the category "RETENTION OFFER BANNER" and differ only in action.
     * The category string must match exactly across all three for them to group together.
     */
    object RetentionOfferBanner {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RETENTION OFFER BANNER",
                    slug = "DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RETENTION OFFER BANNER",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Tap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RETENTION OFFER BANNER",
                    slug = "TAP",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    /**
     * RpPhoto and RpVideo use the same action names, SELECT and TAKE. Only the category, "RP
     * PHOTO" or "RP VIDEO", tells their events apart.
     */
    object RpPhoto {
        object Select : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RP PHOTO",
                    slug = "SELECT",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Take : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RP PHOTO",
                    slug = "TAKE",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    object RpVideo {
        object Select : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RP VIDEO",
                    slug = "SELECT",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }

        object Take : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "RP VIDEO",
                    slug = "TAKE",
                    isOneTimeEvent = false,
                    projects = setOf(
                        AnalyticProject.ACTIVATION
                    ),
                    properties = mapOf()
                )
        }
    }

    /**
     * Each nested object groups events under one screen name. Every event in this section sets
     * requiresLocation to false and is tagged with the ACTIVATION project only.
     */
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
                group = "SCRATCHPAD",
                slug = "CLEAR ALL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class Hide(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "HIDE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class KeyboardHide(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "KEYBOARD HIDE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class KeyboardShow(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "KEYBOARD SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SCRATCHPAD",
                slug = "QUICK NOTES FAIL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SCRATCHPAD",
                slug = "QUICK NOTES SUCCESS",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "SummaryCount" to summaryCount
                )
            )
        }
        class QuickNotesTap(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "QUICK NOTES TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class Share(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "SHARE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        /**
         * hasContent goes in as a Boolean, the same way summaryCount goes in as an Int.
         */
        class Show(val conversationID: String, val hasContent: Boolean) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID,
                    "HasContent" to hasContent
                )
            )
        }
        class TextClear(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "TEXT CLEAR",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class TextStart(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "TEXT START",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ConversationID" to conversationID
                )
            )
        }
        class Undo(val conversationID: String) : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SCRATCHPAD",
                slug = "UNDO",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SCRATCHPAD ICON",
                slug = "TAP",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEARCH",
                slug = "SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "referrer" to referrer.value
                )
            )
        }
    }

    // ============================================================================
    // Schema describing all analytics events.
    // ============================================================================
    /**
     * Every event in this group uses the "SEC" category and only the ACTIVATION project. Events
     * without payload are objects with an empty property map. Events with payload are classes whose
     * constructor values fill the map.
     */
    class Sec {
        /**
         * Events under the "SEC" screen name. Events with no data are objects, so one shared
         * instance is reused. Events that take per-call values are classes.
         */
        object AlbumClose : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SEC",
                slug = "ALBUM CLOSE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM LIST SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM OPEN",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM OPTION MENU SELECT",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM OPTION MENU SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM PRIVACY ALL CONTACTS CANCEL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM PRIVACY ALL CONTACTS CONFIRM SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM PRIVACY ALL CONTACTS SELECT",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM PRIVACY ALL CONTACTS SHOW",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM PRIVACY OPEN",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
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
                group = "SEC",
                slug = "ALBUM PRIVACY SELECT CANCEL",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    // NONE
                )
            )
        }

        object AlbumPrivacySelectDone : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SEC",
                slug = "ALBUM PRIVACY SELECT DONE",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    // NONE
                )
            )
        }

        object AlbumPrivacySelectOpen : AnalyticEventV2 {

            override val event get() = AnalyticEvent(
                group = "SEC",
                slug = "ALBUM PRIVACY SELECT OPEN",
                isOneTimeEvent = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    // NONE
                )
            )
        }

        object AlbumRequestSelectDismiss : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so each read builds a new AnalyticEvent instead of
             * reusing one.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "ALBUM REQUEST SELECT DISMISS", false,
                        setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object AlbumRequestSelectShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "ALBUM REQUEST SELECT SHOW", false,
                        setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object FaqOpen : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "FAQ OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object OptionsOpen : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "OPTIONS OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object PhotoImportStart : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "PHOTO IMPORT START", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object ManageHiddenAlbumsDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "MANAGE HIDDEN ALBUMS DISMISS", false,
                        setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object ManageHiddenAlbumsShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "MANAGE HIDDEN ALBUMS SHOW", false,
                        setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        object PinShortcut : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "PIN SHORTCUT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        class CardAdd(
                val sxid: String,
                val textBackgroundColor: Properties.TextBackgroundColor
        ) : AnalyticEventV2 {
            /**
             * Enum-like properties are sent through their value, so the map holds the raw value rather
             * than the wrapper. Map keys are separate string literals, so renaming a Kotlin parameter
             * leaves the reported key unchanged, and editing a key changes what is reported.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "CARD ADD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "Sxid" to sxid,
                        "TextBackgroundColor" to textBackgroundColor.value))
        }

        class AlbumRequestOpen(
                val senderId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "ALBUM REQUEST OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "SenderId" to senderId
                ))
        }

        class AutoSave(
                val enable: Boolean,
                val photoLibraryStatus: String
        ) : AnalyticEventV2 {
            /**
             * Booleans and Ints go into the map as they are, so one property map mixes value types
             * across keys.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "AUTO SAVE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "Enable" to enable,
                        "PhotoLibraryStatus" to photoLibraryStatus
                ))
        }

        class AlbumRequestSend(
                val secondsAlbumRequestReferrer: Properties.SecondsAlbumRequestReferrer,
                val recipientCount: Int,
                val customMessage: Boolean
        ) : AnalyticEventV2 {
            /**
             * RecipientCount is reported exactly as given. Nothing here rejects a zero or negative
             * count.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "ALBUM REQUEST SEND", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "SecondsAlbumRequestReferrer" to secondsAlbumRequestReferrer.value,
                        "RecipientCount" to recipientCount,
                        "CustomMessage" to customMessage
                ))
        }

        class AlbumRequestFollowup(
                val publisherId: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "ALBUM REQUEST FOLLOWUP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "PublisherId" to publisherId
                ))
        }

        class DeleteConfirmSelect(
                val sxid: String,
                val secondsMediaType: Properties.SecondsMediaType,
                val deleteConfirmSelection: Properties.DeleteConfirmSelection
        ) : AnalyticEventV2 {
            /**
             * This event uses the same Sxid and SecondsMediaType keys as DeleteConfirmShow, so a show
             * and a select for one item can be matched on those values.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent("SEC", "DELETE CONFIRM SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                            "Sxid" to sxid,
                            "SecondsMediaType" to secondsMediaType.value,
                            "DeleteConfirmSelection" to deleteConfirmSelection.value
                    ))
        }

        class DeleteConfirmShow(
                val sxid: String,
                val secondsMediaType: Properties.SecondsMediaType
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent("SEC", "DELETE CONFIRM SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                            "Sxid" to sxid,
                            "SecondsMediaType" to secondsMediaType.value
                    ))
        }

        class FabVisibilityToggle(
                val secondsHomeFabVisible: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent("SEC", "FAB VISIBILITY TOGGLE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                            "SecondsHomeFabVisible" to secondsHomeFabVisible
                    ))
        }

        class OptionMenuSelect(
                val sxid: String,
                val secondsMediaType: Properties.SecondsMediaType,
                val secondsOptionMenuSelection: Properties.SecondsOptionMenuSelection
        ) : AnalyticEventV2 {
            /**
             * The keys match OptionMenuShow plus the selection, so a show and its later select for one
             * item share Sxid and SecondsMediaType.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent("SEC", "OPTION MENU SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                            "Sxid" to sxid,
                            "SecondsMediaType" to secondsMediaType.value,
                            "SecondsOptionMenuSelection" to secondsOptionMenuSelection.value
                    ))
        }

        class OptionMenuShow(
                val sxid: String,
                val secondsMediaType: Properties.SecondsMediaType
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent("SEC", "OPTION MENU SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                            "Sxid" to sxid,
                            "SecondsMediaType" to secondsMediaType.value
                    ))
        }

        class PhotoImport(
                val sxid: String,
                val livePhoto: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "PHOTO IMPORT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "Sxid" to sxid,
                        "LivePhoto" to livePhoto
                ))
        }

        class PhotoImportError(
                val livePhoto: Boolean,
                val error: String
        ) : AnalyticEventV2 {
            /**
             * Error is passed through unchanged. An empty string is reported as it is, and no sxid is
             * attached.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "PHOTO IMPORT ERROR", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "LivePhoto" to livePhoto,
                        "Error" to error
                ))
        }

        class PhotoImportLoad(
                val staticPhotoCount: Int,
                val livePhotoCount: Int,
                val screenshotCount: Int
        ) : AnalyticEventV2 {
            /**
             * The three counts are separate fields, and no total is computed here. For example, 3
             * static, 2 live and 1 screenshot are reported as 3, 2 and 1.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "PHOTO IMPORT LOAD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "StaticPhotoCount" to staticPhotoCount,
                        "LivePhotoCount" to livePhotoCount,
                        "ScreenshotCount" to screenshotCount
                ))
        }

        /**
         * `new` is an ordinary identifier in Kotlin, not a keyword, and it is reported under the key
         * "New".
         */
        class Play(
                val sxid: String,
                val publisherId: String,
                val albumOwner: Properties.AlbumOwner,
                val secondsMediaType: Properties.SecondsMediaType,
                val new: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("SEC", "PLAY", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                        "Sxid" to sxid,
                        "PublisherId" to publisherId,
                        "AlbumOwner" to albumOwner.value,
                        "SecondsMediaType" to secondsMediaType.value,
                        "New" to new
                ))
        }

        /**
         * Each event hands AnalyticEvent a category, a name, a flag, a project set and a property
         * map. Renaming a Kotlin class or property changes nothing in that event. Editing one of
         * the strings changes the category, name or key it carries.
         */
        /**
         * Sec is a class, but none of its nested types is inner. Events are therefore built as
         * AnalyticSchema.Sec.Record(...) without any Sec instance.
         */
        object RecordStart : AnalyticEventV2 {
            /**
             * `event` is a getter, so every read builds a new AnalyticEvent from the current
             * fields. Two reads give equal content but are not the same instance.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "RECORD START",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        class Record(
            val sxid: String,
        ) : AnalyticEventV2 {
            /**
             * The cast only widens the inferred Map<String, String> to the Map<String, Any?> the
             * constructor takes. Map is covariant in its value type, so this cast cannot fail at
             * runtime. The same cast appears in every event that carries properties.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "RECORD",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Sxid" to sxid,
                    ) as Map<String, Any?>,
                )
        }

        class RecordError(
            val error: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "RECORD ERROR",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Error" to error,
                    ) as Map<String, Any?>,
                )
        }

        class UploadError(
            val sxid: String,
            val error: String,
            val httpCode: Int,
        ) : AnalyticEventV2 {
            /**
             * `httpCode` is stored as an Int next to two String values. That mix is why the map is
             * widened to Any? values.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "UPLOAD ERROR",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Sxid" to sxid,
                        "Error" to error,
                        "HttpCode" to httpCode,
                    ) as Map<String, Any?>,
                )
        }

        /**
         * Parameterless events are objects, and their empty map means they carry no properties.
         */
        object TapToRecordShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "TAP TO RECORD SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object TapToRecordDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "TAP TO RECORD DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        /**
         * The map stores `secondsRecordTab.value`, not the Properties entry itself. Anything
         * reading these properties sees that value.
         */
        class RecordTabSwitch(
            val secondsRecordTab: Properties.SecondsRecordTab,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "RECORD TAB SWITCH",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SecondsRecordTab" to secondsRecordTab.value,
                    ) as Map<String, Any?>,
                )
        }

        object RedesignShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "REDESIGN SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        class ShareLinkInfoShow(
            val secondsShareLinkInfoReferrer: Properties.SecondsShareLinkInfoReferrer,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "SHARE LINK INFO SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SecondsShareLinkInfoReferrer" to secondsShareLinkInfoReferrer.value,
                    ) as Map<String, Any?>,
                )
        }

        class TabOpen(
            val unwatchedAlbumCount: Int,
            val secondsTabReferrer: Properties.SecondsTabReferrer,
        ) : AnalyticEventV2 {
            /**
             * Both Properties arguments go in through `.value`, while unwatchedAlbumCount is
             * stored as a plain Int.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "TAB OPEN",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "UnwatchedAlbumCount" to unwatchedAlbumCount,
                        "SecondsTabReferrer" to secondsTabReferrer.value,
                    ) as Map<String, Any?>,
                )
        }

        /**
         * The payload is identical to TabOpen's. This event differs only in its name and in
         * passing true as the third argument.
         */
        class Tab1StOpen(
            val unwatchedAlbumCount: Int,
            val secondsTabReferrer: Properties.SecondsTabReferrer,
        ) : AnalyticEventV2 {
            /**
             * The third argument is true here, as it is for TabEnable, TabV4Init, QualifiedCreator
             * and QualifiedParticipant. Every other event in this file passes false.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "TAB 1ST OPEN",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "UnwatchedAlbumCount" to unwatchedAlbumCount,
                        "SecondsTabReferrer" to secondsTabReferrer.value,
                    ) as Map<String, Any?>,
                )
        }

        class TabEnable(
            val secondsEnabled: Boolean,
            val secondsViralSource: Properties.SecondsViralSource,
            val secondsTabReferrer: Properties.SecondsTabReferrer? = null,
            val secondsReferringUser: String? = null,
        ) : AnalyticEventV2 {
            /**
             * The optional arguments default to null, but their keys are always put in the map,
             * holding null values. For example, TabEnable(true, source) gives a four-key map in
             * which SecondsTabReferrer and SecondsReferringUser are both null.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "TAB ENABLE",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SecondsEnabled" to secondsEnabled,
                        "SecondsViralSource" to secondsViralSource.value,
                        "SecondsTabReferrer" to secondsTabReferrer?.value,
                        "SecondsReferringUser" to secondsReferringUser,
                    ) as Map<String, Any?>,
                )
        }

        class TabV4Init(
            val secondsEnabled: Boolean,
            val hasSeconds: Boolean,
            val hasSubscriptions: Boolean,
            val secondsViralSource: Properties.SecondsViralSource? = null,
            val secondsTabReferrer: Properties.SecondsTabReferrer? = null,
        ) : AnalyticEventV2 {
            /**
             * The same rule applies here: all five keys are always present. SecondsViralSource and
             * SecondsTabReferrer hold null unless they are passed.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "TAB V4 INIT",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SecondsEnabled" to secondsEnabled,
                        "HasSeconds" to hasSeconds,
                        "HasSubscriptions" to hasSubscriptions,
                        "SecondsViralSource" to secondsViralSource?.value,
                        "SecondsTabReferrer" to secondsTabReferrer?.value,
                    ) as Map<String, Any?>,
                )
        }

        class QualifiedCreator(val viralSource: String) :
            AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "QUALIFIED CREATOR",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ViralSource" to viralSource,
                    ) as Map<String, Any?>,
                )
        }

        class QualifiedParticipant(val creatorID: String) :
            AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "QUALIFIED PARTICIPANT",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "CreatorID" to creatorID,
                    ) as Map<String, Any?>,
                )
        }

        class PlayError(
            val sxid: String,
            val publisherId: String,
            val albumOwner: Properties.AlbumOwner,
            val secondsMediaType: Properties.SecondsMediaType,
            val new: Boolean,
            val error: String,
        ) : AnalyticEventV2 {
            /**
             * The "New" key is filled from the property `new`. All six keys are required here, and
             * none of them can be null.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC",
                    "PLAY ERROR",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Sxid" to sxid,
                        "PublisherId" to publisherId,
                        "AlbumOwner" to albumOwner.value,
                        "SecondsMediaType" to secondsMediaType.value,
                        "New" to new,
                        "Error" to error,
                    ) as Map<String, Any?>,
                )
        }
    }

    /**
     * Every SecCheck event uses the "SEC CHECK" category, only the ACTIVATION project and a false
     * third argument. UpdateEmail is the only one that carries a property.
     */
    object SecCheck {
        object IntroShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC CHECK",
                    "INTRO SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object IntroCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC CHECK",
                    "INTRO CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object Confirm : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC CHECK",
                    "CONFIRM",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object SettingsBannerShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC CHECK",
                    "SETTINGS BANNER SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object UpdatePhone : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC CHECK",
                    "UPDATE PHONE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        class UpdateEmail(val emailChanged: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SEC CHECK",
                    "UPDATE EMAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "EmailChanged" to emailChanged,
                    ) as Map<String, Any?>,
                )
        }
    }

    /**
     * Events are grouped by their category string: each nested object matches the first argument of
     * its events, and every event here is tagged only with the ACTIVATION project. Changing a
     * category, action or key string starts a separate series in the reported data.
     */
    object SecReply {
        class PoloRecordDone(val sxid: String, val publisherId: String, val videoId: String, val duration: Int) : AnalyticEventV2 {
            /**
             * This is a getter, so each read builds a new AnalyticEvent from the constructor
             * values. Duration is sent as the raw Int, with no unit conversion here.
             */
            override val event get() = AnalyticEvent("SEC REPLY", "POLO RECORD DONE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "Sxid" to sxid,
                    "PublisherId" to publisherId,
                    "VideoId" to videoId,
                    "Duration" to duration
            ))
        }

        /**
         * Error is a free-form string, so its wording decides how failures group when reported.
         */
        class PoloRecordError(val sxid: String, val publisherId: String, val error: String) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC REPLY", "POLO RECORD ERROR", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "Sxid" to sxid,
                    "PublisherId" to publisherId,
                    "Error" to error
            ))
        }

        class PoloRecordStart(val sxid: String, val publisherId: String, val videoId: String) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC REPLY", "POLO RECORD START", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "Sxid" to sxid,
                    "PublisherId" to publisherId,
                    "VideoId" to videoId
            ))
        }

        class PoloShow(val sxid: String, val publisherId: String) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC REPLY", "POLO SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "Sxid" to sxid,
                    "PublisherId" to publisherId
            ))
        }

        /**
         * Only the length and the emoji flag are sent for the reply text; the text itself is never
         * put in the map.
         */
        class Text(
            val sxid: String,
            val secondsMediaType: Properties.SecondsMediaType,
            val publisherId: String,
            val length: Int,
            val containsEmoji: Boolean,
            val secondsTextBeginTrigger: Properties.SecondsTextBeginTrigger
        ) : AnalyticEventV2 {
            /**
             * Typed properties contribute their value field, not the Kotlin object. mapOf keeps
             * insertion order, so the keys reach the event in the order written.
             */
            override val event get() = AnalyticEvent("SEC REPLY", "TEXT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "Sxid" to sxid,
                "SecondsMediaType" to secondsMediaType.value,
                "PublisherId" to publisherId,
                "Length" to length,
                "ContainsEmoji" to containsEmoji,
                "SecondsTextBeginTrigger" to secondsTextBeginTrigger.value
            ))
        }

        class TextBegin(
            val sxid: String,
            val secondsMediaType: Properties.SecondsMediaType,
            val publisherId: String,
            val secondsTextBeginTrigger: Properties.SecondsTextBeginTrigger
        ) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC REPLY", "TEXT BEGIN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "Sxid" to sxid,
                "SecondsMediaType" to secondsMediaType.value,
                "PublisherId" to publisherId,
                "SecondsTextBeginTrigger" to secondsTextBeginTrigger.value
            ))
        }

        class TextError(val sxid: String, val secondsMediaType: Properties.SecondsMediaType, val publisherId: String, val error: String) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC REPLY", "TEXT ERROR", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                    "Sxid" to sxid,
                    "SecondsMediaType" to secondsMediaType.value,
                    "PublisherId" to publisherId,
                    "Error" to error
            ))
        }
    }

    object SecTip {
        class OnboardShow(val secondsOnboardTipLocation: Properties.SecondsOnboardTipLocation) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC TIP", "ONBOARD SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SecondsOnboardTipLocation" to secondsOnboardTipLocation.value
            ))
        }

        class ShareLinkSend(val secondsShareLinkTooltipLocation: Properties.SecondsShareLinkTooltipLocation) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC TIP", "SHARE LINK SEND", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SecondsShareLinkTooltipLocation" to secondsShareLinkTooltipLocation.value
            ))
        }

        class ShareLinkShow(val secondsShareLinkTooltipLocation: Properties.SecondsShareLinkTooltipLocation) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC TIP", "SHARE LINK SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SecondsShareLinkTooltipLocation" to secondsShareLinkTooltipLocation.value
            ))
        }

        class ShareLinkTap(val secondsShareLinkTooltipLocation: Properties.SecondsShareLinkTooltipLocation) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC TIP", "SHARE LINK TAP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SecondsShareLinkTooltipLocation" to secondsShareLinkTooltipLocation.value
            ))
        }
    }

    object SecWelcome {
        class AlbumShow(val secondsWelcomeSource: Properties.SecondsWelcomeSource) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SEC WELCOME", "ALBUM SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SecondsWelcomeSource" to secondsWelcomeSource.value
            ))
        }
    }

    object SelectUsers {
        class Dismiss(val selectUsersReferrer: Properties.SelectUsersReferrer) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SELECT USERS", "DISMISS", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SelectUsersReferrer" to selectUsersReferrer.value
            ))
        }

        /**
         * SelectedCount is reported exactly as passed, so a zero count still produces a FINISH
         * event.
         */
        class Finish(val selectedCount: Int, val selectUsersReferrer: Properties.SelectUsersReferrer) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SELECT USERS", "FINISH", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SelectedCount" to selectedCount,
                "SelectUsersReferrer" to selectUsersReferrer.value
            ))
        }

        object InviteLinkTap : AnalyticEventV2 {
            /**
             * This is an object because the event has no parameters, so one shared instance serves
             * every send, and its empty map adds no properties.
             */
            override val event get() = AnalyticEvent("SELECT USERS", "INVITE LINK TAP", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        /**
         * The section title is sent as given, so two sections with the same title cannot be told
         * apart in the data.
         */
        class SelectAllTap(val sectionTitle: String) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SELECT USERS", "SELECT ALL TAP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SectionTitle" to sectionTitle
            ))
        }

        class Show(val selectUsersReferrer: Properties.SelectUsersReferrer) : AnalyticEventV2 {
            override val event get() = AnalyticEvent("SELECT USERS", "SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
                "SelectUsersReferrer" to selectUsersReferrer.value
            ))
        }
    }

    /**
     * The first AnalyticEvent argument is shared within each group: "SF" under Sf, "SETTINGS" under
     * Settings, "SETTINGS APP" under SettingsApp. Every event here is tagged with the ACTIVATION
     * project alone.
     */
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

    /**
     * Each event is identified by a category string and an action string, such as "SHARE DIRECT"
     * with "DONE". These literals and the property key strings are what get recorded, so renaming a
     * Kotlin class changes nothing reported, while editing a literal does.
     */
    /**
     * The four ShareDirect events share one category and one property key, and differ only in
     * their action string.
     */
    object ShareDirect {

        /**
         * Typed properties are recorded through their value, not the object itself. The same
         * applies to every Properties argument in this class.
         */
        class Done(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            /**
             * This getter has no backing field, so every read builds a new AnalyticEvent from the
             * constructor value.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "DONE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }

        class Cancel(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }

        class Fail(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }

        class Send(val shareDirectDestination: Properties.ShareDirectDestination) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE DIRECT",
                    "SEND",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareDirectDestination" to shareDirectDestination.value),
                )
        }
    }

    object ShareLink {

        /**
         * shareLinkShareMethod defaults to null, so callers may omit it. The other three arguments
         * are required.
         */
        class Redeem(
            val shareLinkToken: String,
            val shareUserId: String,
            val shareLinkChannel: Properties.ShareLinkChannel,
            val shareLinkShareMethod: String? = null,
        ) : AnalyticEventV2 {
            /**
             * The map always contains the "ShareLinkShareMethod" key. When shareLinkShareMethod
             * keeps its null default, the key is still present with a null value rather than being
             * left out.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK",
                    "REDEEM",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareLinkToken" to shareLinkToken, "ShareLinkShareMethod" to shareLinkShareMethod, "ShareUserId" to shareUserId, "ShareLinkChannel" to shareLinkChannel.value),
                )
        }

        /**
         * As in Redeem, the share method key is included even when it is null. A failed redeem
         * records only the token and method, with no user ID or channel.
         */
        class RedeemFail(val shareLinkToken: String, val shareLinkShareMethod: String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK",
                    "REDEEM FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareLinkToken" to shareLinkToken, "ShareLinkShareMethod" to shareLinkShareMethod),
                )
        }
    }

    object ShareLinkAction {

        class Tap(val shareLinkAction: Properties.ShareLinkAction, val source: Properties.ShareLinkSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK ACTION",
                    "TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareLinkAction" to shareLinkAction.value, "Source" to source.value),
                )
        }
    }

    object ShareLinkQrCode {

        /**
         * Events without properties are objects, so one instance is reused for every send. Their
         * property maps are always empty.
         */
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object Reset : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "RESET",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object ResetCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "RESET CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object ResetConfirm : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "RESET CONFIRM",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }

        object Share : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE LINK QR CODE",
                    "SHARE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap(),
                )
        }
    }

    object ShareSheet {

        class Show(val shareSheetSource: Properties.ShareSheetSource, val shareSheetAttachment: Properties.ShareSheetAttachment) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE SHEET",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareSheetSource" to shareSheetSource.value, "ShareSheetAttachment" to shareSheetAttachment.value),
                )
        }

        /**
         * "Type" records the chosen option. The other two keys and values are the same as in Show
         * and Cancel for the same source and attachment.
         */
        class Select(val shareSheetSource: Properties.ShareSheetSource, val shareSheetAttachment: Properties.ShareSheetAttachment, val type: Properties.ShareSheetOption) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE SHEET",
                    "SELECT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareSheetSource" to shareSheetSource.value, "ShareSheetAttachment" to shareSheetAttachment.value, "Type" to type.value),
                )
        }

        class Cancel(val shareSheetSource: Properties.ShareSheetSource, val shareSheetAttachment: Properties.ShareSheetAttachment) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SHARE SHEET",
                    "CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("ShareSheetSource" to shareSheetSource.value, "ShareSheetAttachment" to shareSheetAttachment.value),
                )
        }
    }

    /**
     * Every event in this class, including this one, is tagged with the ACTIVATION project only.
     */
    object SocialHealth {

        class Open(val landingPageReferrer: Properties.LandingPageReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "SOCIAL HEALTH",
                    "OPEN",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf("LandingPageReferrer" to landingPageReferrer.value),
                )
        }
    }

        // Analytics event definitions for the storage hub screens and the storage hub archive GDA
        // section.
    
        /*
        ** StHub analytics events
        */
        
        
    object StHub {
    
        object Show : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read instead of storing one.
             * Parameterless events are objects because they have no per-instance values.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        class Download(val poloCount:Int,val downloadReferrer:Properties.StorageHubPageReferrer) : AnalyticEventV2 {
            /**
             * Properties types are sent as their value, not as the object itself. Map keys are
             * fixed strings, so renaming a Kotlin parameter does not rename the key that is sent.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "DOWNLOAD", false, setOf(AnalyticProject.ACTIVATION), mapOf("PoloCount" to poloCount, "DownloadReferrer" to downloadReferrer.value, ))
        }
        
        class DownloadComplete(val poloCount:Int,val deviceStorageError:Boolean,val downloadReferrer:Properties.StorageHubPageReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "DOWNLOAD COMPLETE", false, setOf(AnalyticProject.ACTIVATION), mapOf("PoloCount" to poloCount, "DeviceStorageError" to deviceStorageError, "DownloadReferrer" to downloadReferrer.value, ))
        }
        
        class DownloadError(val reason:Properties.DownloadErrorReason,val downloadReferrer:Properties.StorageHubPageReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "DOWNLOAD ERROR", false, setOf(AnalyticProject.ACTIVATION), mapOf("Reason" to reason.value, "DownloadReferrer" to downloadReferrer.value, ))
        }

        /**
         * The three mark parameters default to null, but their keys are still put in the map with
         * a null value rather than left out, so every ArchiveShow event carries all six keys.
         * TrashCount comes last in the map even though it is the third parameter, because mapOf
         * keeps insertion order.
         */
        class ArchiveShow(val stHubReferrer:Properties.StorageHubArchiveShowReferrer,val conversationId:String,val trashCount:Int,val archiveMark:String? = null,val trashMark:String? = null,val removedMark:String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf("StHubReferrer" to stHubReferrer.value, "ConversationId" to conversationId, "ArchiveMark" to archiveMark, "TrashMark" to trashMark, "RemovedMark" to removedMark, "TrashCount" to trashCount, ))
        }
        
        class ArchiveFilterSelect(val option:Properties.StorageHubFilterOption) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE FILTER SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf("Option" to option.value, ))
        }

        object ArchiveShare : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE SHARE", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        object ArchiveReport : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE REPORT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        class ArchiveMultiselectEnter(val longPress:Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE MULTISELECT ENTER", false, setOf(AnalyticProject.ACTIVATION), mapOf("LongPress" to longPress, ))
        }
        
        object ArchiveMultiselectExit : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE MULTISELECT EXIT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        class BookmarksFilterSelect(val option:Properties.StorageHubFilterOption) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS FILTER SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf("Option" to option.value, ))
        }
        
        object BookmarksShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        object BookmarksShare : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS SHARE", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        object BookmarksReport : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS REPORT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        class BookmarksMultiselectEnter(val longPress:Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS MULTISELECT ENTER", false, setOf(AnalyticProject.ACTIVATION), mapOf("LongPress" to longPress, ))
        }
        
        object BookmarksMultiselectExit : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS MULTISELECT EXIT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        /**
         * Here ArchiveMark is a Long, while ArchiveShow sends a String or null under the same key
         * name. Changing either type changes the value type recorded for that key.
         */
        class StorylineMarkOverride(val conversationId:String,val poloCount:Int,val archiveMark:Long,val storylineMark:Long) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "STORYLINE MARK OVERRIDE", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, "PoloCount" to poloCount, "ArchiveMark" to archiveMark, "StorylineMark" to storylineMark, ))
        }
        
        /**
         * Expected and Actual are passed through as given, and nothing here checks that they
         * differ.
         */
        class LoadMismatch(val reason:Properties.StorageHubLoadMismatchReason,val expected:Long,val actual:Long) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "LOAD MISMATCH", false, setOf(AnalyticProject.ACTIVATION), mapOf("Reason" to reason.value, "Expected" to expected, "Actual" to actual, ))
        }

        class InfoShow(val infoSource:Properties.StorageHubInfoSource) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "INFO SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf("InfoSource" to infoSource.value, ))
        }
    }
        
    
        /*
        ** StorageHubArchiveGDA analytics events
        */
        
    object StHubArchiveGda {
    
        class SectionAppend(val conversationId:String,val state:Properties.StorageHubGDAState) : AnalyticEventV2 {
            /**
             * These events use their own "ST HUB ARCHIVE GDA" category instead of "ST HUB", but
             * they share the ACTIVATION project.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB ARCHIVE GDA", "SECTION APPEND", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, "State" to state.value, ))
        }
        
        class ThawRequest(val conversationId:String) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB ARCHIVE GDA", "THAW REQUEST", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, ))
        }
        
        class ThawFail(val conversationId:String,val message:String) : AnalyticEventV2 {
            /**
             * message goes into the map unchanged, with no length limit applied here.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB ARCHIVE GDA", "THAW FAIL", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, "Message" to message, ))
        }
    }

    /**
     * Android's Analytic Event classes are structured by screen + interaction.
     *
     * Each screen's events have their own nested object, with a name that matches the screen
     * itself. Nested classes inside it represent the screen/event pairs, and each one builds its
     * AnalyticEvent from its own fields.
     *
     * See AnalyticEventV2 for more details.
     */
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

    /**
     * The nested names are uppercase-free abbreviations and run-together words such as SubAutorenew
     * and StorylineStHub, so the IDE's naming and spelling checks are silenced for the whole
     * schema.
     */
    // ------------------------------------------------------------------------
    // EVENTS
    // ------------------------------------------------------------------------

    object StorageEvergreen {

        class TakeoverDismiss(
            val storageCampaign: Properties.StorageCampaign
        ) : AnalyticEventV2 {

            /**
             * Each call builds a new AnalyticEvent. The first two strings are the category and
             * action as sent, and every event in this object must use the same category text. The
             * map keys are the property names as sent, so renaming the Kotlin parameter leaves the
             * logged data unchanged, but editing a key string changes it.
             */
            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORAGE EVERGREEN",
                    "TAKEOVER DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "StorageCampaign" to storageCampaign.value
                    )
                )
            }
        }

        class TakeoverShow(
            val takeoverReferrer: Properties.StorageAnnouncementTakeoverReferrer,
            val storageCampaign: Properties.StorageCampaign,
            val storageAnnounceYearMonth: String
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORAGE EVERGREEN",
                    "TAKEOVER SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TakeoverReferrer" to takeoverReferrer.value,
                        "StorageCampaign" to storageCampaign.value,
                        "StorageAnnounceYearMonth" to storageAnnounceYearMonth
                    )
                )
            }
        }

        class TooltipShow(
            val nextTrashRemovedMark: String
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORAGE EVERGREEN",
                    "TOOLTIP SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "NextTrashRemovedMark" to nextTrashRemovedMark
                    )
                )
            }
        }
    }

    object StorageGlobalTrash {

        class Load(
            val nextTrashRemovalMark: String
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORAGE GLOBAL TRASH",
                    "LOAD",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "NextTrashRemovalMark" to nextTrashRemovalMark
                    )
                )
            }
        }

        /**
         * Expected and Actual are put in the map as Long, not as strings, so this map mixes value
         * types.
         */
        class LoadMismatch(
            val reason: Properties.GlobalTrashLoadMismatchReason,
            val expected: Long,
            val actual: Long
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORAGE GLOBAL TRASH",
                    "LOAD MISMATCH",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Reason" to reason.value,
                        "Expected" to expected,
                        "Actual" to actual
                    )
                )
            }
        }

        class Show(
            val referrer: Properties.GlobalTrashScreenReferrer
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORAGE GLOBAL TRASH",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value
                    )
                )
            }
        }
    }

    object StorageGtmCampaign {

        class Enable(
            val eligibleForStorageGTM: Boolean
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                // This is the only event in the schema that passes true as the third argument.
                // Every other event passes false.
                return AnalyticEvent(
                    "STORAGE GTM CAMPAIGN",
                    "ENABLE",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "EligibleForStorageGTM" to eligibleForStorageGTM
                    )
                )
            }
        }
    }

    object StorylinePolo {

        class ReplyCellPlay(
            val messageId: String
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORYLINE POLO",
                    "REPLY CELL PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "MessageId" to messageId
                    )
                )
            }
        }

        class ReplyCellSourcePlay(
            val messageId: String
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORYLINE POLO",
                    "REPLY CELL SOURCE PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "MessageId" to messageId
                    )
                )
            }
        }

        class ReplyCellSourcePlaybackFail(
            val reason: Properties.ReplySourcePlaybackFailReason
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORYLINE POLO",
                    "REPLY CELL SOURCE PLAYBACK FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Reason" to reason.value
                    )
                )
            }
        }
    }

    object StorylineStHub {

        /**
         * Events with no properties are singletons with an empty map, because there is no
         * per-instance data to carry. Giving one a property means turning it into a class.
         */
        object DiscoveryShow : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "STORYLINE ST HUB",
                    "DISCOVERY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }
    }

    object SubAutorenew {

        class Show(
            val referrer: Properties.AutoRenewReferrer,
            val variant: Properties.AutoRenewVariant
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB AUTORENEW",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value,
                        "Variant" to variant.value
                    )
                )
            }
        }
    }

    object SubBilling {

        object ContactShow : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB BILLING",
                    "CONTACT SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object ContactTap : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB BILLING",
                    "CONTACT TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        /**
         * RetryShow and RetryTap take the same variant type, so a show and a later tap can carry
         * matching Variant values.
         */
        class RetryShow(
            val variant: Properties.SubBillingRetryVariant
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB BILLING",
                    "RETRY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant.value
                    )
                )
            }
        }

        class RetryTap(
            val variant: Properties.SubBillingRetryVariant
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB BILLING",
                    "RETRY TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant.value
                    )
                )
            }
        }

        object VerifyShow : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB BILLING",
                    "VERIFY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object VerifyTap : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB BILLING",
                    "VERIFY TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }
    }

    object SubCongratsTakeover {

        object Dismiss : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB CONGRATS TAKEOVER",
                    "DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        class Show(
            val subTakeoverVariant: Properties.SubCongratsTakeoverVariant
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB CONGRATS TAKEOVER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SubTakeoverVariant" to subTakeoverVariant.value
                    )
                )
            }
        }
    }

    /**
     * Namespace for event classes only; it holds no state of its own.
     */
    /**
     * Every event in this class uses the name "SUB PLUS" and the ACTIVATION project, so only the
     * category string tells them apart. A new event class needs its own category string.
     */
    @StabilityInferred(parameters = 1)
    class SubPlus {

        /**
         * PromoId is passed through as given. An empty string is still sent as the property value.
         */
        class DiscountNoSig(
            val promoId: String
        ) : AnalyticEventV2 {

            override val event: AnalyticEvent get() {
                return AnalyticEvent(
                    "SUB PLUS",
                    "DISCOUNT NO SIG",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "PromoId" to promoId
                    )
                )
            }
        }

        /**
         * FamilyOffer shares the FreeTrialVariantShown, MinsSincePlusIntro, PromoId and
         * PromoOfferedPrice keys with OfferShow. Keep the spelling identical in both so the same
         * property carries the same key.
         */
        @StabilityInferred(parameters = 1)
        class FamilyOffer(
            val referrer: Properties.SubPlusOfferReferrer,
            val freeTrialVariantShown: Boolean,
            val variant: Properties.SubPlusOfferVariant? = null,
            val minsSincePlusIntro: Int? = null,
            val promoId: String? = null,
            val promoOfferedPrice: String? = null,
        ) : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read, so the event always reflects
             * the current field values and nothing is cached. Nullable fields are not dropped:
             * they stay in the map as keys with null values.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "FAMILY OFFER",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "MinsSincePlusIntro" to minsSincePlusIntro,
                                "FreeTrialVariantShown" to freeTrialVariantShown,
                                "PromoId" to promoId,
                                "PromoOfferedPrice" to promoOfferedPrice,
                            ),
                    )
        }

        /**
         * Carries only the referrer's value.
         */
        @StabilityInferred(parameters = 1)
        class OfferCodeOpen(
            val referrer: Properties.SubPlusOfferReferrer,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "OFFER CODE OPEN",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                            ),
                    )
        }

        /**
         * hasTransaction is a required Boolean, so it is sent on every OfferCodeReturn event.
         */
        @StabilityInferred(parameters = 1)
        class OfferCodeReturn(
            val referrer: Properties.SubPlusOfferReferrer,
            val hasTransaction: Boolean,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "OFFER CODE RETURN",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "HasTransaction" to hasTransaction,
                            ),
                    )
        }

        /**
         * Unlike the other offer events, this one has no referrer. discountShown is sent exactly
         * as given.
         */
        @StabilityInferred(parameters = 1)
        class OfferDiscountLoad(
            val discountShown: String,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "OFFER DISCOUNT LOAD",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties = mapOf("DiscountShown" to discountShown),
                    )
        }

        /**
         * ScrolledPercentage and UpsellViewDurationSec are passed through unchecked. No range or
         * sign is enforced here, and a null scrolled value is sent as null rather than false.
         */
        @StabilityInferred(parameters = 1)
        class OfferDismiss(
            val referrer: Properties.SubPlusOfferReferrer,
            val dismissalMethod: Properties.SubPlusOfferDismissalMethod,
            val variant: Properties.SubPlusOfferVariant? = null,
            val promoId: String? = null,
            val promoOfferedPrice: String? = null,
            val scrolled: Boolean? = null,
            val scrolledPercentage: Int? = null,
            val upsellViewDurationSec: Int? = null,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "OFFER DISMISS",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "DismissalMethod" to dismissalMethod.value,
                                "PromoId" to promoId,
                                "PromoOfferedPrice" to promoOfferedPrice,
                                "Scrolled" to scrolled,
                                "ScrolledPercentage" to scrolledPercentage,
                                "UpsellViewDurationSec" to upsellViewDurationSec,
                            ),
                    )
        }

        /**
         * affordance is required. selectedTerm and variant may be null, and a null one appears in
         * the map as a null value.
         */
        @StabilityInferred(parameters = 1)
        class OfferPlanInteract(
            val referrer: Properties.SubPlusOfferReferrer,
            val affordance: Properties.SubPlusOfferAffordance,
            val variant: Properties.SubPlusOfferVariant? = null,
            val selectedTerm: Properties.SubPlusOfferSelectedTerm? = null,
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "OFFER PLAN INTERACT",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "Affordance" to affordance.value,
                                "SelectedTerm" to selectedTerm?.value,
                            ),
                    )
        }

        @StabilityInferred(parameters = 0)
        class OfferPriceShow(
            val referrer: Properties.SubPlusOfferReferrer,
            val offeredPrices: List<String>,
            val variant: Properties.SubPlusOfferVariant? = null,
        ) : AnalyticEventV2 {
            /**
             * "OfferedPrices" holds the list itself rather than a joined string, so its value type
             * differs from every other property in this file. An empty list still puts the key in
             * the map.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "OFFER PRICE SHOW",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "OfferedPrices" to offeredPrices,
                            ),
                    )
        }

        /**
         * The day gaps and L7 counts are required Ints with no bounds check. Callers must supply
         * them already computed, since nothing here derives or clamps them.
         */
        @StabilityInferred(parameters = 1)
        class OfferShow(
            val referrer: Properties.SubPlusOfferReferrer,
            val purchaseButtonText: String,
            val daysSinceLastShow: Int,
            val daysSinceLastTakeoverShow: Int,
            val daysSinceLastAppOpen: Int,
            val minutesPlayed1on1L7: Int,
            val minutesRecorded1on1L7: Int,
            val minutesRecordedGroupsL7: Int,
            val invitesSentL7: Int,
            val minutesPlayedGroupsL7: Int,
            val freeTrialVariantShown: Boolean,
            val didAuthInCurrentSession: Boolean,
            val variant: Properties.SubPlusOfferVariant? = null,
            val minsSincePlusIntro: Int? = null,
            val promoId: String? = null,
            val promoOfferedPrice: String? = null,
        ) : AnalyticEventV2 {
            /**
             * Keys come out in the order they are written in mapOf, not in constructor order. The
             * keys are fixed string literals, so renaming a Kotlin property does not change the
             * name that is reported.
             */
            override val event: AnalyticEvent
                get() =
                    AnalyticEvent(
                        group = "SUB PLUS",
                        slug = "OFFER SHOW",
                        isOneTimeEvent = false,
                        projects = setOf(AnalyticProject.ACTIVATION),
                        properties =
                            mapOf(
                                "Referrer" to referrer.value,
                                "Variant" to variant?.value,
                                "PurchaseButtonText" to purchaseButtonText,
                                "MinsSincePlusIntro" to minsSincePlusIntro,
                                "DaysSinceLastShow" to daysSinceLastShow,
                                "DaysSinceLastTakeoverShow" to daysSinceLastTakeoverShow,
                                "DaysSinceLastAppOpen" to daysSinceLastAppOpen,
                                "MinutesPlayed1on1L7" to minutesPlayed1on1L7,
                                "MinutesRecorded1on1L7" to minutesRecorded1on1L7,
                                "MinutesRecordedGroupsL7" to minutesRecordedGroupsL7,
                                "InvitesSentL7" to invitesSentL7,
                                "MinutesPlayedGroupsL7" to minutesPlayedGroupsL7,
                                "FreeTrialVariantShown" to freeTrialVariantShown,
                                "DidAuthInCurrentSession" to didAuthInCurrentSession,
                                "PromoId" to promoId,
                                "PromoOfferedPrice" to promoOfferedPrice,
                            ),
                    )
        }

        /**
         * Each nested object groups events under one shared name string, and the action string
         * identifies the event within that group. Every event here lists only the ACTIVATION
         * project.
         */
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
                    group = "SUB PLUS",
                    slug = "PICK PLAN",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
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
                    group = "SUB PLUS",
                    slug = "PAUSE UPSELL SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("Referrer" to referrer.value, "PauseUpsellMessage" to pauseUpsellMessage.value)
                )
        }

        class PauseUpsellTap(
            val referrer: Properties.SubPlusOfferReferrer,
            val pauseUpsellMessage: Properties.PauseUpsellMessage
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "SUB PLUS",
                    slug = "PAUSE UPSELL TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("Referrer" to referrer.value, "PauseUpsellMessage" to pauseUpsellMessage.value)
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
                    group = "SUB POST EXPIRED",
                    slug = "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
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
                    group = "SUB POST EXPIRED BANNER",
                    slug = "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("Variant" to variant?.value, "IsSequence" to isSequence)
                )
        }

        class Tap(
            val variant: Properties.SubscriptionExpiredNudgeBannerMessageType? = null,
            val isSequence: Boolean? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "SUB POST EXPIRED BANNER",
                    slug = "TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("Variant" to variant?.value, "IsSequence" to isSequence)
                )
        }

        class Close(
            val variant: Properties.SubscriptionExpiredNudgeBannerMessageType? = null,
            val isSequence: Boolean? = null
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "SUB POST EXPIRED BANNER",
                    slug = "CLOSE",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("Variant" to variant?.value, "IsSequence" to isSequence)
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
                    group = "SUB PRO OFFER",
                    slug = "DISMISS",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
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
                    group = "SUB PRO OFFER",
                    slug = "SHOW",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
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
                    group = "SUB PRO OFFER",
                    slug = "BUY START",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("ProOfferReferrer" to proOfferReferrer.value, "Variant" to variant.value)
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
                    group = "SUB PRO OFFER",
                    slug = "FAIL",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("ProOfferReferrer" to proOfferReferrer.value, "Variant" to variant.value, "Error" to error)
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
                    group = "SUB PRO OFFER",
                    slug = "START FAIL",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf("ProOfferReferrer" to proOfferReferrer.value, "Variant" to variant.value, "Error" to error)
                )
        }

        /**
         * This is a singleton with no properties, so customProperties is always empty. Every
         * access still creates a new AnalyticEvent.
         */
        object TermsTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "SUB PRO OFFER",
                    slug = "TERMS TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap()
                )
        }

        object PrivacyTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "SUB PRO OFFER",
                    slug = "PRIVACY TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap()
                )
        }

        object FeaturesTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "SUB PRO OFFER",
                    slug = "FEATURES TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap()
                )
        }

        object FaqTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "SUB PRO OFFER",
                    slug = "FAQ TAP",
                    false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap()
                )
        }
    }

    /**
     * Namespace for event definitions. Every event here reports revenue = false under the
     * ACTIVATION project only. The name and subject strings together identify each event, so
     * editing either one changes how the event is recorded.
     */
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
                    group = "SUGGESTED TAB",
                    slug = "OPEN",
                    isOneTimeEvent = false,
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
                    group = "TEST DRIVE",
                    slug = "BEGIN TAP",
                    isOneTimeEvent = false,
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
                    group = "TEST DRIVE",
                    slug = "BEGIN SHOW",
                    isOneTimeEvent = false,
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
                    group = "TEST DRIVE",
                    slug = "REDEEM FAIL",
                    isOneTimeEvent = false,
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
                    group = "TEST DRIVE",
                    slug = "DONE SHOW",
                    isOneTimeEvent = false,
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
                    group = "TIER",
                    slug = "CHANGE",
                    isOneTimeEvent = false,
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
                    group = "TILE MENU",
                    slug = "OPEN",
                    isOneTimeEvent = false,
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
                    group = "TILE MENU",
                    slug = "TAP",
                    isOneTimeEvent = false,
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
                    group = "TILE SWIPE MENU",
                    slug = "OPEN",
                    isOneTimeEvent = false,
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
                    group = "TILE SWIPE MENU",
                    slug = "TAP",
                    isOneTimeEvent = false,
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
                    group = "TRANSCRIPT",
                    slug = "LEARN MORE TAP",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object ShareTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPT",
                    slug = "SHARE TAP",
                    isOneTimeEvent = false,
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
                    group = "TRANSCRIPT",
                    slug = "PAYWALL RESET",
                    isOneTimeEvent = false,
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
                    group = "TRANSCRIPT ANNOUNCE BANNER",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPT ANNOUNCE BANNER",
                    slug = "DISMISS",
                    isOneTimeEvent = false,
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
                    group = "TOOLTIP",
                    slug = "TAP TO RECORD SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object TapToRecordDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TOOLTIP",
                    slug = "TAP TO RECORD DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object FirstPoloShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TOOLTIP",
                    slug = "FIRST POLO SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }

        object FirstPoloDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TOOLTIP",
                    slug = "FIRST POLO DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = emptyMap(),
                )
        }
    }

    /**
     * Each event is identified by its name plus its operation, so editing either string reports it
     * as a different event. Every event here is sent with internal = false and is tagged only with
     * the ACTIVATION project.
     */
    object TranscriptsSearch {
        class FilterChipTap(
            val searchResultType: Properties.TranscriptSearchResultType
        ) : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so each read builds a new AnalyticEvent from
             * the current properties. The result type is reported through its value field, so the
             * recorded "SearchResultType" follows that field rather than the Kotlin constant name.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "FILTER CHIP TAP",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("SearchResultType" to (searchResultType.value))
                )
        }

        /**
         * Events with no data are singletons with an empty property map. Events with data are
         * classes, so each instance keeps its own values.
         */
        object QueryBegin : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "QUERY BEGIN",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        class QueryEnd(
            val labelSearchResultsCount: Int,
            val summariesSearchResultsCount: Int,
            val transcriptsSearchResultsCount: Int,
            val notesSearchResultsCount: Int
        ) : AnalyticEventV2 {
            /**
             * The four counts go under separate keys and no total is sent, so any total has to be
             * summed from them. The counts are not range-checked, and a zero or negative value is
             * sent unchanged.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "QUERY END",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "LabelSearchResultsCount" to labelSearchResultsCount,
                        "SummariesSearchResultsCount" to summariesSearchResultsCount,
                        "TranscriptsSearchResultsCount" to transcriptsSearchResultsCount,
                        "NotesSearchResultsCount" to notesSearchResultsCount
                    )
                )
        }

        /**
         * This event sends no counts. Per-type result counts are only reported by QueryEnd.
         */
        object ResultsEmptyShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "RESULTS EMPTY SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        class ResultsShow(
            val messagesShown: Int
        ) : AnalyticEventV2 {
            /**
             * MessagesShown is the value passed at construction, with no check against the counts
             * in QueryEnd.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "RESULTS SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("MessagesShown" to messagesShown)
                )
        }

        /**
         * MessageId is sent exactly as given, and an empty string is not filtered out.
         */
        class ResultsTap(
            val messageId: String,
            val searchResultType: Properties.TranscriptSearchResultType
        ) : AnalyticEventV2 {
            /**
             * FilterChipTap, ResultsTap and ViewAllSectionTap use the same "SearchResultType" key,
             * so they can be compared on that property.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "RESULTS TAP",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "MessageId" to messageId,
                        "SearchResultType" to (searchResultType.value)
                    )
                )
        }

        class Show(
            val transcriptSearchReferrer: Properties.TranscriptSearchReferrer
        ) : AnalyticEventV2 {
            /**
             * The referrer is reported through its value field, like the result type above.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("TranscriptSearchReferrer" to (transcriptSearchReferrer.value))
                )
        }

        class ViewAllSectionTap(
            val searchResultType: Properties.TranscriptSearchResultType
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "TRANSCRIPTS SEARCH",
                    slug = "VIEW ALL SECTION TAP",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("SearchResultType" to (searchResultType.value))
                )
        }

    }

    object UnlimitedStorageBanner {
        object Close : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "UNLIMITED STORAGE BANNER",
                    slug = "CLOSE",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "UNLIMITED STORAGE BANNER",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    /**
     * Cancel, Ok and Show send the same two flags under the same keys, so the three outcomes line
     * up on them. The flags are independent, and nothing here requires isGroup to be true when
     * isFamilyGroup is.
     */
    object VideoInvitePrompt {
        class Cancel(
            val isGroup: Boolean,
            val isFamilyGroup: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "VIDEO INVITE PROMPT",
                    slug = "CANCEL",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "IsGroup" to isGroup,
                        "IsFamilyGroup" to isFamilyGroup
                    )
                )
        }

        class Ok(
            val isGroup: Boolean,
            val isFamilyGroup: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "VIDEO INVITE PROMPT",
                    slug = "OK",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "IsGroup" to isGroup,
                        "IsFamilyGroup" to isFamilyGroup
                    )
                )
        }

        class Show(
            val isGroup: Boolean,
            val isFamilyGroup: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "VIDEO INVITE PROMPT",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "IsGroup" to isGroup,
                        "IsFamilyGroup" to isFamilyGroup
                    )
                )
        }

    }

    /**
     * Pp and Tos share the name "VIEW" and differ only by operation, so the operation string is
     * what tells them apart.
     */
    object View {
        object Pp : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "VIEW",
                    slug = "PP",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Tos : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "VIEW",
                    slug = "TOS",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    object WelcomeToMarcoPoloPlus {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WELCOME TO MARCO POLO PLUS",
                    slug = "DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WELCOME TO MARCO POLO PLUS",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    object WhatsNew {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WHATS NEW",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    /**
     * Connect and Show both report ContactsCount as passed at construction, with no range check.
     * Skip, SkipDialogOk and SkipDialogSkip carry no properties.
     */
    object WhoBroughtYou {
        class Connect(
            val contactsCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WHO BROUGHT YOU",
                    slug = "CONNECT",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("ContactsCount" to contactsCount)
                )
        }

        class Show(
            val contactsCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WHO BROUGHT YOU",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("ContactsCount" to contactsCount)
                )
        }

        object Skip : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WHO BROUGHT YOU",
                    slug = "SKIP",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        /**
         * This operation string and the one in SkipDialogSkip share the "SKIP DIALOG" prefix, but
         * each full string is a separate event.
         */
        object SkipDialogOk : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WHO BROUGHT YOU",
                    slug = "SKIP DIALOG OK",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object SkipDialogSkip : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WHO BROUGHT YOU",
                    slug = "SKIP DIALOG SKIP",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    /**
     * Dismiss, Show and Tap carry no properties, so only the operation tells them apart.
     */
    object WinbackOfferBanner {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WINBACK OFFER BANNER",
                    slug = "DISMISS",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WINBACK OFFER BANNER",
                    slug = "SHOW",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Tap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    group = "WINBACK OFFER BANNER",
                    slug = "TAP",
                    isOneTimeEvent = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

}
