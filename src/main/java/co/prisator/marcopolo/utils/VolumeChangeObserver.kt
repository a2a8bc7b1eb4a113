/*
 * Calls a listener only when the volume of one audio stream has actually changed. The constructor
 * reads the starting volume and registers for every system settings change. Each onChange compares
 * a fresh reading with the last one and keeps the new value. stopListening unregisters the
 * observer.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

class VolumeChangeObserver(
    private val _stream: Int,
    private val _applicationContext: Context,
    private val _volumeChangeListener: () -> Unit
) :
    ContentObserver(Handler()) {

    /**
     * Initialised before init registers the observer, so the first onChange has a baseline to
     * compare against.
     */
    private var _previousVolume: Int = getCurrentVolume()

    init {
        _applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, this)
    }

    /**
     * returns false so changes made by this observer itself are not delivered
     */
    override fun deliverSelfNotifications(): Boolean {
        return false
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val current = getCurrentVolume()
        // Example: previous 5 and current 3 give a delta of 2, so the listener fires. An unrelated
        // settings change gives 0 and is ignored.
        val amountOfDeltaInVolume = _previousVolume - current
        _previousVolume = current
        if (amountOfDeltaInVolume != 0) {
            _volumeChangeListener()
        }
    }

    fun stopListening() {
        _applicationContext.contentResolver.unregisterContentObserver(this)
    }

    /**
     * get the current volume for the target stream
     */
    private fun getCurrentVolume(): Int {
        val audio =
            _applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audio.getStreamVolume(_stream)
    }
}
