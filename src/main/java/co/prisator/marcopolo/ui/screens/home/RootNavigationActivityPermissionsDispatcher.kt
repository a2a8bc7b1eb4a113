/*
 * Runs RootNavigationActivity actions that need runtime permissions only once those permissions
 * are held. Each *WithPermissionCheck extension does one of three things: it calls the action at
 * once, shows a rationale, or asks the system using a request code. For every action except the
 * contacts lookup, it first parks a GrantableRequest holding the call's arguments in a file-level
 * slot. The activity must forward its permission result callback to onRequestPermissionsResult.
 * That function matches the code and, when every permission was granted, runs the parked request
 * or the contacts action. It routes contacts and camera/microphone denials to the activity's
 * denied or never-ask-again handlers, then empties the slot.
 */
@file:JvmName("RootNavigationActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.home

import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import java.io.File
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Request codes 32 to 36 each identify one action in onRequestPermissionsResult, so they must stay
 * distinct. The request classes pass 34, 35 and 36 as literals, so those must change together with
 * the constants here.
 */
private const val REQUEST_GETCONTACTS = 33

internal val PERMISSION_GETCONTACTS: Array<String> = arrayOf("android.permission.READ_CONTACTS")

private const val REQUEST_DOCREATEGROUP = 32

internal val PERMISSION_DOCREATEGROUP: Array<String> = arrayOf("android.permission.READ_CONTACTS")

internal val PERMISSION_DOCREATEFAMILYGROUP: Array<String> = arrayOf("android.permission.READ_CONTACTS")

private const val REQUEST_SHAREIMAGEFROMPREVIEWTOCONVERSATION = 34

internal val PERMISSION_SHAREIMAGEFROMPREVIEWTOCONVERSATION: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

private const val REQUEST_SHAREIMAGETOCONVERSATION = 35

internal val PERMISSION_SHAREIMAGETOCONVERSATION: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

private const val REQUEST_SHOWCONVERSATION = 36

internal val PERMISSION_SHOWCONVERSATION: Array<String> = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")

/**
 * There is one pending slot per request code, shared by all activity instances. A second call for
 * the same action before its result arrives overwrites the first, so only the latest arguments are
 * replayed.
 */
private var PENDING_DOCREATEGROUP: GrantableRequest? = null

private var PENDING_SHAREIMAGEFROMPREVIEWTOCONVERSATION: GrantableRequest? = null

private var PENDING_SHAREIMAGETOCONVERSATION: GrantableRequest? = null

private var PENDING_SHOWCONVERSATION: GrantableRequest? = null

/**
 * No pending request is stored for the contacts lookup. The rationale gets a fresh request object,
 * and a later result for code 33 calls getContacts directly.
 */
fun RootNavigationActivity.getContactsWithPermissionCheck() {
    val PERMISSION_GETCONTACTS = PERMISSION_GETCONTACTS
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETCONTACTS)) {
        getContacts()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETCONTACTS)) {
        showRationaleForContacts(RootNavigationActivityGetContactsPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_GETCONTACTS, REQUEST_GETCONTACTS)
    }
}

fun RootNavigationActivity.shareImageToConversationWithPermissionCheck(shareUri: Uri?,
        conversation: Conversation) {
    // On API levels above Q, that is 30 and up, the storage permission check is skipped and the
    // share runs immediately.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        shareImageToConversation(shareUri, conversation)
        return
    }
    val PERMISSION_SHAREIMAGETOCONVERSATION = PERMISSION_SHAREIMAGETOCONVERSATION
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHAREIMAGETOCONVERSATION)) {
        shareImageToConversation(shareUri, conversation)
    } else {
        PENDING_SHAREIMAGETOCONVERSATION = RootNavigationActivityShareImageToConversationPermissionRequest(this, shareUri, conversation)
        ActivityCompat.requestPermissions(this, PERMISSION_SHAREIMAGETOCONVERSATION, REQUEST_SHAREIMAGETOCONVERSATION)
    }
}

fun RootNavigationActivity.shareImageFromPreviewToConversationWithPermissionCheck(file: File?,
        conversation: Conversation) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        shareImageFromPreviewToConversation(file, conversation)
        return
    }
    val PERMISSION_SHAREIMAGEFROMPREVIEWTOCONVERSATION = PERMISSION_SHAREIMAGEFROMPREVIEWTOCONVERSATION
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHAREIMAGEFROMPREVIEWTOCONVERSATION)) {
        shareImageFromPreviewToConversation(file, conversation)
    } else {
        PENDING_SHAREIMAGEFROMPREVIEWTOCONVERSATION = RootNavigationActivityShareImageFromPreviewToConversationPermissionRequest(this, file, conversation)
        ActivityCompat.requestPermissions(this, PERMISSION_SHAREIMAGEFROMPREVIEWTOCONVERSATION, REQUEST_SHAREIMAGEFROMPREVIEWTOCONVERSATION)
    }
}

fun RootNavigationActivity.doCreateGroupWithPermissionCheck(creationLocation: ConversationCreationLocation?,
        inviteSource: SenderSourceOfInteraction?) {
    val PERMISSION_DOCREATEGROUP = PERMISSION_DOCREATEGROUP
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_DOCREATEGROUP)) {
        doCreateGroup(creationLocation, inviteSource)
    } else {
        // The request is parked before the rationale branch. That way the request handed to
        // showRationaleForContacts and the one granted in onRequestPermissionsResult are the same
        // object.
        PENDING_DOCREATEGROUP = RootNavigationActivityDoCreateGroupPermissionRequest(this, creationLocation, inviteSource)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOCREATEGROUP)) {
            val request = PENDING_DOCREATEGROUP
            if (request != null) showRationaleForContacts(request)
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_DOCREATEGROUP, REQUEST_DOCREATEGROUP)
        }
    }
}

fun RootNavigationActivity.showConversationWithPermissionCheck(conversation: Conversation?,
        openContext: ConversationOpenContext?,
        onBackConfiguration: RootNavigationActivity.Configuration?,
        showSharecastIdeaMarker: Boolean,
        showStorageHub: Boolean,
        introductoryMessage: Boolean,
        referringBroadcast: Conversation?,
        storageHubArchiveReferrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer?,
        message: Message?,
        onShownCallback: RootNavigationActivity.OnShownCallback?) {
    val PERMISSION_SHOWCONVERSATION = PERMISSION_SHOWCONVERSATION
    // Both CAMERA and RECORD_AUDIO must be held. If the camera is granted but audio is not, the
    // ten arguments are parked and the rationale or system request follows.
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCONVERSATION)) {
        showConversation(conversation, openContext, onBackConfiguration, showSharecastIdeaMarker, showStorageHub, introductoryMessage, referringBroadcast, storageHubArchiveReferrer, message, onShownCallback)
    } else {
        PENDING_SHOWCONVERSATION = RootNavigationActivityShowConversationPermissionRequest(this, conversation, openContext, onBackConfiguration, showSharecastIdeaMarker, showStorageHub, introductoryMessage, referringBroadcast, storageHubArchiveReferrer, message, onShownCallback)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCONVERSATION)) {
            val request = PENDING_SHOWCONVERSATION
            if (request != null) showRationaleForCameraAndAudio(request)
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHOWCONVERSATION, REQUEST_SHOWCONVERSATION)
        }
    }
}

/**
 * The activity's permission result callback must be forwarded here. Codes not listed in the when
 * block are ignored.
 */
fun RootNavigationActivity.onRequestPermissionsResult(requestCode: Int,
        grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETCONTACTS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getContacts()
            } else {
                val PERMISSION_GETCONTACTS = PERMISSION_GETCONTACTS
                // A denial for which no rationale would be shown anymore is treated as
                // never-ask-again; otherwise it is an ordinary denial. For example, if the user
                // picks don't-ask-again and denies, shouldShowRequestPermissionRationale is false
                // and onContactsNeverAskAgain runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETCONTACTS)) {
                    onContactsNeverAskAgain()
                } else {
                    permDeniedForContacts()
                }
            }
        }
        REQUEST_DOCREATEGROUP -> {
            val request = PENDING_DOCREATEGROUP
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                if (request != null) request.grant()
            } else {
                val PERMISSION_DOCREATEGROUP = PERMISSION_DOCREATEGROUP
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOCREATEGROUP)) {
                    onContactsNeverAskAgain()
                } else {
                    permDeniedForContacts()
                }
            }
            // The slot is cleared on both grant and denial so a later result cannot replay these
            // arguments.
            PENDING_DOCREATEGROUP = null
        }
        REQUEST_SHAREIMAGEFROMPREVIEWTOCONVERSATION -> {
            val request = PENDING_SHAREIMAGEFROMPREVIEWTOCONVERSATION
            // The share actions have no denial handler, so a refusal just discards the parked
            // share.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                if (request != null) request.grant()
            }
            PENDING_SHAREIMAGEFROMPREVIEWTOCONVERSATION = null
        }
        REQUEST_SHAREIMAGETOCONVERSATION -> {
            val request = PENDING_SHAREIMAGETOCONVERSATION
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                if (request != null) request.grant()
            }
            PENDING_SHAREIMAGETOCONVERSATION = null
        }
        REQUEST_SHOWCONVERSATION -> {
            val request = PENDING_SHOWCONVERSATION
            // All results must be granted. For example, camera granted and microphone denied fails
            // verification and goes to the denial branch.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                if (request != null) request.grant()
            } else {
                val PERMISSION_SHOWCONVERSATION = PERMISSION_SHOWCONVERSATION
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCONVERSATION)) {
                    onCameraMicNeverAskAgain()
                } else {
                    permDeniedForCameraOrMicrophone()
                }
            }
            PENDING_SHOWCONVERSATION = null
        }
    }
}
