/*
 * Provides the base for the battery tests: each subclass sets up the activity in configureTest,
 * and start() then registers the run with the battery test manager, shows a non-cancellable
 * progress dialog with a Stop button and refreshes the drain rate every 30 seconds. stop() cancels
 * the timer, runs cleanupTest, ends the manager run and hands control back to the activity. Player
 * and recorder callbacks forwarded by BatteryTestActivity land in empty defaults, which subclasses
 * override to loop playback or recording with the shared video helpers.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.PlatformUtils.AssertMainThread;
import static co.prisator.hbmx.PlatformUtils.runOnMain;
import static co.prisator.hbmx.mp.ApplicationIntf.getBatteryTestManager;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.DownloadRequest;
import co.prisator.hbmx.mp.BatteryTestIntf;
import co.prisator.hbmx.mp.BatteryTestType;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.FileUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.video.recorder.RecordingSession;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public abstract class BatteryTest implements PlayerFragment.OnPlayerTransitionsListener, RecorderFragment.OnRecorderTransitionsListener {
    @NonNull public final BatteryTestActivity _activity;
    /**
     * In the shown subclasses it is null only where configureTest returns false, so start() never
     * passes null to the manager.
     */
    @Nullable public final BatteryTestType _type;
    /**
     * Set in start(), cleared in stop(); updateProgress reads the start time and drain rate from
     * it.
     */
    @Nullable public BatteryTestIntf _currentTest;
    /**
     * Created in start() only when configureTest succeeds, together with _updateTimer.
     */
    @Nullable public TextView _progressView;
    @Nullable public Timer _updateTimer;

    public BatteryTest(@NonNull BatteryTestActivity activity,
                @Nullable BatteryTestType type) {
        _activity = activity;
        _type = type;
    }

    @Nullable
    public BatteryTestType getType() {
        return _type;
    }

    public final void start() {
        AssertMainThread();
        // configureTest runs first, so a false result leaves nothing registered and no dialog or
        // timer is created.
        final boolean started = configureTest();
        if (started) {
            _currentTest = getBatteryTestManager().start(getType());
            AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
            builder.setTitle(getName());
            builder.setPositiveButton("Stop", (dialog, which) -> stop());
            _progressView = new TextView(_activity);
            builder.setView(_progressView);
            AlertDialog dialog = builder.create();
            // Back and outside touches can't dismiss the dialog, which leaves the Stop button as
            // the way to end the test through stop().
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            // TimerTask runs on the timer's own thread, so each tick posts updateProgress to the
            // main thread; delay 0 gives an immediate first update, then one every 30,000 ms.
            _updateTimer = new Timer("battery update timer");
            _updateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnMain(BatteryTest.this::updateProgress);
                }
            }, 0, TimeUnit.SECONDS.toMillis(30L));
        } else {
            DialogBuilder.showAlert("WIP","That test isn't implemented yet.");
        }
    }

    /**
     * Treats getStartTime() as seconds: now is turned from milliseconds into seconds before
     * subtracting, then into whole minutes. For example, start 1000 s and now 1,600,000 ms give
     * 1600 − 1000 = 600 s, which is 10 minutes.
     */
    public final void updateProgress() {
        AssertMainThread();
        // A tick posted just before stop() can still arrive, and this check makes it return early.
        if (_currentTest == null) {
            return;
        }
        long start = _currentTest.getStartTime();
        long now = System.currentTimeMillis();
        long minutes = TimeUnit.SECONDS.toMinutes(TimeUnit.MILLISECONDS.toSeconds(now) - start);
        String progressText = "\t\tDrain rate: " + BatteryTestActivity.formatRate(_currentTest.getDrainRate()) + " / hr\n\t\t" +
                minutes + " minutes";
        _progressView.setText(progressText);
    }

    /**
     * Order: cancel the timer, let the subclass clean up, end the manager run, clear the handle,
     * then release the screen and let the activity drop the test and show results.
     */
    public final void stop() {
        AssertMainThread();
        _updateTimer.cancel();
        cleanupTest();
        getBatteryTestManager().stop(_currentTest);
        _currentTest = null;
        ActivityUtils.setKeepScreenOn(false);
        _activity.clearCurrentTest();
    }

    /**
     * Copies the raw video resource into the app files directory on the calling thread, creates a
     * local Video from that path in a background Task, stores its XID under a preference key, then
     * plays it by XID on the main thread.
     */
    public void loadAndPlayTestVideo() {
        final File file = new File(MPApplication.getInstance().getEnvironment().getFilesDir(), "mechanics101_v2.mp4");
        FileUtils.copyRawResourceToFile(R.raw.mechanics101_v2, file.getPath(), _activity);
        new Task<Video>() {
            @Override
            public Video access() {
                return Video.createLocalFromUrl(file.getPath(), null).get();
            }
        }.submit().completeOnMain(video -> {
            Preferences.getInstance().setString("MECHANICS_ONBOARDING_VIDEO_ID_V2", video.getXID());
            playTestVideo(video.getXID());
        });
    }

    /**
     * Queries the video by XID off the main thread, then hands it to the player fragment; the
     * player's stop callback reaches the test through the activity.
     */
    public final void playTestVideo(@NonNull final String videoXid) {
        new Task<Video>() {
            @Override
            public Video access() {
                return Video.queryByXid(videoXid).get();
            }
        }.submit().completeOnMain(video -> _activity.getPlayerFragment().playLocal(video));
    }

    /**
     * Called from stop() before the manager run ends; the default does nothing.
     */
    public void cleanupTest() { }
    public abstract String getName();
    /**
     * Returns true when setup succeeded; false makes start() show the not-implemented alert
     * instead of starting.
     */
    public abstract boolean configureTest();

    @Override
    public boolean shouldPlayLiveReaction() {
        return false;
    }

    /**
     * These player and recorder defaults are empty, so only the callbacks a subclass overrides
     * have any effect.
     */
    public void onPlaybackWaiting(@NonNull Message message, @NonNull Video video) {

    }

    @Override
    public void onPlaybackBuffered(@NonNull Message message, @NonNull Video video) {

    }

    @Override
    public void onPlaybackReadyToDisplay() {

    }

    @Override
    public void onPlaybackStarted(@NonNull Message message, @NonNull Video video) {

    }

    @Override
    public void onPlaybackStopped(@NonNull Message message, @NonNull Video video, boolean completed) {

    }

    @Override
    public void onPlaybackFailed(@Nullable Message message, @Nullable Video video, @Nullable DownloadRequest downloadRequest, Status status) {

    }

    @Override
    public void onRecordingStarted(@NonNull Video video) {

    }

    @Override
    public void onRecordingStopped(@NonNull Video video, @NonNull RecordingSession.RecordingDetails details) {

    }

    @Override
    public void onRecordingFailed(@NonNull Video video, @Nullable StatusException statusException) {

    }
}
