package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract

import javax.inject.Inject

import org.slf4j.LoggerFactory

/**
 * Domain layer use case for contact picker operations.
 *
 * This use case encapsulates the business logic for parsing contact information
 * from Android's contact picker URIs.
 *
 * It reads the contact's basic info from the picked URI, then tries these sources
 * for the phone number in order:
 *
 * 1. **Entity URI Query**: the contact's entity rows
 * 2. **Direct Phone Query**: the phone data table filtered by contact ID
 * 3. **Direct URI Query**: the picked URI itself
 */
class ContactPickerUseCase @Inject constructor(private val context: Context) {

    private val _log = LoggerFactory.getLogger(ContactPickerUseCase::class.java)

    /**
     * Parse contact information from a Uri returned by Android's contact picker.
     *
     * This method tries several queries to extract both contact name and phone number,
     * falling back to the next one when a query yields nothing.
     *
     * @param uri The content Uri returned from Android's contact picker
     * @return ContactPickerResult indicating success, parsing failure, permission denial, or error
     */
    fun parseContactFromUri(uri: Uri): ContactPickerResult {
        _log.debug("Starting contact URI parsing for: {}", uri)

        return try {
            val contactInfo = parseContactInfoFromUri(uri)
            if (contactInfo != null) {
                _log.debug(
                    "Successfully parsed contact: name='{}', phone='{}'",
                    contactInfo.name,
                    contactInfo.phoneNumber,
                )
                ContactPickerResult.Success(contactInfo)
            } else {
                _log.debug("Failed to extract contact information from URI: {}", uri)
                ContactPickerResult.ParsingFailed("Unable to extract contact information")
            }
        } catch (e: SecurityException) {
            _log.debug("SecurityException when parsing contact URI: {}, error: {}", uri, e.message)
            ContactPickerResult.PermissionDenied("Contact access denied: ${e.message}")
        } catch (e: Exception) {
            _log.debug("Exception when parsing contact URI: {}, error: {}", uri, e.message, e)
            ContactPickerResult.Error("Error parsing contact: ${e.message}")
        }
    }

    /**
     * Parse contact info from URI using multiple queries.
     * Strategy:
     * 1. Query for basic contact info (name, contactId)
     * 2. Use contactId to query for phone number
     * 3. Fall back to querying the original URI for the phone number
     */
    private fun parseContactInfoFromUri(uri: Uri): ContactInfo? =
        context.contentResolver.let { contentResolver ->
            _log.debug("Parsing contact info from URI: {}, path: '{}'", uri, uri.path)

            // Step 1: Query for basic contact info first
            val basicProjection = arrayOf(
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
            )
            _log.debug(
                "Strategy 1: Querying basic contact info with projection: {}",
                basicProjection.contentToString(),
            )

            // This query is not wrapped in its own try, so a provider failure here reaches
            // parseContactFromUri as PermissionDenied or Error instead of falling through to
            // another lookup.
            val basicCursor: Cursor? = contentResolver.query(uri, basicProjection, null, null, null)

            var contactName: String? = null
            var contactId: String? = null
            var hasPhoneNumber = false

            basicCursor?.use { cursor ->
                _log.debug(
                    "Basic contact query returned {} rows, {} columns",
                    cursor.count,
                    cursor.columnCount,
                )
                _log.debug("Available columns: {}", cursor.columnNames?.contentToString())

                // Only the first row of the picked URI is used; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    val idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                    val phoneFlagIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)

                    _log.debug(
                        "Column indices: name={}, id={}, hasPhone={}",
                        nameIndex,
                        idIndex,
                        phoneFlagIndex,
                    )

                    // getString returns null for a null column value, so a row with an empty name
                    // field is treated the same as no name.
                    contactName = if (nameIndex >= 0) cursor.getString(nameIndex) else null
                    contactId = if (idIndex >= 0) cursor.getString(idIndex) else null
                    // HAS_PHONE_NUMBER is read as an integer and only exactly 1 counts. A missing
                    // column leaves it false, which skips approaches A and B.
                    hasPhoneNumber = phoneFlagIndex >= 0 && cursor.getInt(phoneFlagIndex) == 1

                    _log.debug(
                        "Extracted basic info: name='{}', contactId='{}', hasPhone={}",
                        contactName,
                        contactId,
                        hasPhoneNumber,
                    )
                } else {
                    _log.debug("Basic contact cursor has no rows")
                }
            }

            // A missing name ends the parse before any phone lookup. A picked contact with no
            // display name, or a basic query with no rows or a null cursor, gives ParsingFailed
            // even if a number exists.
            if (contactName == null) {
                _log.debug("Failed to get contact name from basic query, returning null")
                return@let null
            }

            // Step 2: Get phone number using multiple approaches
            _log.debug(
                "Strategy 2: Starting phone number extraction (hasPhone={}, contactId='{}')",
                hasPhoneNumber,
                contactId,
            )
            var phoneNumber: String? = null

            // Both A and B need the contact ID, so without the flag or the ID only the direct URI
            // query is tried.
            if (hasPhoneNumber && contactId != null) {
                // Approach A: Try Entity URI query
                _log.debug("Approach A: Trying Entity URI query for contactId: {}", contactId)
                phoneNumber = tryEntityQuery(contentResolver, contactId)

                if (phoneNumber == null) {
                    // Approach B: Try direct phone query with contact ID
                    _log.debug("Approach B: Entity query failed, trying direct phone query")
                    phoneNumber = tryPhoneQuery(contentResolver, contactId)
                } else {
                    _log.debug("Approach A: Successfully got phone from Entity query: '{}'", phoneNumber)
                }
            } else {
                _log.debug(
                    "Skipping phone queries: hasPhone={}, contactId='{}'",
                    hasPhoneNumber,
                    contactId,
                )
            }

            // Approach C: Try the original URI directly (fallback)
            if (phoneNumber == null) {
                _log.debug("Strategy 3: All previous approaches failed, trying direct URI query")
                // This runs whenever no number was found so far, including when HAS_PHONE_NUMBER
                // was 0 or missing. It is the last source, and a null here makes the whole parse
                // return null.
                phoneNumber = tryDirectUriQuery(contentResolver, uri)
                if (phoneNumber != null) {
                    _log.debug("Strategy 3: Successfully got phone from direct URI query: '{}'", phoneNumber)
                } else {
                    _log.debug("Strategy 3: Direct URI query also failed")
                }
            }

            // contactName is assigned inside the use lambda, so the earlier null check does not
            // smart-cast it here; it has to be tested again.
            val result = if (contactName != null && phoneNumber != null) {
                _log.debug(
                    "Final result: Creating ContactInfo with name='{}', phone='{}'",
                    contactName,
                    phoneNumber,
                )
                ContactInfo(contactName, phoneNumber)
            } else {
                _log.debug("Final result: No phone number found, returning null")
                null
            }

            return@let result
        }

    /**
     * Try to get contact data using Entity URI
     */
    private fun tryEntityQuery(contentResolver: ContentResolver, contactId: String): String? {
        val entityUri = ContactsContract.Contacts.CONTENT_URI
            .buildUpon()
            .appendPath(contactId)
            .appendPath(ContactsContract.Contacts.Entity.CONTENT_DIRECTORY)
            .build()

        _log.debug("Entity query URI: {}", entityUri)

        return try {
            // A null cursor skips use entirely and the method returns null, the same as finding no
            // phone row.
            contentResolver.query(entityUri, null, null, null, null)?.use { cursor ->
                _log.debug("Entity query returned {} rows, {} columns", cursor.count, cursor.columnCount)
                if (cursor.count > 0) {
                    _log.debug("Entity query columns: {}", cursor.columnNames?.contentToString())
                }

                var foundPhone: String? = null
                // moveToNext starts before the first row, so every entity row is visited. Rows of
                // other kinds share this cursor, which is why only rows whose MIMETYPE is the
                // phone item type are read.
                while (cursor.moveToNext()) {
                    val mimeTypeIndex =
                        cursor.getColumnIndex(ContactsContract.Contacts.Entity.MIMETYPE)
                    val dataIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                    // The column indices are looked up on every row. If either column is absent
                    // from the cursor, no row ever matches and the method returns null.
                    if (mimeTypeIndex >= 0 && dataIndex >= 0) {
                        val mimeType = cursor.getString(mimeTypeIndex)
                        _log.debug("Found entity row with MIMETYPE: '{}'", mimeType)

                        if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                            foundPhone = cursor.getString(dataIndex)
                            _log.debug("Found phone data row: '{}'", foundPhone)
                            // A blank phone row does not stop the loop; later phone rows are still
                            // tried, and foundPhone may keep the last blank value.
                            if (!foundPhone.isNullOrBlank()) {
                                _log.debug("Entity query successful, returning phone: '{}'", foundPhone)
                                break
                            }
                        }
                    }
                }
                // Running out of rows means no usable phone number was found
                if (foundPhone.isNullOrBlank()) {
                    _log.debug("Entity query completed, no phone number found")
                    // A blank value is turned into null so the caller's null check moves on to
                    // approach B instead of accepting an empty number.
                    foundPhone = null
                }
                foundPhone
            }
        } catch (e: Exception) {
            _log.debug("Entity query failed with exception: {}", e.message)
            null
        }
    }

    /**
     * Try to get phone number using ContactsContract.CommonDataKinds.Phone
     *
     * @param contentResolver The ContentResolver to use for the query
     * @param contactId The contact ID to query for
     * @return The phone number if found, null otherwise
     */
    private fun tryPhoneQuery(contentResolver: ContentResolver, contactId: String): String? {
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
        )
        // The contact ID is bound through the ? placeholder, not concatenated into the selection
        // string.
        val selection = "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?"
        val selectionArgs = arrayOf(contactId)

        _log.debug(
            "Phone query with projection: {}, selection: '{}', args: {}",
            projection.contentToString(),
            selection,
            selectionArgs.contentToString(),
        )

        return try {
            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null,
            )?.use { cursor ->
                _log.debug("Phone query returned {} rows, {} columns", cursor.count, cursor.columnCount)

                // Only the first matching row is read. With no sort order given, which of several
                // numbers is returned depends on the provider's row order.
                if (cursor.moveToFirst()) {
                    val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val normalizedIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)

                    _log.debug("Phone column indices: number={}, normalized={}", numberIndex, normalizedIndex)

                    val normalizedNumber =
                        if (normalizedIndex >= 0) cursor.getString(normalizedIndex) else null
                    val rawNumber = if (numberIndex >= 0) cursor.getString(numberIndex) else null

                    _log.debug("Phone numbers: raw='{}', normalized='{}'", rawNumber, normalizedNumber)

                    // The normalized form is preferred. If that column is missing or null, the
                    // number as entered is used; if both are null, this returns null.
                    val result = normalizedNumber ?: rawNumber
                    _log.debug("Phone query returning: '{}'", result)
                    return@use result
                } else {
                    _log.debug("Phone query cursor has no rows")
                    return@use null
                }
            }
        } catch (e: Exception) {
            _log.debug("Phone query failed with exception: {}", e.message)
            null
        }
    }

    /**
     * Try to query data directly from the original Uri (fallback approach)
     *
     * @param contentResolver The ContentResolver to use for the query
     * @param uri The original URI from the contact picker
     * @return The phone number if found, null otherwise
     */
    private fun tryDirectUriQuery(contentResolver: ContentResolver, uri: Uri): String? {
        // DISPLAY_NAME is requested but never read here; only the two number columns are used.
        val fallbackProjection = arrayOf(
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
        )

        _log.debug("Direct URI query with projection: {}", fallbackProjection.contentToString())

        return try {
            contentResolver.query(uri, fallbackProjection, null, null, null)?.use { cursor ->
                _log.debug(
                    "Direct URI query returned {} rows, {} columns",
                    cursor.count,
                    cursor.columnCount,
                )

                if (cursor.moveToFirst()) {
                    val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val normalizedIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)

                    _log.debug(
                        "Direct URI column indices: number={}, normalized={}",
                        numberIndex,
                        normalizedIndex,
                    )

                    val normalizedNumber =
                        if (normalizedIndex >= 0) cursor.getString(normalizedIndex) else null
                    val rawNumber = if (numberIndex >= 0) cursor.getString(numberIndex) else null

                    _log.debug(
                        "Direct URI phone numbers: raw='{}', normalized='{}'",
                        rawNumber,
                        normalizedNumber,
                    )

                    // Same preference as tryPhoneQuery: normalized first, then raw, else null.
                    val result = normalizedNumber ?: rawNumber
                    _log.debug("Direct URI query returning: '{}'", result)
                    return@use result
                } else {
                    _log.debug("Direct URI query cursor has no rows")
                    return@use null
                }
            }
        } catch (e: Exception) {
            _log.debug("Direct URI query failed with exception: {}", e.message)
            null
        }
    }
}
