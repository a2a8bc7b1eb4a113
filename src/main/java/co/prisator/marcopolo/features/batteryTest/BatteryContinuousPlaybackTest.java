/*
 * Runs a battery test that loops the bundled test video in the PLAYBACK configuration while the
 * camera is marked as required, reporting under CONTINUOUS_PLAYBACK.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.mp.BatteryTestType.CONTINUOUS_PLAYBACK;
import static co.prisator.marcopolo.features.batteryTest.BatteryTestActivity.Configuration.PLAYBACK;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.video.camera.CameraManager;

public class BatteryContinuousPlaybackTest extends BatteryTest {
    public BatteryContinuousPlaybackTest(@NonNull BatteryTestActivity activity) {
        super(activity, CONTINUOUS_PLAYBACK);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        _activity.configuration.set(PLAYBACK);
        // This call is the only difference from the camera-off playback test, apart from the type
        // and name.
        CameraManager.getInstance().setCameraRequired(true);
        loadAndPlayTestVideo();
        return true;
    }

    @Override
    public void onPlaybackStopped(@NonNull Message message, @NonNull Video video, boolean completed) {
        loadAndPlayTestVideo();
    }

    @Override
    public String getName() {
        return "Continuous Playback";
    }
}
