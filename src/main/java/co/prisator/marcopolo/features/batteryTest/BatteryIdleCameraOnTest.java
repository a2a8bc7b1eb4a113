/*
 * Runs a battery test that keeps the screen on in the NONE_CAMERA_ON configuration with a status
 * label and no recording or playback, reporting under IDLE_CAMERA_ON.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.mp.BatteryTestType.IDLE_CAMERA_ON;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.utils.ActivityUtils;

public class BatteryIdleCameraOnTest extends BatteryTest {
    public BatteryIdleCameraOnTest(@NonNull BatteryTestActivity activity) {
        super(activity, IDLE_CAMERA_ON);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        // Selecting NONE_CAMERA_ON instead of NONE is what separates this test from the camera-off
        // idle test.
        _activity.configuration.set(BatteryTestActivity.Configuration.NONE_CAMERA_ON);
        _activity.showTestText("Running with camera on but no preview");
        return true;
    }

    @Override
    public String getName() {
        return "Idle Camera On";
    }
}
