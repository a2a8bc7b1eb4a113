/*
 * Fixes the length of an XID at twenty-two characters.
 */
package co.prisator.marcopolo.utils

private const val XID_CHAR_LENGTH = 22
