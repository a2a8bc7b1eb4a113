package co.prisator.marcopolo

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric

/**
 * The phone's address book, as a test host: Robolectric has no contacts provider, so this answers the queries that
 * the app makes under ContactsContract's authority from the test's contacts, one phone-number Data row each (the
 * rows that `ContactsJobService` asks for with its phone mime type). A selection of another mime type (emails,
 * birthdays) finds no rows.
 */
class TestContactsProvider : ContentProvider() {
    data class Person(val name: String, val phone: String, val normalizedPhone: String)

    companion object {
        val people = mutableListOf<Person>()

        /** Puts the contacts into the phone's address book, to be called before the app starts. */
        fun install(vararg contacts: Person) {
            people.clear()
            people.addAll(contacts)
            Robolectric.setupContentProvider(TestContactsProvider::class.java, ContactsContract.AUTHORITY)
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(ContactsContract.Data._ID, ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER)
        val cursor = MatrixCursor(columns)
        val phoneRows = selection == null || !selection.contains("vnd.android.cursor.item/") ||
            selection.contains(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        if (!phoneRows) return cursor
        people.forEachIndexed { index, person ->
            val id = index + 1
            cursor.addRow(columns.map { column ->
                when (column) {
                    ContactsContract.Data._ID, ContactsContract.Data.CONTACT_ID, ContactsContract.Data.RAW_CONTACT_ID -> id
                    ContactsContract.Data.LOOKUP_KEY -> "lookup$id"
                    ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.DISPLAY_NAME_PRIMARY -> person.name
                    ContactsContract.Data.MIMETYPE -> ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    ContactsContract.CommonDataKinds.Phone.NUMBER -> person.phone
                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER -> person.normalizedPhone
                    ContactsContract.CommonDataKinds.Phone.TYPE -> ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    ContactsContract.RawContacts.VERSION -> 1
                    ContactsContract.RawContacts.ACCOUNT_TYPE -> "com.google"
                    ContactsContract.Data.STARRED, ContactsContract.Data.TIMES_CONTACTED -> 0
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
