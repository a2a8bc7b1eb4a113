/*
 * Builds the battery test screen: inflates its layout, binds the widgets, puts the recorder and
 * player fragments in their containers, and then lets the activity's configuration decide what is
 * visible. When applyConfiguration runs, it shows one fragment or hides both, shows or hides the
 * config panel, releases the recorder where needed, and sets whether the camera is required. In
 * the RESULTS configuration it rebuilds the results list from the battery test manager's recent
 * runs. Each run is grouped under every activity test whose type it matches, with its start time
 * and drain rate formatted.
 */
package co.prisator.marcopolo.features.batteryTest;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.BatteryTestIntf;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ui.screens.player.PlayerFragment;
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;
import co.prisator.marcopolo.video.camera.CameraManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public class BatteryTestActivityView extends FrameLayout {
    public final BatteryTestActivity        _activity;
    public final RecorderFragment           _recorderFragment;
    public final PlayerFragment             _playerFragment;
    /**
     * Created with this view, and used at the end of the constructor to connect the activity's
     * configuration to applyConfiguration.
     */
    public final ViewObservable             _viewObservable;

    // Views
    @BindView(R.id.playerPlayView) public RecorderPlayerView recorderPlayerView;
    /**
     * Like recorderPlayerView above, these fields are set by ButterKnife.bind in the constructor
     * and stay null until then.
     */
    @BindView(R.id.config_view) public LinearLayout configView;
    @BindView(R.id.results_view) public LinearLayout resultsView;
    @BindView(R.id.textView) public TextView textView;
    @BindView(R.id.runButton) public Button runButton;

    public BatteryTestActivityView(final BatteryTestActivity activity,
                                   final RecorderFragment recorderFragment,
                                   final PlayerFragment playerFragment) {
        super(activity);
        this._activity = activity;
        this._recorderFragment = recorderFragment;
        this._playerFragment = playerFragment;
        this._viewObservable = new ViewObservable(this);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout with this FrameLayout as parent and attaches it, so the child views
        // exist before binding looks them up by id.
        inflater.inflate(R.layout.battery_test_activity, this, true);
        // Binding must follow inflation, and recorderPlayerView.start() on the next line needs the
        // field already set.
        ButterKnife.bind(this, this);

        recorderPlayerView.start();
        // Each Pair links a container id in the inflated layout to the fragment placed in it.
        _activity.addFragments(new Pair<>(R.id.fragment_container, recorderFragment),
                               new Pair<>(R.id.fragment_container1, playerFragment));

        // From here on applyConfiguration runs for the activity's configuration, so the fields and
        // fragments above must already be in place.
        _viewObservable.bind(activity.configuration, this::applyConfiguration);
    }

    /**
     * Returns the results whose test type equals the test's type, in their original order, or an
     * empty list when none match. For example, results of types A, B, A for a test of type A give
     * the first and third.
     */
    public final List<BatteryTestIntf> getResults(final BatteryTest test, final ArrayList<BatteryTestIntf> batteryTestResults) {
        List<BatteryTestIntf> matching = new ArrayList<BatteryTestIntf>();
        for (BatteryTestIntf result : batteryTestResults) {
            if (test.getType() == result.getTestType()) {
                matching.add(result);
            }
        }
        return matching;
    }

    public final void applyConfiguration(BatteryTestActivity.Configuration configuration) {
        // Only PREVIEW and NONE_CAMERA_ON mark the camera as required, and only RESULTS shows the
        // config panel. Every case except the two that show a fragment releases the recorder.
        switch (configuration) {
            case RESULTS:
                _recorderFragment.release();
                configView.setVisibility(VISIBLE);
                _activity.hideFragments(_recorderFragment, _playerFragment);

                // Runs on each switch to RESULTS, so the list shows the latest runs every time.
                updateWithLatestResults();
                CameraManager.getInstance().setCameraRequired(false);
                break;

            case PREVIEW:
                configView.setVisibility(GONE);
                // The fragment to display is passed first and the other one second; PLAYBACK
                // reverses the order.
                _activity.showFragment(_recorderFragment, _playerFragment);
                // The recorder asks for its surface only after it has been shown.
                _recorderFragment.requestSurface();
                CameraManager.getInstance().setCameraRequired(true);
                break;

            case PLAYBACK:
                configView.setVisibility(GONE);
                _activity.showFragment(_playerFragment, _recorderFragment);
                _playerFragment.requestSurface();
                CameraManager.getInstance().setCameraRequired(false);
                break;

            case NONE_CAMERA_ON:
                _recorderFragment.release();
                configView.setVisibility(GONE);
                _activity.hideFragments(_recorderFragment, _playerFragment);
                CameraManager.getInstance().setCameraRequired(true);
                break;

            case NONE:
                _recorderFragment.release();
                configView.setVisibility(GONE);
                _activity.hideFragments(_recorderFragment, _playerFragment);
                CameraManager.getInstance().setCameraRequired(false);
                break;
        }
    }

    public final void updateWithLatestResults() {
        // Asserts the main thread because the method removes and adds views.
        PlatformUtils.AssertMainThread();

        // Clears the previous rows so repeated calls don't append duplicates.
        resultsView.removeAllViews();

        ArrayList<BatteryTestIntf> batteryTestResults = ApplicationIntf.getBatteryTestManager()
                                                                       .enumerateRecentTests();
        // Tests are listed in the activity's order, and a test with several matching runs gets a
        // header followed by one row per run.
        for (BatteryTest test : _activity.getTests()) {
            List<BatteryTestIntf> testResults = getResults(test, batteryTestResults);
            if (testResults.size() > 0) {
                TextView v = new TextView(_activity);
                v.setText(test.getName());
                resultsView.addView(v);
                for (BatteryTestIntf testResult : testResults) {
                    TextView resultsView2 = new TextView(_activity);
                    // Each run becomes one indented row made of the start date, a dash, the
                    // formatted drain rate and a per-hour suffix.
                    StringBuilder sb = new StringBuilder();
                    sb.append("\t");
                    sb.append(formatTestDate(testResult.getStartTime()));
                    sb.append(" - ");
                    sb.append(BatteryTestActivity.formatRate(testResult.getDrainRate()));
                    sb.append(" / hr");
                    resultsView2.setText(sb.toString());
                    resultsView.addView(resultsView2);
                }
            } else {
                // A test with no matching runs still gets one row: its name followed by a
                // placeholder.
                TextView tv = new TextView(_activity);
                tv.setText(test.getName() + ": <no resultsView>");
                resultsView.addView(tv);
            }
        }
    }

    /**
     * startTime is in seconds and is converted to milliseconds. kk is the 1–24 hour, so in a UTC
     * zone a startTime of 90 (00:01:30) prints as 01/01 24:01. A new formatter is made on each
     * call, so no instance is shared between callers.
     */
    public static String formatTestDate(long startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd kk:mm", Locale.getDefault());
        return sdf.format(new Date(TimeUnit.SECONDS.toMillis(startTime)));
    }
}
