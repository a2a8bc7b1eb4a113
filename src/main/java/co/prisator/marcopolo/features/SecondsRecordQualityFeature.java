/*
 * Debug feature that creates and shows a SecondsV3VideoQualityProfileDebugDialog bound to the
 * given activity.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.video.SecondsV3VideoQualityProfileDebugDialog;

public class SecondsRecordQualityFeature implements FlowManager.Feature {

    @Override
    public void invoke(final Activity activity) {
        // A new dialog is built on every invocation; no instance is kept between calls.
        final SecondsV3VideoQualityProfileDebugDialog dialog = new SecondsV3VideoQualityProfileDebugDialog(activity);
        dialog.show();
    }

    @Override
    public String getName() {
        return "Select Video Profile";
    }
}
