/*
 * Turns proximity sensor distance readings into near/far callbacks for a single listener.
 * startListening stores the callback, resets state and registers with the sensor manager.
 * onSensorChanged compares each distance against a threshold derived from the sensor's maximum
 * range and calls back only when the near state flips. stopListening unregisters. A first reading
 * that arrives within 500 ms of registering is dropped, and all three methods assert they run on
 * the main thread; without a proximity sensor, start and stop do nothing.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication

private const val DEFAULT_MAX_NEAR_VALUE = 2.0f

@StabilityInferred(parameters = 0)
class ProximityListener : SensorEventListener, LogProducer {
    fun interface ProximityChangedListener {
        fun onProximityChanged(closeToFace: Boolean)
    }

    private val sensorManager =
        MPApplication.getInstance().applicationContext
            .getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    /**
     * A distance below this counts as near. A sensor with maximum range 5 gives 2.0, one with
     * range 1 gives 0.5, and with no sensor the value is 0.
     */
    private val maxNearValue: Float = if (proximitySensor == null) {
        0f
    } else {
        val range = proximitySensor.getMaximumRange()
        log.info("getMaximumRange " + range)
        if (range < DEFAULT_MAX_NEAR_VALUE) {
            range / 2
        } else {
            DEFAULT_MAX_NEAR_VALUE
        }
    }

    private var listener: ProximityChangedListener? = null
    private var registered = false

    private var listenStartTime: Long = 0
    private var hasInitialReading = false
    private var near = false

    @MainThread
    fun startListening(listener: ProximityChangedListener) {
        PlatformUtils.AssertMainThread()
        // While registered, further calls are ignored, so a second listener does not replace the
        // first.
        if (!registered && proximitySensor != null) {
            this.listener = listener
            // Because the state starts as far, a first far reading triggers no callback.
            near = false
            hasInitialReading = false
            listenStartTime = System.currentTimeMillis()
            log.info("startListening")
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
            registered = true
        }
    }

    @MainThread
    fun stopListening() {
        PlatformUtils.AssertMainThread()
        if (registered && proximitySensor != null) {
            log.info("stopListening")
            sensorManager.unregisterListener(this)
            registered = false
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        pass
    }

    @MainThread
    override fun onSensorChanged(event: SensorEvent) {
        PlatformUtils.AssertMainThread()
        val distance = event.values[0]
        // Only the first reading after start is timed. If it comes 600 ms after registering, it is
        // processed as usual.
        if (!hasInitialReading) {
            // ignore the first reading if it arrives right after registering
            hasInitialReading = true
            if (System.currentTimeMillis() - listenStartTime < 500) {
                log.info("ignoring initial value distance=$distance")
                return
            }
        }
        if (listener == null) {
            return
        }
        val nowNear = distance < maxNearValue
        if (nowNear != near) {
            log.info("onSensorChanged near=$nowNear _near=$near distance=$distance")
            near = nowNear
            listener?.onProximityChanged(nowNear)
        }
    }
}
