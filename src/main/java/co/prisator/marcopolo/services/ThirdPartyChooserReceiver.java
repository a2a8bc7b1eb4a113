/*
 * Reports which app a user picked from the system share chooser for a message video. It lists
 * installed apps that accept a video/mp4 ACTION_SEND and reads the chosen component from
 * EXTRA_CHOSEN_COMPONENT. If that component's package is among them, it reports the app's label
 * with the sender flag and the message and conversation ids from the extras.
 */
package co.prisator.marcopolo.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import co.prisator.marcopolo.ui.screens.conversation.SharePoloAnalytics;

import java.util.HashMap;
import java.util.List;

public class ThirdPartyChooserReceiver extends BroadcastReceiver {

    /**
     * Extra keys the chooser's callback intent carries for the analytics call.
     */
    public static final String IS_CURRENT_USER = "IS_CURRENT_USER";
    public static final String MESSAGE_ID = "MESSAGE_ID";
    public static final String CONVERSATION_ID = "CONVERSATION_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        final PackageManager packageManager = context.getPackageManager();

        final List<ResolveInfo> availableApps = packageManager.queryIntentActivities(shareIntent, 0);
        // Keyed by package name, so several share activities of one app collapse into a single
        // entry holding that app's label.
        final HashMap<String, String> availableExternalPackages = new HashMap<>();
        for (ResolveInfo ri : availableApps) {
            final ApplicationInfo ai = ri.activityInfo.applicationInfo;
            final String packageName = ai.packageName;
            final String label = ai.loadLabel(packageManager).toString();
            availableExternalPackages.put(packageName, label);
        }

        // Ignores broadcasts without extras and chosen packages that are not among the queried
        // apps; IS_CURRENT_USER defaults to false when absent.
        if (intent.getExtras() != null) {
            ComponentName chosenActivity = (ComponentName)intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
            if (chosenActivity != null && availableExternalPackages.containsKey(chosenActivity.getPackageName())) {
                SharePoloAnalytics.getInstance().sendToApp(intent.getBooleanExtra(IS_CURRENT_USER, false),
                                                           availableExternalPackages.get(chosenActivity.getPackageName()),
                                                           intent.getStringExtra(MESSAGE_ID),
                                                           intent.getStringExtra(CONVERSATION_ID));
            }
        }
    }
}
