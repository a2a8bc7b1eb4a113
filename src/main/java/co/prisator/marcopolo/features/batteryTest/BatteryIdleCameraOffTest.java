/*
 * Runs a battery test that keeps the screen on in the NONE configuration with a status label and
 * no recording or playback, reporting under IDLE_CAMERA_OFF.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.mp.BatteryTestType.IDLE_CAMERA_OFF;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.utils.ActivityUtils;

public class BatteryIdleCameraOffTest extends BatteryTest {
    public BatteryIdleCameraOffTest(@NonNull BatteryTestActivity activity) {
        super(activity, IDLE_CAMERA_OFF);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        _activity.configuration.set(BatteryTestActivity.Configuration.NONE);
        // The label stays until clearCurrentTest sets it back to null when the test stops.
        _activity.showTestText("Running without any camera");
        return true;
    }

    @Override
    public String getName() {
        return "Idle Camera Off";
    }
}
