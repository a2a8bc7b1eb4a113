/*
 * Keeps an opened flag for each screen in a private preferences file, stored as a boolean under
 * the ScreenId name plus a suffix. hasOpened reads one flag once, and hasOpenedFlow returns a Flow
 * for one flag through the boolean_ helper. onScreenOpenChange reports a change to any such key as
 * a ScreenId and value pair. markAsOpened commits its write synchronously, while clear sets every
 * screen back to false with an asynchronous apply.
 */
package co.prisator.appFeatures.common.data

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import co.prisator.appFeatures.common.domain.ScreenId
import co.prisator.common.utils.boolean_
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

private const val OPENED_SUFFIX = "_opened"

class ScreenDataSource private constructor(
  private val sharedPreferences: SharedPreferences
) {
  constructor(context: Context) : this(
    context.getSharedPreferences("app_feature_data_source", Context.MODE_PRIVATE)
  )

  /**
   * The listener hands each change to trySend, and the unlimited buffer means the send never fails
   * for lack of space, so a slow collector still receives every change.
   */
  val onScreenOpenChange: Flow<Pair<ScreenId, Boolean>> = callbackFlow {
    val listener =
      OnSharedPreferenceChangeListener { _, key ->
        if (key == null) return@OnSharedPreferenceChangeListener
        // For example, the key WHAT_TO_WATCH_opened maps to WHAT_TO_WATCH, while a key that names
        // no entry makes valueOf throw and is skipped.
        val screenId = keyToScreenId(key) ?: return@OnSharedPreferenceChangeListener
        val screenKey = sharedPreferences.getBoolean(key, false)
        trySend(screenId to screenKey)
      }
    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    awaitClose {
      sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
  }.buffer(Channel.UNLIMITED)

  fun hasOpened(feature: ScreenId): Boolean =
    sharedPreferences.getBoolean(getOpenedKey(feature), false)

  fun hasOpenedFlow(feature: ScreenId): Flow<Boolean> =
    sharedPreferences.boolean_(getOpenedKey(feature), false)

  fun clear() {
    sharedPreferences.edit {
      ScreenId.entries.forEach { feature ->
        putBoolean(getOpenedKey(feature), false)
      }
    }
  }

  fun markAsOpened(feature: ScreenId) {
    sharedPreferences.edit(true) {
      putBoolean(getOpenedKey(feature), true)
    }
  }

  private fun getOpenedKey(feature: ScreenId) = "${feature.name}$OPENED_SUFFIX"

  private fun keyToScreenId(key: String) =
    try {
      ScreenId.valueOf(key.removeSuffix(OPENED_SUFFIX))
    } catch (e: IllegalArgumentException) {
      null
    }
}
