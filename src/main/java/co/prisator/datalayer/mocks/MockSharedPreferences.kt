/*
 * Opens private SharedPreferences under a random UUID name, so each call gets a separate store.
 */
package co.prisator.datalayer.mocks

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

fun MockSharedPreferences(context: Context): SharedPreferences {
    return context.getSharedPreferences(UUID.randomUUID().toString(), Context.MODE_PRIVATE)
}
