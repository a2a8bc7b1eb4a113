/*
 * Debug feature that shows a single-choice dialog toggling one boolean preference between two
 * delay options.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;

import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.utils.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectUnwatchedFollowupDelayFeature implements FlowManager.Feature {
    private static final Logger Logger = LoggerFactory.getLogger(SelectUnwatchedFollowupDelayFeature.class);

    @Override
    public void invoke(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Unwatched Followup Delay");

        // Position 0 is "36 hours" and position 1 is "1 minute"; the preference maps to these
        // positions.
        String[] options = new String[] { "36 hours", "1 minute" }; // Yes, these are hardcoded

        // The stored boolean selects the checked row: true checks "1 minute" (1), and false or
        // unset checks "36 hours" (0).
        builder.setSingleChoiceItems(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, options),
                                     Preferences.getInstance().getBoolean("OVERRIDE_UNWATCHED_FOLLOWUP_DELAY") ? 1 : 0,
                                     (dialog, which) -> Preferences.getInstance().setBoolean("OVERRIDE_UNWATCHED_FOLLOWUP_DELAY", which == 1));

        builder.show();
    }

    @Override
    public String getName() {
        return "Select Unwatched Followup Delay";
    }
}
