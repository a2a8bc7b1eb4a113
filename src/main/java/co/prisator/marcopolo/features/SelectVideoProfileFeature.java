/*
 * Debug feature that lists every VideoQualityProfile in a single-choice dialog. It pre-checks the
 * profile the current environment reports and stores the tapped profile's name in preferences.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.video.VideoQualityProfile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectVideoProfileFeature implements FlowManager.Feature {
    private static final Logger Logger = LoggerFactory.getLogger(SelectVideoProfileFeature.class);

    @Override
    public void invoke(final Activity activity) {
        // The pre-checked row comes from the environment, not from the stored preference, so the
        // two can differ until something reads the preference back.
        final VideoQualityProfile videoQualityProfile = MPApplication.getInstance().getEnvironment().getVideoQualityProfile();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Video Recording Profile");

        // values() gives the constants in declaration order. The adapter displays each one through
        // its toString.
        final ArrayAdapter<VideoQualityProfile> adapter = new ArrayAdapter<>(activity,
                                                                             android.R.layout.simple_list_item_single_choice,
                                                                             VideoQualityProfile.values());

        // ordinal() lines up with the adapter position because both follow the order of values().
        // For example, the third constant has ordinal 2 and sits in row 2.
        builder.setSingleChoiceItems(adapter, videoQualityProfile.ordinal(), (dialog, which) -> {
            final VideoQualityProfile selectedVideoQualityProfile = VideoQualityProfile.values()[which];
            // The name is stored as a string, so renaming a constant would leave older stored
            // values unmatched. The dialog stays open after each tap.
            Preferences.getInstance().setString("VIDEO_RECORDING_PROFILE", selectedVideoQualityProfile.name());
        });

        builder.show();
    }

    @Override
    public String getName() {
        return "Select Video Profile";
    }
}
