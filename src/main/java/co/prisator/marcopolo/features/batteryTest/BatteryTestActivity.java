/*
 * Hosts the battery tests: the activity builds one instance of each test plus a recorder fragment
 * and a player fragment, then lets the user pick a test from a dialog. The chosen test becomes
 * _currentTest and is started, and the player and recorder callbacks that arrive here are
 * forwarded to it. Tests drive the screen through the configuration property and the status text,
 * and call clearCurrentTest when they stop. The activity sets the configuration to RESULTS when it
 * becomes active and to NONE when it goes inactive.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.PlatformUtils.AssertMainThread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.DownloadRequest;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;
import co.prisator.marcopolo.video.recorder.RecordingSession;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BatteryTestActivity extends BaseActionBarActivity implements
        RecorderPlayerView.Holder, PlayerView.Holder, PlayerFragment.OnPlayerTransitionsListener, RecorderFragment.OnRecorderTransitionsListener {

    /**
     * Observable screen mode written by the tests and the lifecycle callbacks; it starts as NONE.
     */
    public final Property<Configuration> configuration = new Property<>(Configuration.NONE);

    public BatteryTestActivityView _view;
    public RecorderFragment _recorderFragment;
    public PlayerFragment _playerFragment;
    /**
     * The order of this array fixes the list in the Run Test dialog, since the selected position
     * indexes straight into it.
     */
    public BatteryTest[] _tests;
    /**
     * Null while no test runs; it is set on selection and cleared by clearCurrentTest from
     * BatteryTest.stop, and callbacks are ignored while it is null.
     */
    @Nullable public BatteryTest _currentTest = null;

    @NonNull
    @Override
    public UiMode getUiMode() {
        return UiMode.TEST;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One instance per test, reused every time that entry is chosen.
        _tests = new BatteryTest[] {
                new BatteryIdleCameraOnTest(this),
                new BatteryIdleCameraOffTest(this),
                new BatteryCameraPreviewTest(this),
                new BatteryRecordAndUploadTest(this),
                new BatteryRecordAndNoUploadTest(this),
                new BatteryRecordAndPlayTest(this),
                new BatteryContinuousPlaybackTest(this),
                new BatteryContinuousPlaybackCameraOffTest(this),
                new BatteryLiveDownloadTest(this),
                new BatteryOverdrawBaselineTest(this),
                new BatteryOverdrawOptimizedTest(this),
        };

        getSupportActionBar().setTitle("Battery Test");

        _recorderFragment = RecorderFragment.newInstance(RecorderFragment.FlipEnabled.FALSE, RecorderFragment.WelcomeRecording.FALSE);
        // The activity listens to both fragments and relays their events to the running test.
        _recorderFragment.setListener(this);

        _playerFragment = PlayerFragment.newInstance(PlayerFragment.ControlsEnabled.FALSE);
        _playerFragment.setPlayerTransitionsListener(this);

        _view = new BatteryTestActivityView(this, _recorderFragment, _playerFragment);
        setContentView(_view);
        _view.runButton.setOnClickListener(view -> {
            // Names are collected in array order so the dialog's which index matches _tests.
            List<String> testNames = new ArrayList<>();
            for (BatteryTest test : _tests) {
                testNames.add(test.getName());
            }
            DialogBuilder.showSingleSelectMultiItemDialog("Run Test", null,
                    testNames, null,
                    (dialog, which) -> {
                        _currentTest = _tests[which];
                        _currentTest.start();
                    }, DialogBuilder.DismissButton.Cancel);
        });
    }

    @Override
    public void didBecomeActive() {
        super.didBecomeActive();
        // Shows results on becoming active; willBecomeInactive switches back to NONE.
        configuration.set(Configuration.RESULTS);
    }

    @Override
    public void willBecomeInactive() {
        super.willBecomeInactive();
        configuration.set(Configuration.NONE);
    }

    @Override
    public RecorderPlayerView getRecorderPlayerView() {
        return _view.recorderPlayerView;
    }

    /**
     * Both holder methods return the same recorderPlayerView, so recording and playback use one
     * view.
     */
    @Override
    public PlayerView getPlayerView() {
        return _view.recorderPlayerView;
    }

    @Override
    public boolean shouldPlayLiveReaction() {
        return false;
    }

    /**
     * Each forwarding callback asserts the main thread and does nothing when no test is running.
     */
    @Override
    public void onPlaybackStarted(@NonNull Message message, @NonNull Video video) {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onPlaybackStarted(message, video);
        }
    }

    @Override
    public void onPlaybackReadyToDisplay() {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onPlaybackReadyToDisplay();
        }
    }

    @Override
    public void onPlaybackBuffered(@NonNull Message message, @NonNull Video video) {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onPlaybackBuffered(message, video);
        }
    }

    /**
     * Unlike the other player callbacks, this one is not forwarded to the test.
     */
    public void onPlaybackWaiting(@NonNull Message message, @NonNull Video video) {

    }

    @Override
    public void onPlaybackStopped(@NonNull Message message, @NonNull Video video, boolean completed) {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onPlaybackStopped(message, video, completed);
        }
    }

    @Override
    public void onPlaybackFailed(@Nullable Message message, @Nullable Video video, @Nullable DownloadRequest downloadRequest, Status status) {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onPlaybackFailed(message, video, downloadRequest, status);
        }
    }

    @Override
    public void onRecordingStarted(@NonNull Video video) {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onRecordingStarted(video);
        }
    }

    @Override
    public void onRecordingStopped(@NonNull Video video, @NonNull RecordingSession.RecordingDetails details) {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onRecordingStopped(video, details);
        }
    }

    @Override
    public void onRecordingFailed(@NonNull Video video, @Nullable StatusException statusException) {
        AssertMainThread();
        if (_currentTest != null) {
            _currentTest.onRecordingFailed(video, statusException);
        }
    }

    @NonNull
    public RecorderFragment getRecorderFragment() {
        AssertMainThread();
        return _recorderFragment;
    }

    @NonNull
    public PlayerFragment getPlayerFragment() {
        AssertMainThread();
        return _playerFragment;
    }

    @NonNull
    public BatteryTest[] getTests() {
        AssertMainThread();
        return _tests;
    }

    /**
     * Used by the idle tests for their label; clearCurrentTest resets it.
     */
    public void showTestText(String text) {
        AssertMainThread();
        _view.textView.setText(text);
    }

    /**
     * Called last in BatteryTest.stop: it drops the test so later callbacks are ignored, clears
     * the label and returns to RESULTS.
     */
    public void clearCurrentTest() {
        AssertMainThread();
        _currentTest = null;
        _view.textView.setText(null);
        configuration.set(Configuration.RESULTS);
    }

    /**
     * Treats rate as percentage points: dividing by 100 gives the fraction the percent formatter
     * expects, shown with exactly one decimal in the default locale. For example, in an English
     * locale 12.34 becomes 0.1234, which formats as "12.3%".
     */
    public static String formatRate(float rate) {
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(1);
        percentFormat.setMaximumFractionDigits(1);
        float percentage = rate / 100;
        return percentFormat.format(percentage);
    }

    /**
     * From how the tests use them: PREVIEW serves recording tests, PLAYBACK serves video loops,
     * NONE and NONE_CAMERA_ON serve the idle tests, and RESULTS applies when no test runs.
     */
    public enum Configuration {
        RESULTS,
        PREVIEW,
        PLAYBACK,
        NONE_CAMERA_ON,
        NONE,
    }
}
