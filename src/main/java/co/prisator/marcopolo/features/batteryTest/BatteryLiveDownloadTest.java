/*
 * Provides a test entry whose configureTest returns false, so choosing it makes start() show the
 * not-implemented alert and registers no run.
 */
package co.prisator.marcopolo.features.batteryTest;

import static co.prisator.hbmx.mp.BatteryTestType.LIVE_DOWNLOAD;

import androidx.annotation.NonNull;

// TODO Live Download
public class BatteryLiveDownloadTest extends BatteryTest {
    public BatteryLiveDownloadTest(@NonNull BatteryTestActivity activity) {
        super(activity, LIVE_DOWNLOAD);
    }

    @Override
    public boolean configureTest() {
        return false;
    }

    @Override
    public String getName() {
        return "Live Download (wip)";
    }
}
