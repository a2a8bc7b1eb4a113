package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Names here follow the event keys rather than Kotlin style. For example, the key
 * "CCButtonEnabled" gives the property cCButtonEnabled, and several nested types reuse names like
 * Show or Cancel; these suppressions keep lint from flagging them.
 */
@Suppress("ClassNaming", "ClassName", "ClassOrdering", "ObjectPropertyNaming")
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
                    category = "ACCESSIBILITY CC BUTTON",
                    action = "TOGGLE",
                    false,
                    properties = mapOf(
                        "CCButtonEnabled" to cCButtonEnabled
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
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
                    category = "ACT CENTER",
                    action = "ACTION ITEMS SHARE",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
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
                    category = "ACT CENTER",
                    action = "ACTION ITEMS SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "ActionItemsPageReferrer" to actionItemsPageReferrer.value,
                        "NewItems" to newItems
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * NewItems is an Int with no range check, so zero or negative counts pass through
         * unchanged.
         */
        class AllPolosShow(val conversationId: String, val newItems: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "ALL POLOS SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "NewItems" to newItems
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class CatchUpShow(val conversationId: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "CATCH UP SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class HeaderAction(val actionName: Properties.ActivityCenterHeaderAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "HEADER ACTION",
                    false,
                    properties = mapOf(
                        "ActionName" to actionName.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class MentionsShow(
            val conversationId: String,
            val mentionsPageReferrer: Properties.ActivityCenterTabReferrer,
            val newItems: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "MENTIONS SHOW",
                    false,
                    properties = mapOf(
                        "ConversationId" to conversationId,
                        "MentionsPageReferrer" to mentionsPageReferrer.value,
                        "NewItems" to newItems
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class MessageDetailsAction(val actionType: Properties.ActivityCenterMessageDetailsAction) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "MESSAGE DETAILS ACTION",
                    false,
                    properties = mapOf(
                        "ActionType" to actionType.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * This is an object rather than a class because the event has no properties. Every use
         * shares this single instance and carries an empty map.
         */
        object MessageDetailsShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "MESSAGE DETAILS SHOW",
                    false,
                    properties = emptyMap(),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * The error text is forwarded as given, with no trimming or length limit.
         */
        class RecapLoadFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "RECAP LOAD FAIL",
                    false,
                    properties = mapOf(
                        "Error" to error
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * RecapCount is not checked, so a zero count can be recorded together with IsNewRecap set
         * to true.
         */
        class RecapLoadSuccess(val recapCount: Int, val isNewRecap: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ACT CENTER",
                    action = "RECAP LOAD SUCCESS",
                    false,
                    properties = mapOf(
                        "RecapCount" to recapCount,
                        "IsNewRecap" to isNewRecap
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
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
                    category = "ACT CENTER",
                    action = "SHOW",
                    false,
                    properties = mapOf(
                        "ActivityCenterReferrer" to activityCenterReferrer.value,
                        "ActivityCenterPage" to activityCenterPage.value,
                        "ConversationId" to conversationId
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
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
                    category = "ADD BY PHONE DIALOG",
                    action = "CANCEL",
                    false,
                    properties = mapOf(
                        "AddByPhoneDialogReferrer" to addByPhoneDialogReferrer.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class Ok(val addByPhoneDialogReferrer: Properties.AddByPhoneDialogReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ADD BY PHONE DIALOG",
                    action = "OK",
                    false,
                    properties = mapOf(
                        "AddByPhoneDialogReferrer" to addByPhoneDialogReferrer.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class Show(val addByPhoneDialogReferrer: Properties.AddByPhoneDialogReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ADD BY PHONE DIALOG",
                    action = "SHOW",
                    false,
                    properties = mapOf(
                        "AddByPhoneDialogReferrer" to addByPhoneDialogReferrer.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }
    }

    object AddPhoto {
        class Cancel(val source: Properties.AddPhotoOrigin) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ADD PHOTO",
                    action = "CANCEL",
                    false,
                    properties = mapOf(
                        "Source" to source.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        class Start(val source: Properties.AddPhotoOrigin) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ADD PHOTO",
                    action = "START",
                    false,
                    properties = mapOf(
                        "Source" to source.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }

        /**
         * Source holds an AddPhotoOrigin and From holds an AddPhotoSource, so each key name
         * differs from its type name. Keep each key paired with the type shown.
         */
        class Success(val source: Properties.AddPhotoOrigin, val from: Properties.AddPhotoSource) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    category = "ADD PHOTO",
                    action = "SUCCESS",
                    false,
                    properties = mapOf(
                        "Source" to source.value,
                        "From" to from.value
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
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
                    category = "AF",
                    action = "ADD",
                    false,
                    properties = mapOf(
                        "ConversationID" to conversationID,
                        "CreationLocation" to creationLocation?.value,
                        "OtherUserId" to otherUserId,
                        "SearchActive" to searchActive
                    ),
                    requiredProjects = setOf(AnalyticProject.ACTIVATION)
                )
        }
    }

}
