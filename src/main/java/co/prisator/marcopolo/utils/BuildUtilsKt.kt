@file:JvmName("BuildUtilsKt")

package co.prisator.marcopolo.utils

/**
 * Utility to convert from an emoji code point to the actual emoji.
 */
internal fun Int.toEmojiString(): String = Character.toChars(this).concatToString()
