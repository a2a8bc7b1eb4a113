/*
 * Turns a contact picker's activity result into a ContactPickerResult. On RESULT_OK the returned
 * data URI is queried through the content resolver, and the cursor goes to
 * Contact.parseFromCursor. Each missing step (intent data, resolver, cursor or parsed contact)
 * returns an Error with a short reason instead of throwing.
 */
@file:JvmName("ContactPickerResultKt")

package co.prisator.marcopolo.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import co.prisator.marcopolo.models.Contact

/**
 * Columns read from the picked URI: display name, phone number, photo URI, phone type, lookup key
 * and row id.
 */
private val PARSE_PROJECTION = arrayOf(ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, ContactsContract.Data._ID)

/**
 * Parses the contact chosen in the contact picker from its activity result.
 */
fun contactFromPickerResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?): ContactPickerResult {
    // Any request code other than 15 returns an Error before the result code is checked.
    if (requestCode != 15) {
        return ContactPickerResult.Error("wrong request code")
    }
    when (resultCode) {
        Activity.RESULT_OK -> {
            pass

            val uri = intent?.data ?: return ContactPickerResult.Error("null intent data")

            val resolver = context.contentResolver ?: return ContactPickerResult.Error("null content resolver")
            val cursor = resolver.query(uri, PARSE_PROJECTION, null, null, null) ?: return ContactPickerResult.Error("null cursor")

            val resources = context.resources
            val contact = Contact.parseFromCursor(cursor, resources) ?: return ContactPickerResult.Error("parse error")

            return ContactPickerResult.Success(contact)
        }
        Activity.RESULT_CANCELED -> {
            return ContactPickerResult.Cancelled
        }
        else -> return ContactPickerResult.Error("unexpected result code $resultCode")
    }
}
