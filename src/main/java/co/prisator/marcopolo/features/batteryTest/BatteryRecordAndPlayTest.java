/*
 * Runs a battery test that alternates between recording and playback, reporting under
 * RECORD_AND_PLAY. It records a 30-second clip in the PREVIEW configuration. When recording stops
 * it switches to PLAYBACK and, 5 seconds later, plays the bundled test video. When that playback
 * stops it switches back to PREVIEW and records again, so the cycle continues until the test is
 * stopped.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.PlatformUtils.runOnMain;
import static co.prisator.hbmx.mp.BatteryTestType.RECORD_AND_PLAY;
import static co.prisator.marcopolo.features.batteryTest.BatteryTestActivity.Configuration.PLAYBACK;
import static co.prisator.marcopolo.features.batteryTest.BatteryTestActivity.Configuration.PREVIEW;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.video.recorder.RecordingSession;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class BatteryRecordAndPlayTest extends BatteryTest {
    public BatteryRecordAndPlayTest(@NonNull BatteryTestActivity activity) {
        super(activity, RECORD_AND_PLAY);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        _activity.configuration.set(PREVIEW);
        startRecording();
        return true;
    }

    @Override
    public void onRecordingStopped(@NonNull Video video, @NonNull RecordingSession.RecordingDetails details) {
        // The video just recorded is not played; playback always uses the bundled test video.
        _activity.configuration.set(PLAYBACK);
        runOnMain(this::loadAndPlayTestVideo, Duration.ofSeconds(5L));
    }

    @Override
    public void onPlaybackStopped(@NonNull Message message, @NonNull final Video video, boolean completed) {
        // The configuration changes back before the next recording starts.
        _activity.configuration.set(PREVIEW);
        startRecording();
    }

    /**
     * Creates an empty Video, starts recording into it on the main thread and stops 30 seconds
     * later, which raises onRecordingStopped and moves the cycle on to playback.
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
        return "Record and Play";
    }
}
