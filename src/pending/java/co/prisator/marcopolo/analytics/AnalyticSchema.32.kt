package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each event hands AnalyticEvent a category, a name, a flag, a project set and a property map.
 * Renaming a Kotlin class or property changes nothing in that event. Editing one of the strings
 * changes the category, name or key it carries.
 */
object AnalyticSchema {
    /**
     * Sec is a class, but none of its nested types is inner. Events are therefore built as
     * AnalyticSchema.Sec.Record(...) without any Sec instance.
     */
    class Sec {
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
}
