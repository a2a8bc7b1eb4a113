/*
 * Runtime-permission gating for FirstUserExperienceReskinActivity. Each WithPermissionCheck call
 * runs its target at once if the permissions are already held, or asks the system for them under a
 * fixed request code. The activity passes the result back to onRequestPermissionsResult, which
 * routes it by that code. Opening a conversation stores its arguments in a pending request so they
 * outlive the system dialog. The contacts check keeps no such state and does nothing when denied.
 */
@file:JvmName("FirstUserExperienceReskinActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.fux.reskin

import android.Manifest

import androidx.core.app.ActivityCompat

import co.prisator.common.navigation.ConversationOpenContext

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * One slot for the whole process: a second request before the first result arrives overwrites the
 * first request's conversation.
 */
private var PENDING_SHOWCONVERSATION:GrantableRequest? = null

/**
 * Internal because the pending request's proceed() re-requests with the same code.
 */
internal const val REQUEST_SHOWCONVERSATION:Int = 5

private const val REQUEST_CHECKDEVDEBUGCONTACTPERMS: Int = 4

private val PERMISSION_CHECKDEVDEBUGCONTACTPERMS = arrayOf(Manifest.permission.READ_CONTACTS)

internal val PERMISSION_SHOWCONVERSATION = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

fun FirstUserExperienceReskinActivity.showConversationWithPermissionCheck(conversationId:Long, conversationOpenContext:ConversationOpenContext) {
    // Both camera and microphone must already be held, otherwise the system dialog is shown.
    if(PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCONVERSATION)) {
        showConversation(conversationId, conversationOpenContext)
    } else {
        PENDING_SHOWCONVERSATION = FirstUserExperienceReskinActivityShowConversationPermissionRequest(this, conversationId, conversationOpenContext)
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCONVERSATION, REQUEST_SHOWCONVERSATION)
    }
}

fun FirstUserExperienceReskinActivity.checkDevDebugContactPermsWithPermissionCheck() {
    if(PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKDEVDEBUGCONTACTPERMS)) {
        checkDevDebugContactPerms()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKDEVDEBUGCONTACTPERMS, REQUEST_CHECKDEVDEBUGCONTACTPERMS)
    }
}

/**
 * Request codes other than the two here are ignored.
 */
fun FirstUserExperienceReskinActivity.onRequestPermissionsResult(requestCode:Int, grantResults:IntArray) {
    when (requestCode){
        REQUEST_SHOWCONVERSATION -> {if(PermissionUtils.verifyPermissions(*grantResults)){PENDING_SHOWCONVERSATION?.grant()} else {onCameraOrMicPermissionDenied()}
            // Cleared after a grant or a denial, so a stale request can't later open its
            // conversation.
            PENDING_SHOWCONVERSATION = null
        }
        REQUEST_CHECKDEVDEBUGCONTACTPERMS -> {
            if(PermissionUtils.verifyPermissions(*grantResults)) {
                checkDevDebugContactPerms()
            }
        }
    }
}
