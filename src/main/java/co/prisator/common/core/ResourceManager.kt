/*
 * Tracks the device power-save state and, from it, whether GIF animation should run. It also
 * forwards UI mode changes to ApplicationIntf and the crash report. One instance is stored by
 * initialize and read back through getInstance, which returns null until initialize runs.
 * Construction registers a broadcast receiver and reads the state once; each power-save broadcast
 * rereads it.
 */
package co.prisator.common.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import co.prisator.common.rx.Property
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Handles app resource notifications, including:
 * - low power mode changes
 */
class ResourceManager private constructor(
    application: Application,
    private val crashReport: CrashReport,
) {
    @JvmField
    val isLowPowerModeEnabled = Property(false)

    /**
     * After every refresh this is the inverse of isLowPowerModeEnabled, for example low power true
     * gives false.
     */
    @JvmField
    val isDoingGIFAnimation = Property(true)
    val isDoingGifAnimationStream: StateFlow<Boolean>
        get() = _isDoingGifAnimationStream
    /**
     * Mirrors isDoingGIFAnimation for coroutine collectors; it starts at true to match that
     * property before the first refresh.
     */
    private val _isDoingGifAnimationStream = MutableStateFlow(true)

    private val _receiver: BroadcastReceiver

    init {
        _receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshState()
            }
        }
        val filter = IntentFilter()
        @SuppressLint("InlinedApi")
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        // From API 33 the flags overload is used, and RECEIVER_NOT_EXPORTED stops other apps from
        // sending to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(_receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(_receiver, filter)
        }
        // Without this call, the properties would keep their defaults until the first broadcast
        // arrives.
        refreshState()
    }

    fun setUiMode(mode: UiMode) {
        log.debug("Setting UiMode {}", mode)
        ApplicationIntf.setUiMode(mode)
        crashReport.addUiModeMetaData(mode)
    }

    /**
     * The crash metadata is reset to UNSPECIFIED_SCREEN only when ApplicationIntf reports that the
     * given mode was actually cleared.
     */
    fun clearUiMode(modeToClear: UiMode): Boolean {
        val cleared = ApplicationIntf.clearUiMode(modeToClear)
        if (cleared) {
            log.debug("Cleared UiMode {}", modeToClear)
            crashReport.addUiModeMetaData(UiMode.UNSPECIFIED_SCREEN)
        }
        return cleared
    }

    private fun refreshState() {
        // Hbmx.instance is force-unwrapped, so Hbmx must be set up before initialize runs or a
        // broadcast arrives.
        isLowPowerModeEnabled.set(Hbmx.instance!!.platform.isLowPowerModeEnabled)
        isDoingGIFAnimation.set(!isLowPowerModeEnabled.get())
        _isDoingGifAnimationStream.value = isDoingGIFAnimation.get()
    }

    interface CrashReport {
        fun addUiModeMetaData(uiMode: UiMode)
    }

    companion object {
        /**
         * The getter fetches the logger again on each access rather than caching it.
         */
        private val log: Logger
            get() = LoggerFactory.getLogger(ResourceManager::class.java)

        private var instance: ResourceManager? = null

        @JvmStatic
        fun getInstance(): ResourceManager? = instance

        /**
         * Each call builds a new manager, which registers its own receiver, and replaces the
         * stored instance.
         */
        @JvmStatic
        fun initialize(application: Application, crashReport: CrashReport) {
            instance = ResourceManager(application, crashReport)
        }
    }
}
