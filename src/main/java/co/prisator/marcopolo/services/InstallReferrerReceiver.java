/*
 * Starts an FCM token refresh on each broadcast, with this receiver's simple class name as the
 * source tag.
 */
package co.prisator.marcopolo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        FCMTokenRefreshJobService.run(context, InstallReferrerReceiver.class.getSimpleName());
    }
}
