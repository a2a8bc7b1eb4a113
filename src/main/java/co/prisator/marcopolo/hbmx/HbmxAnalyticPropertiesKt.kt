/*
 * Maps app enums and batch context flags to fixed strings used as analytic values. Each enum when
 * has no else branch, so adding a constant stops compilation until it is given a string.
 */
@file:JvmName("HbmxAnalyticPropertiesKt")

package co.prisator.marcopolo.hbmx

import co.prisator.hbmx.PermissionType
import co.prisator.hbmx.mp.BatchContext
import co.prisator.hbmx.mp.InviteFailureReason
import co.prisator.hbmx.mp.SFSkipReason

fun SFSkipReason.getAnalyticValue(): String {
    return when (this) {
        SFSkipReason.NO_CONTACTS -> "no contacts"
        SFSkipReason.NO_CONTACTS_PERMISSION -> "contacts permission denied"
        SFSkipReason.NO_SMS_PERMISSION -> "sms permission denied"
    }
}

fun PermissionType.getAnalyticValue(): String {
    return when (this) {
        PermissionType.CAMERA -> "camera"
        PermissionType.MICROPHONE -> "microphone"
        PermissionType.CONTACTS -> "contacts"
        PermissionType.SMS -> "sms"
        PermissionType.READSMS -> "read_sms"
        PermissionType.GETACCOUNTS -> "get_accounts"
        PermissionType.PUSH -> "push"
        PermissionType.FILE -> "file"
        PermissionType.UNKNOWN -> "unknown"
    }
}

/**
 * Flags are checked in order: empty wins over everything, any group batch is group_client whatever
 * its other flags, and for individual batches attachment wins over reinvite and video.
 */
fun BatchContext.getAnalyticValue(): String {
    return when {
        empty -> {
            "empty_conversation"
        }
        !group -> {
            // Example: group false, attachment false, reinvite true and video true gives
            // reinvite_video_client; with all three false the result is individual.
            when {
                attachment -> "video_attachment"
                reinvite && !video -> "reinvite_client"
                !reinvite && video -> "individual_video"
                reinvite && video -> "reinvite_video_client"
                else -> "individual"
            }
        }
        else -> {
            "group_client"
        }
    }
}

fun InviteFailureReason.getAnalyticValue(): String {
    return when (this) {
        InviteFailureReason.NONE -> "none"
        InviteFailureReason.SMS_FAILED -> "sms_failed"
        InviteFailureReason.SMS_CANCELED -> "sms_canceled"
        InviteFailureReason.APP_PICKER_CANCELED -> "app_picker_canceled"
    }
}
