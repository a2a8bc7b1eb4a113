/*
 * Adds an edit-and-apply helper that persists SharedPreferences changes asynchronously.
 */
@file:JvmName("PlatformKeyValueStoreKt")

package co.prisator.hbmx

import android.content.SharedPreferences

internal fun SharedPreferences.update(updateBlock: SharedPreferences.Editor.() -> Unit) {
    edit().apply(updateBlock).apply()
}
