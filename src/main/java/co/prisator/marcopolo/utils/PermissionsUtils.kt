/*
 * Handles runtime permissions for the app: it checks whether permissions are held, records the
 * outcome of each permission request in preferences and analytics, and shows two dialogs. The
 * first is a rationale dialog shown before asking; the second offers to open the app's system
 * settings after a denial. Both dialogs find their texts and images by a key made by joining
 * permission names with no delimiter, sometimes followed by a context suffix such as CHAT_TILE.
 * The two dialogs share preference state: pressing OK on the rationale sets a one-shot flag, and
 * the next settings prompt for the same permission set then returns false without showing. Contact
 * permission results feed a boolean Property whose subscriber, registered in the object's init,
 * starts ContactsJobService when it sees true.
 */
package co.prisator.marcopolo.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.rx.Property
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PermissionState
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.services.ContactsJobService
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import permissions.dispatcher.PermissionRequest
import java.util.EnumMap
import java.util.Locale

object PermissionsUtils {
    private val Log: Logger = LoggerFactory.getLogger(PermissionsUtils::class.java)
    /**
     * Holds whether contact access is known to be available; starts false and is only ever set to
     * true, by contactPermissionsUpdated.
     */
    private val contactPermissionsStatus = Property(false)
    /**
     * Maps each PermissionState to the string stored for it; filled once in init, so lookups of
     * any state not put there return null.
     */
    private val PERMISSION_STATE_STRING_MAP: MutableMap<PermissionState, String>

    /**
     * The RESULT_* strings are the values written under "PERMISSION_<permission>" keys in
     * preferences; RESULT_OK marks that a rationale has been shown at least once.
     */
    private const val RESULT_ACCEPT = "accept"

    const val RESULT_DENY = "deny"
    private const val RESULT_DENYFOREVER = "denyforever"
    const val RESULT_OK = "ok"

    private const val RESULT_NOT_ASKED = "notasked"

    /**
     * Appended to the comma-joined analytic type key, so the rationale flag is tracked per
     * permission type set rather than per raw permission string.
     */
    private const val RATIONALE_PREF_SUFFIX = "_RATIONALE"
    /**
     * Appended to the joined permission names to form the one-shot flag that showRationale sets
     * and promptOpenPermissionSettings consumes.
     */
    private const val HIDE_NEXT_OVERRIDE = "_HIDE_NEXT_OVERRIDE"

    /**
     * These suffixes are concatenated directly after a permission name to select context-specific
     * texts, e.g. WRITE_EXTERNAL_STORAGE followed by SAVE_VIDEO picks the save-video rationale.
     */
    const val STORAGE_CONTEXT_CHAT_TILE: String = "CHAT_TILE"
    const val STORAGE_CONTEXT_SAVE_VIDEO: String = "SAVE_VIDEO"
    const val STORAGE_CONTEXT_MEDIA_PICKER: String = "MEDIA_PICKER"

    /**
     * Only matched in the seconds text table, as a suffix after RECORD_AUDIO.
     */
    private const val AUDIO_CONTEXT_SECOND_REPLY = "AUDIO_CONTEXT_SECOND_REPLY"

    /**
     * The map is filled before the subscription so it is ready before any caller can reach
     * getPermissionStatusString.
     */
    init {
        PERMISSION_STATE_STRING_MAP = EnumMap(PermissionState::class.java)
        PERMISSION_STATE_STRING_MAP.put(PermissionState.NOTASKED, RESULT_NOT_ASKED)
        PERMISSION_STATE_STRING_MAP.put(PermissionState.GRANTED, RESULT_ACCEPT)
        PERMISSION_STATE_STRING_MAP.put(PermissionState.DENIED, RESULT_DENY)
        PERMISSION_STATE_STRING_MAP.put(PermissionState.DENIEDFOREVER, RESULT_DENYFOREVER)
        // Each true value the Property emits starts ContactsJobService; false values are ignored.
        contactPermissionsStatus.observable.subscribe { status: Boolean ->
            if (status) {
                initializeContacts()
            }
        }
    }

    /**
     * With JvmOverloads, Java callers also get a form without source, which reports UNKNOWN;
     * requireActivity throws if the fragment is not attached to an activity.
     */
    @JvmStatic
    @JvmOverloads
    fun submitPermissionAnalytics(
        fragment: Fragment,
        permissions: Array<out String>,
        grantResults: IntArray,
        source: AnalyticSchema.Properties.PermissionRequestSource = AnalyticSchema.Properties.PermissionRequestSource.UNKNOWN
    ) {
        val activity = fragment.requireActivity()
        submitPermissionAnalytics(activity, permissions, grantResults, source)
    }

    @JvmStatic
    fun submitPermissionAnalytics(
        activity: Activity,
        permissions: Array<out String>,
        grantResults: IntArray,
        source: AnalyticSchema.Properties.PermissionRequestSource
    ) {
        // Binds the shared Preferences instance and the global tracker, so the private overload
        // below only works on what it is handed.
        submitPermissionAnalytics(activity, source, permissions, grantResults, Preferences.getInstance(), AnalyticComponent.analyticTracker)
    }

    /**
     * Expects grantResults to be at least as long as permissions, since both are read by the same
     * index; an empty permissions array tracks nothing.
     */
    private fun submitPermissionAnalytics(
        activity: Activity,
        permissionSource: AnalyticSchema.Properties.PermissionRequestSource,
        permissions: Array<out String>,
        grantResults: IntArray,
        preferences: KeyValueStore,
        analyticTracker: AnalyticTracker
    ) {
        for (i in permissions.indices) {
            val permission = permissions[i]
            val permissionType = getPermissionType(permission)
            // A Shown event is sent for every permission in the result, before its outcome is
            // classified.
            analyticTracker.track(AnalyticSchema.Permission.Shown(permissionType, permissionSource))
            // A denial is classified by asking whether the system would still show a rationale: if
            // it would, the user can be asked again (deny); if not, the denial is treated as
            // permanent (denyforever).
            val result: AnalyticSchema.Properties.PermissionResult = if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                preferences.setString("PERMISSION_" + permission, RESULT_ACCEPT)
                AnalyticSchema.Properties.PermissionResult.ACCEPT
            } else if (shouldShowRationale(activity, permission)) {
                preferences.setString("PERMISSION_" + permission, RESULT_DENY)
                AnalyticSchema.Properties.PermissionResult.DENY
            } else {
                preferences.setString("PERMISSION_" + permission, RESULT_DENYFOREVER)
                AnalyticSchema.Properties.PermissionResult.DENY_FOREVER
            }
            analyticTracker.track(AnalyticSchema.Permission.Result(permissionType, permissionSource, result))
            // Also reports the permission status to the app's Analytics once per permission, so n
            // permissions cause n calls.
            Analytics.instance!!.permissionStatus(activity, permissionSource)
        }
    }

    /**
     * Returns true only if every listed permission is granted; with no permissions passed it
     * returns true.
     */
    private fun hasPermission(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * The getter returns true without asking the system, so storage is always reported as held.
     */
    val hasStoragePermissions: Boolean
        get() = true

    @JvmStatic
    val hasMicPermissions: Boolean
        get() = hasPermission(MPApplication.getInstance().getApplicationContext(), Manifest.permission.RECORD_AUDIO)

    @JvmStatic
    val hasCameraPermissions: Boolean
        get() = hasPermission(MPApplication.getInstance().getApplicationContext(), Manifest.permission.CAMERA)

    @JvmStatic
    val hasContactPermissions: Boolean
        get() = hasPermission(MPApplication.getInstance().getApplicationContext(), Manifest.permission.READ_CONTACTS)

    /** Function forms of the checks above, as most callers use them. */
    @JvmStatic
    fun hasStoragePermissions(): Boolean = hasStoragePermissions

    @JvmStatic
    fun hasMicPermissions(): Boolean = hasMicPermissions

    @JvmStatic
    fun hasCameraPermissions(): Boolean = hasCameraPermissions

    @JvmStatic
    fun hasContactPermissions(): Boolean = hasContactPermissions

    /**
     * True only when every permission is neither granted nor eligible for a rationale, i.e. the
     * system will no longer prompt; an empty list yields true.
     */
    fun neverShowAgain(activity: Activity, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (hasPermission(activity, permission) || shouldShowRationale(activity, permission)) {
                return false
            }
        }

        return true
    }

    private fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /**
     * Converts the platform permission state to one of the RESULT_* strings, or null if the state
     * has no entry in the map.
     */
    @JvmStatic
    fun getPermissionStatusString(activity: Activity, permission: String): String? =
        PERMISSION_STATE_STRING_MAP[PlatformUtils.getPermissionState(activity, permission)]

    // region --- show permission rationale
    @JvmStatic
    @JvmOverloads
    fun showRationale(context: Context, permission: String, textSelector: String = "", request: PermissionRequest) =
        showRationale(context, arrayOf(permission), textSelector, request)

    /**
     * Adapts a PermissionsDispatcher request to the dialog callback: OK proceeds with the system
     * request, while Not now or cancelling cancels it.
     */
    fun showRationale(context: Context, permissions: Array<String>, textSelector: String = "", request: PermissionRequest) =
        showRationale(
            context,
            permissions,
            textSelector,
            object : Callback {
                override fun dialogDismissed(result: Boolean, type: String) {
                    if (result) {
                        request.proceed()
                    } else {
                        request.cancel()
                    }
                }
            }
        )

    /**
     * Builds and shows the rationale dialog; the callback receives true only for the OK button,
     * and false for Not now or a back-press cancel.
     */
    @JvmStatic
    fun showRationale(context: Context, types: Array<String>, textSelector: String, callback: Callback?) {
        // Permission names are concatenated with no separator, e.g. CAMERA and RECORD_AUDIO give
        // "android.permission.CAMERAandroid.permission.RECORD_AUDIO", which is the key the text
        // and image tables match.
        val permissionKey = join(types, null)
        val permissionAnalyticTypes = getPermissionTypes(types)
        // Lowercased, comma-joined toString values of the analytic types; used for the
        // rationale-seen flag and as the analytic type property.
        val permissionTypesKey = join(permissionAnalyticTypes)
            .lowercase(Locale.getDefault())

        val view = LayoutInflater.from(context).inflate(R.layout.permission_rationale_dialog, null)
        val dialog = AlertDialog.Builder(context)
        dialog.setView(view)

        val rationalePref = permissionTypesKey + RATIONALE_PREF_SUFFIX
        // Read before the dialog is shown, because the show listener writes this preference; every
        // event from this dialog then carries the same first-time value.
        val isFirstTime = Preferences.getInstance()
            .getString(rationalePref) == null

        val analyticTracker = AnalyticComponent.analyticTracker
        dialog
            .setCancelable(true)
            .setPositiveButton(context.getString(R.string.ok)) { d, which ->
                Preferences.getInstance()
                    .setBoolean(permissionKey + HIDE_NEXT_OVERRIDE, true)
                analyticTracker.track(AnalyticSchema.Permission.RationaleResult(PermissionRationaleResult.OK.analyticValue, permissionTypesKey, isFirstTime))
                if (callback != null)
                    callback.dialogDismissed(true, permissionKey)
            }
            .setNegativeButton(context.getString(R.string.not_now)) { d, which ->
                analyticTracker.track(AnalyticSchema.Permission.RationaleResult(PermissionRationaleResult.NOT_NOW.analyticValue, permissionTypesKey, isFirstTime))
                d.dismiss()
                if (callback != null)
                    callback.dialogDismissed(false, permissionKey)
            }
            .setOnCancelListener {
                analyticTracker.track(AnalyticSchema.Permission.RationaleResult(PermissionRationaleResult.CANCEL.analyticValue, permissionTypesKey, isFirstTime))
                it.dismiss()
                if (callback != null)
                    callback.dialogDismissed(false, permissionKey)
            }

        (view.findViewById<View>(R.id.rationale_text_view) as TextView).text =
            HtmlCompat.fromHtml(getRationaleText(permissionKey + textSelector), HtmlCompat.FROM_HTML_MODE_LEGACY)

        val resId = getRationaleImage(permissionKey)
        // getRationaleImage returns -1 for unknown keys, so the layout's own image is left in
        // place unless a known drawable is found.
        if (resId > 0) {
            val rationaleImage = view.findViewById<ImageView>(R.id.rationale_image_view)!!
            rationaleImage.setImageResource(resId)
        }

        val alertDialog = dialog.create()
        // The dialog was built as cancelable, so back-press still cancels and reaches the cancel
        // listener; only touches outside are ignored.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setOnShowListener {
            // The show count is kept per raw permission key and incremented on every show; the
            // rationale flag is set to "ok" afterwards, so only the first show reports isFirstTime
            // as true.
            val showCount = Preferences.getInstance()
                .increment(permissionKey + "_RATIONALE_SHOW_COUNT")
            analyticTracker.track(AnalyticSchema.Permission.RationaleShown(showCount, permissionTypesKey, isFirstTime))
            Preferences.getInstance()
                .setString(rationalePref, RESULT_OK)
        }
        alertDialog.show()
    }

    // endregion

    private fun getPermissionType(permission: String): AnalyticSchema.Properties.PermissionType =
        when (permission) {
            Manifest.permission.RECORD_AUDIO -> AnalyticSchema.Properties.PermissionType.MICROPHONE
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> AnalyticSchema.Properties.PermissionType.FILE
            Manifest.permission.READ_CONTACTS -> AnalyticSchema.Properties.PermissionType.CONTACTS
            Manifest.permission.CAMERA -> AnalyticSchema.Properties.PermissionType.CAMERA
            Manifest.permission.GET_ACCOUNTS -> AnalyticSchema.Properties.PermissionType.GETACCOUNTS
            else -> AnalyticSchema.Properties.PermissionType.UNKNOWN
        }

    private fun getPermissionTypes(permissions: Array<out String>): List<AnalyticSchema.Properties.PermissionType> =
        permissions.map { getPermissionType(it) }

    /**
     * A null delimiter means plain concatenation, which is how every text and image key in this
     * object is formed.
     */
    private fun join(strings: Array<out String>, delimiter: String?) =
        strings.joinToString(separator = delimiter ?: "")

    /**
     * Used only for the analytic type key, e.g. a list of two types becomes "A,B" before
     * showRationale lowercases it.
     */
    private fun join(list: List<AnalyticSchema.Properties.PermissionType>) =
        list.joinToString(separator = ",") { it.toString() }

    @JvmStatic
    fun promptOpenPermissionSettings(context: Context, type: String, callback: Callback) =
        promptOpenPermissionSettings(context, null, callback, type)

    /**
     * Uses the alternate seconds text table and passes no textSelector, so any context suffix must
     * already be part of the permission strings.
     */
    @JvmStatic
    fun promptOpenPermissionSettingsForSeconds(context: Context, permissions: Array<String>, callback: Callback) =
        promptOpenPermissionSettings(context, null, callback, *permissions, forSeconds = true)

    /**
     * Shows the open-settings prompt; the callback only learns the user's choice, and opening
     * settings is left to the caller, as the Fragment extension below does.
     */
    @JvmStatic
    fun promptOpenPermissionSettings(
        context: Context,
        textSelector: String?,
        callback: Callback?,
        vararg types: String,
        forSeconds: Boolean = false
    ) {
        // The text key includes textSelector, but the hide flag below is keyed on the permission
        // names alone, so one rationale OK suppresses the next prompt for those permissions in any
        // context.
        val permissionKey = if (textSelector != null)
            join(types, null) + textSelector
        else
            join(types, null)

        val permissionAnalyticTypes = getPermissionTypes(types)

        val hideKey = join(types, null) + HIDE_NEXT_OVERRIDE
        // The flag is cleared as it is read, so only one prompt is skipped per rationale OK; the
        // callback then gets false and the same key as a shown prompt would pass.
        if (Preferences.getInstance()
                .getBoolean(hideKey)
        ) {
            Preferences.getInstance()
                .setBoolean(hideKey, false)
            callback!!.dialogDismissed(false, permissionKey)
            return
        }
        val analyticTracker = AnalyticComponent.analyticTracker
        // One OverrideShown event per permission type, sent only when the dialog is about to be
        // shown.
        for (permissionAnalyticType in permissionAnalyticTypes) {
            analyticTracker.track(AnalyticSchema.Permission.OverrideShown(permissionAnalyticType))
        }
        val texts = if (forSeconds)
            getPermissionSettingsTextForSeconds(permissionKey)
        else
            getPermissionSettingsText(permissionKey)
        // The text tables return title, message and negative button label in that order; the
        // message is rendered as HTML.
        if (texts.isEmpty()) {
            callback!!.dialogDismissed(false, permissionKey)
            return
        }
        AlertDialog.Builder(context)
            .setTitle(texts[0])
            .setMessage(HtmlCompat.fromHtml(texts[1], HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(context.getString(R.string.permissions_open_settings)) { d: DialogInterface?, which: Int ->
                for (permissionAnalyticType in permissionAnalyticTypes) {
                    analyticTracker.track(
                        AnalyticSchema.Permission.OverrideResult(
                            permissionAnalyticType,
                            AnalyticSchema.Properties.PermissionResult.ACCEPT
                        )
                    )
                }
                // Positive tracks ACCEPT for every type and reports true; negative tracks DENY for
                // every type and reports false.
                callback?.dialogDismissed(true, permissionKey)
            }
            .setNegativeButton(texts[2]) { d: DialogInterface?, which: Int ->
                for (permissionAnalyticType in permissionAnalyticTypes) {
                    analyticTracker.track(
                        AnalyticSchema.Permission.OverrideResult(
                            permissionAnalyticType,
                            AnalyticSchema.Properties.PermissionResult.DENY
                        )
                    )
                }
                callback?.dialogDismissed(false, permissionKey)
            }.create().show()
    }

    @Suppress("ReturnCount")
    private fun getPermissionSettingsTextForSeconds(type: String): Array<String> {
        val c = MPApplication.getInstance()
            .getApplicationContext()
        when (type) {
            Manifest.permission.CAMERA -> {
                val cameraGroupName = c.getPermissionGroupLabel(Manifest.permission_group.CAMERA)
                return arrayOf(
                    c.getString(R.string.permissions_camera_override_title),
                    c.getString(R.string.permissions_camera_microphone_seconds_override_text, cameraGroupName),
                    c.getString(R.string.permissions_camera_override_seconds_negative_button)
                )
            }
            // Key is READ_EXTERNAL_STORAGE immediately followed by "MEDIA_PICKER".
            Manifest.permission.READ_EXTERNAL_STORAGE + STORAGE_CONTEXT_MEDIA_PICKER -> {
                val storageGroupName = c.getPermissionGroupLabel(Manifest.permission_group.STORAGE)
                return arrayOf(
                    c.getString(R.string.permissions_file_override_title),
                    c.getString(R.string.permissions_file_media_picker_override_seconds_text, storageGroupName),
                    c.getString(R.string.permissions_file_override_media_picker_negative_button)
                )
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                val storageGroupName = c.getPermissionGroupLabel(Manifest.permission_group.STORAGE)
                return arrayOf(
                    c.getString(R.string.permissions_file_override_title),
                    c.getString(R.string.permissions_file_save_video_override_seconds_text, storageGroupName),
                    c.getString(R.string.permissions_file_override_save_second_negative_button)
                )
            }
            Manifest.permission.RECORD_AUDIO + AUDIO_CONTEXT_SECOND_REPLY -> {
                val microphoneGroupName = c.getPermissionGroupLabel(Manifest.permission_group.MICROPHONE)
                return arrayOf(
                    c.getString(R.string.permissions_microphone_override_title),
                    c.getString(R.string.permissions_microphone_override_text_seconds_reply, microphoneGroupName),
                    c.getString(R.string.permissions_camera_override_seconds_reply_negative_button)
                )
            }
            // Matches a request for CAMERA and READ_EXTERNAL_STORAGE passed in that order, because
            // the key is a plain concatenation; the reverse order falls through to the default.
            Manifest.permission.CAMERA + Manifest.permission.READ_EXTERNAL_STORAGE -> {
                val cameraGroupName = c.getPermissionGroupLabel(Manifest.permission_group.CAMERA)
                val storageGroupName = c.getPermissionGroupLabel(Manifest.permission_group.STORAGE)
                return arrayOf(
                    c.getString(R.string.permissions_camera_and_storage_override_title),
                    c.getString(R.string.permissions_file_camera_media_picker_override_seconds_text, cameraGroupName, storageGroupName),
                    c.getString(R.string.permissions_camera_override_seconds_negative_button)
                )
            }
        }
        // Any unmatched key gets the default seconds texts, so the returned array always holds
        // three items.
        return arrayOf(
            c.getString(R.string.permissions_default_override_title),
            c.getString(R.string.permissions_seconds_default_override_text),
            c.getString(R.string.permissions_camera_override_seconds_negative_button)
        )
    }

    @Suppress("ReturnCount")
    private fun getPermissionSettingsText(type: String?): Array<String> {
        val c = MPApplication.getInstance()
            .getApplicationContext()
        when (type) {
            Manifest.permission.CAMERA -> return arrayOf(
                c.getString(R.string.permissions_camera_override_title),
                c.getString(R.string.permissions_camera_override_text),
                c.getString(R.string.permissions_camera_override_negative_button)
            )
            Manifest.permission.RECORD_AUDIO -> return arrayOf(
                c.getString(R.string.permissions_microphone_override_title),
                c.getString(R.string.permissions_microphone_override_text),
                c.getString(R.string.permissions_microphone_override_negative_button)
            )
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> return arrayOf(
                c.getString(R.string.permissions_file_override_title),
                c.getString(R.string.permissions_file_override_text),
                c.getString(R.string.permissions_file_override_negative_button)
            )
            Manifest.permission.READ_CONTACTS -> return arrayOf(
                c.getString(R.string.permissions_contacts_override_title),
                c.getString(R.string.permissions_contacts_override_text),
                c.getString(R.string.permissions_contacts_override_negative_button)
            )
            Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_CHAT_TILE -> return arrayOf(
                c.getString(R.string.permissions_file_override_title),
                c.getString(R.string.permissions_file_save_video_override_text),
                c.getString(R.string.permissions_file_override_save_video_negative_button)
            )
            Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_SAVE_VIDEO -> return arrayOf(
                c.getString(R.string.permissions_file_override_title),
                c.getString(R.string.permissions_file_save_video_override_text),
                c.getString(R.string.permissions_file_override_save_video_negative_button)
            )
            Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_MEDIA_PICKER -> return arrayOf(
                c.getString(R.string.permissions_file_override_title),
                c.getString(R.string.permissions_file_media_picker_override_text),
                c.getString(R.string.permissions_file_override_media_picker_negative_button)
            )
            // Only this exact order matches; RECORD_AUDIO joined before CAMERA falls through to
            // the default texts.
            Manifest.permission.CAMERA + Manifest.permission.RECORD_AUDIO ->
                return arrayOf(
                    c.getString(R.string.permissions_camera_microphone_override_title),
                    c.getString(R.string.permissions_camera_microphone_override_text),
                    c.getString(R.string.permissions_camera_override_negative_button)
                )
        }
        return arrayOf(
            c.getString(R.string.permissions_default_override_title),
            c.getString(R.string.permissions_default_override_text),
            c.getString(R.string.permissions_default_negative_button)
        )
    }

    @Suppress("ReturnCount")
    private fun getRationaleText(type: String?): String {
        val c = MPApplication.getInstance()
            .getApplicationContext()
        if (type == null)
            return c.getString(R.string.permissions_default_rationale)
        when (type) {
            Manifest.permission.CAMERA -> return c.getString(R.string.permissions_camera_rationale)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> return c.getString(R.string.permissions_file_rationale)
            Manifest.permission.READ_CONTACTS -> return c.getString(R.string.permissions_contacts_rationale)
            Manifest.permission.RECORD_AUDIO -> return c.getString(R.string.permissions_microphone_rationale)
            Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_CHAT_TILE -> return c.getString(R.string.permissions_file_rationale_chat_tile)
            Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_SAVE_VIDEO -> return c.getString(R.string.permissions_file_save_video_rationale)
            Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_MEDIA_PICKER -> return c.getString(R.string.permissions_file_media_picker_rationale)
            Manifest.permission.CAMERA + Manifest.permission.RECORD_AUDIO -> return c.getString(R.string.permissions_camera_microphone_rationale)
        }
        return c.getString(R.string.permissions_default_rationale)
    }

    @DrawableRes
    private fun getRationaleImage(type: String?): Int {
        if (type == null)
            return R.drawable.contact_plus_sms
        when (type) {
            Manifest.permission.CAMERA, Manifest.permission.CAMERA + Manifest.permission.RECORD_AUDIO -> return R.drawable.ic_permissions_camera
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_CHAT_TILE, Manifest.permission.WRITE_EXTERNAL_STORAGE + STORAGE_CONTEXT_SAVE_VIDEO -> return R.drawable.ic_permissions_file
            Manifest.permission.READ_CONTACTS -> return R.drawable.ic_permissions_contacts
            Manifest.permission.RECORD_AUDIO -> return R.drawable.ic_permission_microphone
        }
        return -1
    }

    @JvmStatic
    fun areMPermissionsActive(): Boolean {
        val app = MPApplication.getInstance()
        try {
            val pm = app.getPackageManager()
            pm?.let {
                val applicationInfo: ApplicationInfo? =
                    pm.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                applicationInfo?.let {
                    return applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M
                }
            }
        } catch (e: Exception) {
            Log.warn("Couldn't retrieve targetSdkVersion", e)
        }
        return false
    }

    /**
     * Pushes true into the shared Property; the subscriber registered in init then starts
     * ContactsJobService.
     */
    private fun contactPermissionsUpdated() =
        contactPermissionsStatus.set(true)

    private fun initializeContacts() =
        ContactsJobService.initialize(MPApplication.getInstance())

    /**
     * Looks only at the first READ_CONTACTS entry and returns its grant result; if READ_CONTACTS
     * was not in the request it returns false.
     */
    private fun contactPermissionsGranted(permissions: Array<String>, grantResults: IntArray): Boolean {
        permissions.forEachIndexed { i, p ->
            if (Manifest.permission.READ_CONTACTS == p) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED
            }
        }
        return false
    }

    @JvmStatic
    fun updateContactPermissionStatusIfNecessary(permissions: Array<String>, grantResults: IntArray) {
        // Marks contacts available if this request just granted READ_CONTACTS or the permission
        // was already held, e.g. granted earlier from settings.
        if ((contactPermissionsGranted(permissions, grantResults) || hasPermission(MPApplication.getInstance(), Manifest.permission.READ_CONTACTS))) {
            contactPermissionsUpdated()
        }
    }

    @JvmStatic
    fun updateContactPermissionStatusIfNecessary() {
        // With a target SDK below M, where the runtime check is not treated as active, contacts
        // are marked available without a check; otherwise it requires READ_CONTACTS to be held.
        if (!areMPermissionsActive() || hasPermission(MPApplication.getInstance(), Manifest.permission.READ_CONTACTS)) {
            contactPermissionsUpdated()
        }
    }

    /**
     * result is true only for the positive button; type is the joined permission key, including
     * any textSelector, that chose the dialog texts.
     */
    fun interface Callback {
        fun dialogDismissed(result: Boolean, type: String)
    }

    /**
     * analyticValue is the string sent as the rationale result property, not the enum name.
     */
    enum class PermissionRationaleResult(val analyticValue: String) {
        OK("ok"), NOT_NOW("not now"), CANCEL("cancel")
    }
}

/**
 * Passes no textSelector, so the texts are chosen by the permission name alone.
 */
fun Fragment.promptOpenPermissionSettings(permission: String) =
    promptOpenPermissionSettings(null, arrayOf(permission))

fun Fragment.promptOpenPermissionSettings(textSelector: String?, permission: String) {
    promptOpenPermissionSettings(textSelector, arrayOf(permission))
}

/**
 * Shows the settings prompt from the fragment's activity; requireActivity throws if the fragment
 * is not attached.
 */
fun Fragment.promptOpenPermissionSettings(
    textSelector: String?,
    permissions: Array<String>
) {
    val activity = requireActivity()

    PermissionsUtils.promptOpenPermissionSettings(
        activity,
        textSelector,
        { openSettings, _ ->
            if (openSettings) {
                // Opens the system app details screen for the package named in the URI, where the
                // user can grant permissions by hand.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + "co.prisator.marcopolo")
                )
                startActivity(intent)
            }
        },
        *permissions
    )
}

fun Fragment.submitPermissionAnalytics(
    permissions: Array<String>,
    grantResults: IntArray,
    source: AnalyticSchema.Properties.PermissionRequestSource
) = PermissionsUtils.submitPermissionAnalytics(this, permissions, grantResults, source)

/**
 * Returns the localized label of a permission group for use in dialog messages; if the group or
 * its label cannot be resolved, the raw group name string is returned instead.
 */
internal fun Context.getPermissionGroupLabel(groupName: String): String =
    try {
        // On Android 13 (TIRAMISU) and later the storage group is swapped for the visual media
        // group, so the label matches the media permissions shown there.
        val groupInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && groupName == "android.permission-group.STORAGE") {
            packageManager.getPermissionGroupInfo("android.permission-group.READ_MEDIA_VISUAL", 0)
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPermissionGroupInfo(groupName, 0)
        }
        // labelRes is resolved through this context; a missing resource throws, and the catch
        // below then falls back to the group name.
        getString(groupInfo.labelRes)
    } catch (ignored: Throwable) {
        groupName
    }
