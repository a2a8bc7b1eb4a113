/*
 * Runs a battery test that keeps the screen awake and switches the activity to its PREVIEW
 * configuration, reporting under the CAMERA_PREVIEW type.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.mp.BatteryTestType.CAMERA_PREVIEW;
import static co.prisator.marcopolo.features.batteryTest.BatteryTestActivity.Configuration.PREVIEW;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.utils.ActivityUtils;

public class BatteryCameraPreviewTest extends BatteryTest {
    public BatteryCameraPreviewTest(@NonNull BatteryTestActivity activity) {
        super(activity, CAMERA_PREVIEW);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        _activity.configuration.set(PREVIEW);
        // Returning true lets start() register the run with the battery test manager and show the
        // progress dialog.
        return true;
    }

    @Override
    public String getName() {
        return "Camera Preview";
    }
}
