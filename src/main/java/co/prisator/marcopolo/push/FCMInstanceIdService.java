/*
 * Runs when Firebase reports a refreshed instance-ID token. It stores the current time in whole
 * seconds under LAST_RECEIVED_FCM_TIME, then starts FCMTokenRefreshJobService with this class's
 * simple name as the caller.
 */
package co.prisator.marcopolo.push;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.marcopolo.services.FCMTokenRefreshJobService;

import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.concurrent.TimeUnit;

public class FCMInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        PlatformKeyValueStore.getInstance().setLong("LAST_RECEIVED_FCM_TIME", currentTime);

        String caller = FCMInstanceIdService.class.getSimpleName();
        FCMTokenRefreshJobService.run(this, caller);
    }
}
