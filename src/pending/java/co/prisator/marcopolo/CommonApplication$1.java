/*
 * Screen-off receiver that CommonApplication registers in onCreate; it runs on the main thread and
 * marks the app as backgrounded.
 */
package co.prisator.marcopolo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.prisator.marcopolo.utils.DevUtils;

class CommonApplication$1 extends BroadcastReceiver {

    final CommonApplication application;

    CommonApplication$1(CommonApplication app) {
        application = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DevUtils.AssertMainThread();

        // Checking the flag first keeps handleAppEnteredBackground from running again when
        // onTrimMemory has already marked the app as backgrounded.
        if (!application._inBackground) {
            // The screen turning off is treated as the app going to the background.
            CommonApplication.Log.info("screen off indicating background");

            application._inBackground = true;

            application.handleAppEnteredBackground();
        }
    }
}
