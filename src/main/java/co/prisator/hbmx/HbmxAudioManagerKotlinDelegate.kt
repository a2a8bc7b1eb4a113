/*
 * The mute flag starts from the stored preference, defaulting to unmuted. Each change updates the
 * flow at once and then writes the value to preferences on an IO coroutine.
 */
package co.prisator.hbmx

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val SHARED_PREF_FILE = "hbmx_audio_manager"
private const val IS_MUTED_KEY = "IS_PLAYBACK_MUTED"

/** Keeps the playback mute state and persists it in shared preferences, for use by [HbmxAudioManager]
 * implementations.
 */
class HbmxAudioManagerKotlinDelegate(context: Context) {
    private val sharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE)
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _isMuted = MutableStateFlow(sharedPreferences.getBoolean(IS_MUTED_KEY, false))
    fun isMuted(): StateFlow<Boolean> = _isMuted

    fun getIsMuted() = _isMuted.value

    fun toggleMute() {
        mute(!_isMuted.value)
    }

    fun mute(isMuted: Boolean) {
        _isMuted.value = isMuted
        // The write reads _isMuted.value when the coroutine runs rather than the argument, so
        // quick successive calls persist the latest state. Because commit = true, the write is
        // synchronous on the IO thread.
        ioScope.launch {
            sharedPreferences.edit(commit = true) {
                putBoolean(IS_MUTED_KEY, _isMuted.value)
            }
        }
    }
}
