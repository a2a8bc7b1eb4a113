/*
 * Runs a battery test that repeatedly records 30-second clips into a newly created conversation,
 * reporting under RECORD_AND_UPLOAD. configureTest creates the conversation for the current user
 * asynchronously and starts recording only once it arrives; each onRecordingStopped starts the
 * next clip. cleanupTest stops the recorder and deletes the conversation, passing
 * NotifyServerState.FALSE.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.PlatformUtils.AssertMainThread;
import static co.prisator.hbmx.PlatformUtils.runOnMain;
import static co.prisator.hbmx.mp.BatteryTestType.RECORD_AND_UPLOAD;
import static co.prisator.marcopolo.features.batteryTest.BatteryTestActivity.Configuration.PREVIEW;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.video.recorder.RecordingSession;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class BatteryRecordAndUploadTest extends BatteryTest {
    /**
     * Null until conversation creation completes, and still null if the test is stopped before
     * that.
     */
    @Nullable public Conversation _conversation;

    public BatteryRecordAndUploadTest(@NonNull BatteryTestActivity activity) {
        super(activity, RECORD_AND_UPLOAD);
    }

    @Override
    public boolean configureTest() {
        ActivityUtils.setKeepScreenOn(true);
        _activity.configuration.set(PREVIEW);
        // Recording starts inside this callback so that _conversation is set before startRecording
        // reads it.
        Conversation.createForRegisteredUser(User.currentUser()).completeOnMain(conversation -> {
            _conversation = conversation;
            startRecording();
        });
        return true;
    }

    @Override
    public void cleanupTest() {
        super.cleanupTest();
        AssertMainThread();
        // Stops any clip in progress before the conversation is deleted.
        _activity.getRecorderFragment().stop();
        // Skips the delete when the test is stopped before creation finished.
        if (_conversation != null) {
            _conversation.delete(Conversation.NotifyServerState.FALSE);
        }
    }

    @Override
    public void onRecordingStopped(@NonNull Video video, @NonNull RecordingSession.RecordingDetails details) {
        startRecording();
    }

    /**
     * Unlike the other recording tests, this starts the fragment directly with the conversation
     * and 0 instead of an empty Video, and it must run on the main thread.
     */
    public final void startRecording() {
        AssertMainThread();
        RecorderFragment recorderFragment = _activity.getRecorderFragment();
        recorderFragment.start(_conversation, 0);
        runOnMain(recorderFragment::stop, Duration.ofSeconds(30L));
    }

    @Override
    public String getName() {
        return "Record and Upload";
    }
}
