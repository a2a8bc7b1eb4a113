/*
 * Filters push intents before the app's notification manager gets them. An intent passes only if
 * its APP_FLAVOR extra matches the running build flavor, InAppNotification treats it as
 * out-of-app, and no stored do-not-disturb window is still open.
 */
package co.prisator.marcopolo.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.utils.Preferences;

/**
 * Displays notifications for push events received whenever the app is
 * not in the foreground.
 */
public class StatusBarNotificationReceiver extends BroadcastReceiver {

	public StatusBarNotificationReceiver() {
		// Must have an empty constructor
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		BuildFlavor hermesRecipe = (BuildFlavor) intent.getSerializableExtra("APP_FLAVOR");

		// A missing flavor extra counts as a mismatch, so the intent is ignored.
		if (hermesRecipe == null
				|| !hermesRecipe.equals(MPApplication.getInstance().getEnvironment().getBuildFlavor()))
			return;

		MPApplication.getInstance().initializeApp();

		if (!InAppNotification.isOutOfAppNotification(intent)) return;

		Preferences prefs = Preferences.getInstance();
		if (prefs.contains("DO_NOT_DISTURB_UNTIL_MS")) {
			long dndUntil = prefs.getLong("DO_NOT_DISTURB_UNTIL_MS");
			if (System.currentTimeMillis() < dndUntil) {
				return;
			}
			// Once the stored end time has passed, the key is removed and the expiry reported, so
			// that report fires once per window.
			prefs.remove("DO_NOT_DISTURB_UNTIL_MS");
			Analytics.getInstance().doNotDisturbExpired();
		}

		MPApplication.getInstance().getNotificationManager().handlePushIntent(context, intent);
	}
}
