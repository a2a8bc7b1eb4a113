/*
 * Selection and projection constants for the contacts email query. SELECT_EMAIL expands to
 * (mimetype="vnd.android.cursor.item/email_v2"), and data1 holds the address.
 */
@file:JvmName("AddressBookLoggerKt")

package co.prisator.marcopolo.invites

private const val EMAIL_TYPE = "vnd.android.cursor.item/email_v2"

private const val MIME_TYPE_COLUMN = "mimetype"

internal const val SELECT_EMAIL = "(" + MIME_TYPE_COLUMN + "=\"" + EMAIL_TYPE + "\")"

internal const val EMAIL_COLUMN = "data1"
