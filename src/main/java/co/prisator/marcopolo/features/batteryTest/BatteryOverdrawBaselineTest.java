/*
 * Provides a test entry with no BatteryTestType whose configureTest returns false, so start() only
 * shows the alert and never passes the null type on.
 */
package co.prisator.marcopolo.features.batteryTest;

import androidx.annotation.NonNull;

// TODO Battery test - Baseline
public class BatteryOverdrawBaselineTest extends BatteryTest {
    public BatteryOverdrawBaselineTest(@NonNull BatteryTestActivity activity) {
        super(activity, null);
    }

    @Override
    public boolean configureTest() {
        return false;
    }

    @Override
    public String getName() {
        return "Overdraw Baseline (wip)";
    }
}
