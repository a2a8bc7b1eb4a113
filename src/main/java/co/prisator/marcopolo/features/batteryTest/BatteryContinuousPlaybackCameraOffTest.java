/*
 * Runs a battery test that loops the bundled test video in the PLAYBACK configuration without
 * marking the camera as required, reporting under CONTINUOUS_PLAYBACK_CAMERA_OFF.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.mp.BatteryTestType.CONTINUOUS_PLAYBACK_CAMERA_OFF;
import static co.prisator.marcopolo.features.batteryTest.BatteryTestActivity.Configuration.PLAYBACK;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.utils.ActivityUtils;

public class BatteryContinuousPlaybackCameraOffTest extends BatteryTest {
    public BatteryContinuousPlaybackCameraOffTest(@NonNull BatteryTestActivity activity) {
        super(activity, CONTINUOUS_PLAYBACK_CAMERA_OFF);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        _activity.configuration.set(PLAYBACK);
        // Starts only the first play; every later play is started from onPlaybackStopped.
        loadAndPlayTestVideo();
        return true;
    }

    @Override
    public void onPlaybackStopped(@NonNull Message message, @NonNull Video video, boolean completed) {
        loadAndPlayTestVideo();
    }

    @Override
    public String getName() {
        return "Continuous Playback Camera Off";
    }
}
