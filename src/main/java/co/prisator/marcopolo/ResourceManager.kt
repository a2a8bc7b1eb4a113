/*
 * Tracks whether the device's power-save mode is on and derives from it whether GIF animation
 * should run, publishing both as Property fields and as a StateFlow. It also forwards UI mode
 * changes to ApplicationIntf and tags crash reports with them. getInstance() returns null until
 * initialize() has run. Construction registers a power-save broadcast receiver on the application
 * context, and each broadcast re-reads the platform state through refreshState.
 */
package co.prisator.marcopolo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import com.bugsnag.android.Bugsnag
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.slf4j.Logger
import org.slf4j.LoggerFactory

private const val UI_MODE_KEY = "ui-mode"

class ResourceManager private constructor() {
    private val _isDoingGifAnimationStream: MutableStateFlow<Boolean> =
        MutableStateFlow(value = true)
    val isDoingGifAnimationStream: StateFlow<Boolean>
        get() = _isDoingGifAnimationStream

    @JvmField
    val isLowPowerModeEnabled = Property(false)

    @JvmField
    val isDoingGIFAnimation = Property(true)

    private val _receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshState()
        }
    }

    init {
        val filter = IntentFilter().apply {
            @Suppress("DEPRECATION")
            addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        }

        MPApplication.getInstance().applicationContext.registerReceiver(_receiver, filter)

        // Read the state now, because the receiver only fires on later changes.
        this.refreshState()
    }

    fun finalize() {
        MPApplication.getInstance().applicationContext.unregisterReceiver(_receiver)
    }

    /**
     * Order matters: the animation flag is derived from the low-power value just set, and the flow
     * copies the animation flag. For example, power-save on gives low-power true, animation false,
     * and the flow emits false. Requires Hbmx.instance to be set, or the !! throws.
     */
    private fun refreshState() {
        isLowPowerModeEnabled.set(Hbmx.instance!!.platform.isLowPowerModeEnabled())
        isDoingGIFAnimation.set(!isLowPowerModeEnabled.get())
        _isDoingGifAnimationStream.value = isDoingGIFAnimation.get()
    }

    companion object {
        private var instance: ResourceManager? = null

        /**
         * The getter asks LoggerFactory for the logger on every access.
         */
        private val log: Logger
            get() = LoggerFactory.getLogger(ResourceManager::class.java)

        @JvmStatic
        fun getInstance(): ResourceManager? {
            return instance
        }

        @JvmStatic
        fun initialize() {
            // Each call constructs a fresh instance, which registers its own receiver.
            instance = ResourceManager()
        }

        /**
         * Writes the mode name under the same key to Bugsnag's "custom" section and to
         * Crashlytics, so both reports show the current mode.
         */
        private fun addUiModeToCrashReportingMetaData(uiMode: UiMode) {
            val uiModeString = uiMode.name
            Bugsnag.addMetadata("custom", UI_MODE_KEY, uiModeString)
            FirebaseCrashlytics.getInstance().setCustomKey(UI_MODE_KEY, uiModeString)
        }

        @JvmStatic
        fun setUiMode(mode: UiMode) {
            log.debug("Setting UiMode $mode")
            ApplicationIntf.setUiMode(mode)
            addUiModeToCrashReportingMetaData(mode)
        }

        @JvmStatic
        fun clearUiMode(modeToClear: UiMode): Boolean {
            val modeCleared = ApplicationIntf.clearUiMode(modeToClear)
            if (modeCleared) {
                log.debug("Cleared UiMode $modeToClear")
                addUiModeToCrashReportingMetaData(UiMode.UNSPECIFIED_SCREEN)
            }
            return modeCleared
        }
    }
}
