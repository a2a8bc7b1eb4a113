/*
 * Obtains the FCM push token and registers it with the backend, the user manager and Braze. run()
 * either gets the token asynchronously from Firebase or takes one directly, then enqueues a job
 * that carries the token and a source tag. In the background job, refreshToken forces a new
 * instance id if more than seven days have passed since the stored time; otherwise it fetches the
 * token when none was given, retrying I/O failures with doubling delays. On success it stores the
 * token, and the outcome is passed to FCMManager.setInitializationComplete.
 */
package co.prisator.marcopolo.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.HbmxStatic;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.push.FCMManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FCMTokenRefreshJobService extends JobIntentService {
    private static final Logger Log = LoggerFactory.getLogger(FCMTokenRefreshJobService.class);

    private static final long MAX_GCM_RETRY_PERIOD_MS = TimeUnit.MINUTES.toMillis(2);

    private static final long FORCE_REFRESH_INTERVAL_SEC = TimeUnit.DAYS.toSeconds(7);

    public static final String INTENT_EXTRA_TOKEN = "INTENT_EXTRA_TOKEN";
    public static final String INTENT_EXTRA_SOURCE = "INTENT_EXTRA_SOURCE";

    public static void run(Context context, String source) {
        MPApplication.getInstance().initializeCore();

        // Asynchronous: on success it calls the three-argument run with the token, and on failure
        // it only records an analytics event with forceRefresh false.
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnSuccessListener(instanceIdResult -> run(context, source, instanceIdResult.getToken()))
            .addOnFailureListener(e ->
                Analytics.getInstance().tokenRegisterFailure(MPApplication.getInstance().isInBackground(), source, false));
    }

    public static void run(Context context, String source, String token) {
        MPApplication.getInstance().initializeCore();

        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_SOURCE, source);
        intent.putExtra(INTENT_EXTRA_TOKEN, token);

        JobIntentService.enqueueWork(
            context,
            FCMTokenRefreshJobService.class,
            JobId.FCMTokenRefresh.ordinal(),
            intent);
    }

    @Override
    public void onHandleWork(@NonNull final Intent intent) {
        final String source = intent.getStringExtra(INTENT_EXTRA_SOURCE);
        final String token = intent.getStringExtra(INTENT_EXTRA_TOKEN);

        MPApplication.getInstance().initializeCore();

        Log.info("token refresh source={} inBackground={}", source, MPApplication.getInstance().isInBackground());

        boolean success = refreshToken(this, source, token);

        // Also reports false for a forced refresh, because that path returns before any token is
        // registered.
        FCMManager.getInstance().setInitializationComplete(success);
    }

    private static boolean refreshToken(Context context, String source, String token) {
        KeyValueStore prefs = Preferences.getInstance();

        long remoteTimeS = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long intervalS = remoteTimeS - Preferences.getInstance().getLong("LAST_RECEIVED_FCM_TIME");

        // Elapsed seconds since the stored LAST_RECEIVED_FCM_TIME, compared against 604800 seconds
        // (7 days).
        boolean forceRefresh = intervalS > FORCE_REFRESH_INTERVAL_SEC;

        // Read the current GCM token so we know if it changed
        String oldToken = prefs.getString("GCM_TOKEN");
        // A stored token counts as old only if it was marked as coming from FCM; otherwise every
        // token is reported as new.
        if (!prefs.getBoolean("GCM_TOKEN_FROM_FCM")) {
            oldToken = null;
        }
        boolean inBg = MPApplication.getInstance().isInBackground();

        try {
            int interval = 100;
            boolean success = false;
            String oldInstanceId = null;

            while (!success) {
                try {
                    Log.info("Requesting fcm_token inBackground={}", inBg);

                    // The new time is stored before the instance id is deleted, so runs within the
                    // next seven days do not force again. The call then returns false and leaves
                    // registration to a later run with the new token.
                    if (forceRefresh) {
                        Log.info("Deleting old fcm_token:{} inBackground={}", oldToken, inBg);
                        Preferences.getInstance().setLong("LAST_RECEIVED_FCM_TIME", remoteTimeS);
                        oldInstanceId = FirebaseInstanceId.getInstance().getId();
                        Analytics.getInstance().tokenForceRefresh(MPApplication.getInstance().isInBackground(), source, intervalS);
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                        Log.info("force refresh. waiting for new token");
                        return false;
                    }

                    // A token passed in by the caller is used as it is; only a missing one is
                    // fetched, with a blocking call on this worker thread.
                    if (null == token) {
                        String senderId = context.getString(R.string.gcm_id);
                        token = FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
                        prefs.setBoolean("GCM_TOKEN_FROM_FCM", true);
                    }
                    success = token != null;
                } catch (IOException ex) {
                    Log.info("Failed to register with GCM.  Trying again in {} inBackground={}", interval, inBg);
                    try {
                        Thread.sleep(interval);

                        // The delays double from 100 ms: 100, 200, and so on up to 102400 ms,
                        // after which the next value, 204800, is over the 120000 ms limit. That
                        // gives up after 11 failed attempts and about 204.7 s of sleeping.
                        interval *= 2;
                        if (interval > MAX_GCM_RETRY_PERIOD_MS) {
                            Log.info("Timed out trying to register with GCM.  Trying again the next time we gain connectivity. inBackground={}", inBg);
                            Analytics.getInstance().tokenRegisterFailure(inBg, source, forceRefresh);
                            return false;
                        }
                    } catch (InterruptedException e) {
                        // Restores the thread's interrupt flag instead of discarding it.
                        Thread.currentThread().interrupt();
                    }
                }
            }

            //
            // We have a valid token, or we would have already returned
            //

            HbmxStatic.INSTANCE.getApplicationIntf().getRestApi().updatePushToken(token);

            boolean fcmIdSame = (oldInstanceId != null && oldInstanceId.equals(FirebaseInstanceId.getInstance().getId()));
            // The token counts as unchanged only when a prior FCM token exists and is equal to the
            // new one; this decides the tokenChanged event and the log message below.
            boolean tokenSame = oldToken != null && oldToken.equals(token);

            if (!tokenSame) {
                Analytics.getInstance().tokenChanged(inBg, source, forceRefresh, oldToken != null);
            }
            if (forceRefresh) {
                Analytics.getInstance().tokenForceRefreshSuccess(inBg, source, fcmIdSame, tokenSame);
            }
            if (oldToken != null && oldToken.equals(token)) {
                Log.info("Refreshed gcm_token: {} inBackground={}", token, inBg);
            } else {
                Log.info("New gcm_token: {} inBackground={}", token, inBg);
            }

            // The token is persisted only after the backend update call; any exception before this
            // point returns false without storing it.
            prefs.setString("GCM_TOKEN", token);
            HbmxStatic.INSTANCE.getApplicationIntf().getUserManager().setPushToken(token);
            MPApplication.getInstance().getBrazeManager().setRegisteredPushToken(token);

        } catch (Exception ex) {
            Log.warn(String.format("failed to register for GCM inBackground=%1s", inBg), ex);

            return false;
        }

        return true;
    }
}
