package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Every event here uses isImmediateUpload = false and only the ACTIVATION project. Type and name
 * must match exactly, spaces included, such as "OVERRIDE SHOWN".
 */
object AnalyticSchema {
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
                    type = "PERMISSION",
                    name = "SHOWN",
                    isImmediateUpload = false,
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
                    type = "PERMISSION",
                    name = "OVERRIDE SHOWN",
                    isImmediateUpload = false,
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
                    type = "PERMISSION",
                    name = "OVERRIDE RESULT",
                    isImmediateUpload = false,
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
                    type = "PERMISSION",
                    name = "RATIONALE RESULT",
                    isImmediateUpload = false,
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
                    type = "PERMISSION",
                    name = "RATIONALE SHOWN",
                    isImmediateUpload = false,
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
                    type = "PERMISSION",
                    name = "RESULT",
                    isImmediateUpload = false,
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
                    type = "PERMISSION",
                    name = "STATUS",
                    isImmediateUpload = false,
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
                    type = "PHOTO POLO",
                    name = "START",
                    isImmediateUpload = false,
                    projects = setOf(AnalyticProject.ACTIVATION),
                    properties = mapOf(
                        "IsVideo" to isVideo,
                        "Source" to source,
                        "AuthorizationStatus" to authorizationStatus
                    )
                )
        }
    }
}
