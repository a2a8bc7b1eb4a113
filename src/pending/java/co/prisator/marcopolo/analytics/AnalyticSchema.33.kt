package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Events are grouped by their category string: each nested object matches the first argument of
 * its events, and every event here is tagged only with the ACTIVATION project. Changing a
 * category, action or key string starts a separate series in the reported data.
 */
object AnalyticSchema {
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
}
