package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object holds the events for one category string, named to match it (FuxInviteIntro
 * for "FUX INVITE INTRO"). Every event here is tagged only with AnalyticProject.ACTIVATION.
 */
object AnalyticSchema {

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
}
