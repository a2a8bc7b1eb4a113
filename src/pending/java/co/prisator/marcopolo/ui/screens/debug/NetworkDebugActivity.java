/*
 * Debug screen showing live network figures: upload and download speed in kbps, and initial and
 * subsequent latency in ms, each with its current value plus the lowest and highest seen. While
 * the screen is shown, willShow runs a recurring timer that asks the transmission manager for a
 * measurement and hands the result to the main thread. There, min and max fold the reading into
 * the running records and the labels are refreshed. didHide stops the timer.
 */
package co.prisator.marcopolo.ui.screens.debug;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.PlatformTimer;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.TransmissionMeasurement;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.utils.ActivityUtils;

public class NetworkDebugActivity extends BaseActionBarActivity
{
    /**
     * Running records for each figure, where 0 means nothing recorded yet. Neither willShow nor
     * didHide resets them, so they carry over between showings for as long as the activity lives.
     */
    public float _uploadMin;
    public float _uploadMax;
    public float _downloadMin;
    public float _downloadMax;
    public float _initialMin;
    public float _initialMax;
    public float _subsequentMin;
    public float _subsequentMax;

    public PlatformTimer _updateTimer;

    @BindView(2131362912) public TextView uploadSpeedCurrent;
    @BindView(2131362914) public TextView uploadSpeedMin;
    @BindView(2131362913) public TextView uploadSpeedMax;
    @BindView(2131362903) public TextView downloadSpeedCurrent;
    @BindView(2131362905) public TextView downloadSpeedMin;
    @BindView(2131362904) public TextView downloadSpeedMax;
    @BindView(2131362906) public TextView initalLatencyCurrent;
    @BindView(2131362908) public TextView initalLatencyMin;
    @BindView(2131362907) public TextView initalLatencyMax;
    @BindView(2131362909) public TextView subsequentLatencyCurrent;
    @BindView(2131362911) public TextView subsequentLatencyMin;
    @BindView(2131362910) public TextView subsequentLatencyMax;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.network_debug_activity);
        getSupportActionBar().setTitle("Network Debug");
        ActivityUtils.setBackVisible(this, true);

        ButterKnife.bind(this);
    }

    // A record of 0 means nothing has been recorded yet
    public final float max(float actual, float record) {
        // For example, max(3, 0) = 3 and then max(2, 3) = 3; a reading of 0 while the record is
        // still 0 leaves it at 0.
        return (actual > record) || (record == 0) ? actual : record;
    }

    public final float min(float actual, float record) {
        // A reading of 0 is treated as no reading and leaves the record as it is. For example,
        // min(0, 5) = 5, then min(7, 5) = 5.
        return (actual != 0) && ((actual < record) || (record == 0)) ? actual : record;
    }

    @Override
    public void willShow() {
        super.willShow();
        // Cancelling any previous timer first keeps a repeated willShow from leaving two timers
        // updating the labels.
        if (_updateTimer != null) {
            _updateTimer.cancel();
        }

        _updateTimer = new PlatformTimer();
        _updateTimer.scheduleRecurring(() -> {
            // The measurement is taken in the timer callback, and the fields and labels are only
            // touched inside the runOnMain block below.
            TransmissionMeasurement measurement = ApplicationIntf.getTransmissionManager().measureTransmissionSpeed();

            PlatformUtils.runOnMain(() -> {
                // A tick can arrive after the activity is destroyed, and returning here keeps it
                // from writing to views that are gone.
                if (isActivityDestroyed()) { return; }

                // All eight records are updated from the same measurement object, so each tick
                // applies one consistent snapshot.
                _uploadMin = min(measurement.getUploadKbps(), _uploadMin);
                _uploadMax = max(measurement.getUploadKbps(), _uploadMax);
                _downloadMin = min(measurement.getDownloadKbps(), _downloadMin);
                _downloadMax = max(measurement.getDownloadKbps(), _downloadMax);

                _initialMin = min(measurement.getInitialLatencyMs(), _initialMin);
                _initialMax = max(measurement.getInitialLatencyMs(), _initialMax);
                _subsequentMin = min(measurement.getSubsequentLatencyMs(), _subsequentMin);
                _subsequentMax = max(measurement.getSubsequentLatencyMs(), _subsequentMax);

                // The current label changes only on a positive reading, so a 0 reading leaves the
                // last positive value on screen.
                if (measurement.getUploadKbps() > 0) {
                    uploadSpeedCurrent.setText(measurement.getUploadKbps() + " kbps");
                }

                // The min and max labels are rewritten on every tick using the float's default
                // text, so they read, for example, "0.0 kbps" before any reading arrives.
                uploadSpeedMin.setText(_uploadMin + " kbps");
                uploadSpeedMax.setText(_uploadMax + " kbps");

                if (measurement.getDownloadKbps() > 0) {
                    downloadSpeedCurrent.setText(measurement.getDownloadKbps() + " kbps");
                }

                downloadSpeedMin.setText(_downloadMin + " kbps");
                downloadSpeedMax.setText(_downloadMax + " kbps");

                if (measurement.getInitialLatencyMs() > 0) {
                    initalLatencyCurrent.setText(measurement.getInitialLatencyMs() + " ms");
                }

                initalLatencyMin.setText(_initialMin + " ms");
                initalLatencyMax.setText(_initialMax + " ms");

                if (measurement.getSubsequentLatencyMs() > 0) {
                    subsequentLatencyCurrent.setText(measurement.getSubsequentLatencyMs() + " ms");
                }

                subsequentLatencyMin.setText(_subsequentMin + " ms");
                subsequentLatencyMax.setText(_subsequentMax + " ms");
            });
        }, 200, true);
    }

    @Override
    public void didHide() {
        // Cancelling and dropping the timer stops measurements while the screen is hidden; the
        // next willShow builds a new timer.
        _updateTimer.cancel();
        _updateTimer = null;
        super.didHide();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public UiMode getUiMode() {
        return UiMode.TEST;
    }
}
