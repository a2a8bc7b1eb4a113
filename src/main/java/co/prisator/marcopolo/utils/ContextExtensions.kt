package co.prisator.marcopolo.utils

import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.loader.content.CursorLoader
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.Analytics
import java.util.Locale

val Context.telephonyManager: TelephonyManager
    get() {
        return getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

@Suppress("unused")
val Context.inputMethodManager: InputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Resolves the string in English whatever the device locale. The configuration is copied, so the
 * fragment's own resources keep their locale.
 */
fun Fragment.getEnglishLocaleStringRes(@StringRes stringRes: Int, vararg args: String): String {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale.ENGLISH)
    return requireContext().createConfigurationContext(configuration).resources.getString(stringRes, *args)
}

/**
 * This method creates a cursor based on the [contentUri] given with a the
 * given [projection] and [selection] each with a limit of [limit],
 * blocking until the cursor is completely ready to be queried.
 * Note: This cursor must be closed by the caller.
 */
@WorkerThread
fun Context.createCursor(contentUri: Uri, projection: Array<String>, selection: String, @IntRange(from = 0L) limit: Int): Cursor? {
    // The query blocks until the cursor is ready, so this must not run on the main thread.
    PlatformUtils.AssertNotMainThread()

    // Rows are sorted by DATE_ADDED descending, newest first.
    val orderBy = MediaStore.Images.Media.DATE_ADDED;
    // From API 29 the selection, sort and limit go in query args. Older versions add the limit to
    // the sort string, e.g. "date_added DESC LIMIT 20".
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val queryArgs = Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(orderBy));
            putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
        }
        contentResolver.query(contentUri, projection, queryArgs, null);
    } else {
        @Suppress("DEPRECATION")
        CursorLoader(this, contentUri, projection, selection, null, "$orderBy DESC LIMIT $limit").loadInBackground()
    })
}

/**
 * Shows an alert dialog with an "OK" button that does not have a cancel button/functionality.
 */
@SuppressWarnings("SameParameterValue")
fun Context.showActionAlert(title: String, message: String, positiveButtonAction: DialogInterface.OnClickListener, error: StatusException? = null) {
    // The error is logged to analytics only when one is given; the dialog shows either way.
    if (error != null) {
        Analytics.instance?.errorAlert(title, message, error)
    }

    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, positiveButtonAction)
            .create()
            .show()
}

/**
 * Shows an alert dialog that will run the specified button actions depending
 * on the button the user taps (positive/negative).
 * @param error used to log alerts errors. If not null, this should be a StatusException
 *              representing the error being alerted.
 */
fun Context.showActionAlert(
        title: String,
        message: String,
        positiveButtonMessage: String = getString(R.string.ok),
        positiveButtonAction: DialogInterface.OnClickListener? = null,
        negativeButtonMessage: String? = getString(R.string.cancel),
        negativeButtonAction: DialogInterface.OnClickListener? = null,
        error: StatusException? = null
) {
    if (error != null) {
        Analytics.instance?.errorAlert(title, message, error)
    }

    val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonMessage, positiveButtonAction)

    // A null negative message leaves the dialog with no cancel button.
    if (negativeButtonMessage != null) {
        builder.setNegativeButton(negativeButtonMessage, negativeButtonAction)
    }

    builder
            .create()
            .show()
}

/**
 * Shows an alert dialog with an "OK" button that does not have a cancel button/functionality.
 */
@MainThread
fun Context.showNoActionAlert(@StringRes title: Int, @StringRes message: Int, error: StatusException? = null) {
    if (error != null) {
        // Analytics receives the resolved strings, not the resource ids.
        Analytics.instance?.errorAlert(getString(title), getString(message), error)
    }

    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
}

/**
 * Shows an alert dialog with an "OK" button that does not have a cancel button/functionality.
 */
fun Context.showNoActionAlert(title: String, message: String, error: StatusException? = null) {
    if (error != null) {
        Analytics.instance?.errorAlert(title, message, error)
    }

    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
}

/**
 * Shortcut for LayoutInflater.from(this)
 */
val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)
