/*
 * A debug feature whose invoke only calls BaseIntf.generateCrash, ignoring the activity passed in;
 * getName supplies the name it reports.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.BaseIntf;
import co.prisator.marcopolo.ui.screens.base.FlowManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateCrashFeature implements FlowManager.Feature {

    private static final Logger Log = LoggerFactory.getLogger(GenerateCrashFeature.class);

    @Override
    public void invoke(Activity activity) {
        BaseIntf.generateCrash();
    }

    @Override
    public String getName() {
        return "Generate Crash";
    }
}
