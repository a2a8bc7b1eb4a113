/*
 * Debug feature that shows every TransmissionSpeed in a single-choice dialog with the flow's
 * current throttle checked. A tap closes the dialog and applies the chosen speed both to the flow
 * and to the transmission manager, so the two stay in step.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.TransmissionSpeed;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.FlowManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThrottleNetworkFeature implements FlowManager.Feature {
    private static final Logger Logger = LoggerFactory.getLogger(ThrottleNetworkFeature.class);

    @Override
    public void invoke(final Activity activity) {
        final TransmissionSpeed networkThrottle = MPApplication.getInstance().getFlow().getNetworkThrottle();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Network Throttle");

        final ArrayAdapter<TransmissionSpeed> adapter = new ArrayAdapter<>(activity,
                                                                           android.R.layout.simple_list_item_single_choice,
                                                                           TransmissionSpeed.values());

        // Starting at -1 and incrementing before each comparison leaves checked at the matching
        // index. With constants A, B, C and a current value of B, it ends at 1. If nothing
        // matches, such as a null throttle, the loop runs out and the last constant, index 2, is
        // checked.
        int checked = -1;
        for (TransmissionSpeed transmissionSpeed : TransmissionSpeed.values()) {
            checked++;
            if (networkThrottle == transmissionSpeed) {
                break;
            }
        }

        // which indexes values() directly, because the adapter was filled from the same array in
        // the same order.
        builder.setSingleChoiceItems(adapter, checked, (dialog, which) -> {
            // Dismissed first, so the dialog closes even before the throttle is applied.
            dialog.dismiss();
            final TransmissionSpeed selectedTransmissionSpeed = TransmissionSpeed.values()[which];
            MPApplication.getInstance().getFlow().setNetworkThrottle(selectedTransmissionSpeed);
            // Setting both places keeps the flow's remembered value, which pre-checks the next
            // dialog, equal to the throttle actually applied.
            ApplicationIntf.getTransmissionManager().setTransmissionThrottle(selectedTransmissionSpeed);
        });

        builder.show();
    }

    @Override
    public String getName() {
        return "Throttle Network";
    }
}
