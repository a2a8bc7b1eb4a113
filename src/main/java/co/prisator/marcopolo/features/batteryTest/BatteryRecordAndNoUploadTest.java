/*
 * Runs a battery test that records back-to-back 30-second clips in the PREVIEW configuration with
 * recorder upload turned off, reporting under RECORD_NO_UPLOAD. configureTest disables upload and
 * starts the first clip, and each onRecordingStopped starts the next one. cleanupTest turns upload
 * back on when the test is stopped.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.PlatformUtils.runOnMain;
import static co.prisator.hbmx.mp.BatteryTestType.RECORD_NO_UPLOAD;
import static co.prisator.marcopolo.features.batteryTest.BatteryTestActivity.Configuration.PREVIEW;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.video.recorder.RecordingSession;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class BatteryRecordAndNoUploadTest extends BatteryTest {
    public BatteryRecordAndNoUploadTest(@NonNull BatteryTestActivity activity) {
        super(activity, RECORD_NO_UPLOAD);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        _activity.configuration.set(PREVIEW);
        // Upload is switched off before the first start call so it applies to every clip in the
        // loop.
        _activity.getRecorderFragment().setUploadEnabled(false);
        startRecording();
        return true;
    }

    @Override
    public void cleanupTest() {
        super.cleanupTest();
        // The recorder fragment is shared with the other tests, so its upload setting is restored
        // here after the base cleanup.
        _activity.getRecorderFragment().setUploadEnabled(true);
    }

    @Override
    public void onRecordingStopped(@NonNull Video video, @NonNull RecordingSession.RecordingDetails details) {
        startRecording();
    }

    /**
     * Creates an empty Video asynchronously, then on the main thread starts recording into it and
     * schedules a stop 30 seconds later; that stop raises onRecordingStopped, which calls this
     * method again.
     */
    public final void startRecording() {
        Video.createEmpty().completeOnMain(video -> {
            RecorderFragment recorderFragment = _activity.getRecorderFragment();
            recorderFragment.start(video);
            runOnMain(recorderFragment::stop, Duration.ofSeconds(30L));
        });
    }

    @Override
    public String getName() {
        return "Record And No Upload";
    }
}
