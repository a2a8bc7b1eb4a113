/*
 * Gets a push token on a background thread and sends it to the server with a PUT to me/push/token;
 * only after the server accepts it is the token saved to the key-value store and the user manager.
 * init(Context, String) must run first. It records the context and sender id, registers a
 * connectivity receiver that calls init() again, and starts an attempt. Two volatile flags stop
 * overlapping attempts and skip all work once a token is saved. A failed or timed-out attempt
 * clears the in-progress flag, so the next connectivity change starts a new one.
 */
package co.prisator.marcopolo.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.RestApiCall;
import co.prisator.marcopolo.errors.ConnectionErrorCode;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.utils.DevUtils;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.a_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GCMManager {
    private static GCMManager _instance;
    static final Logger Log = LoggerFactory.getLogger(GCMManager.class);
    private boolean _receiverInitialized;
    Context _context;
    String _gcmID;
    /**
     * Set under the lock in init() and cleared in the worker's finally block, so init() cannot
     * start a second attempt while one runs.
     */
    volatile boolean _gcmInitializing;
    /**
     * Set only after the server accepted the token; from then on init() returns at once on this
     * instance.
     */
    volatile boolean _gcmInitialized;
    /**
     * Ceiling on the retry delay: once the doubled delay goes past 120000 ms, the attempt gives
     * up.
     */
    static final long MAX_GCM_RETRY_PERIOD_MS = TimeUnit.MINUTES.toMillis(2);

    public synchronized void init(Context context, String gcmId) {
        _context = context;
        _gcmID = gcmId;
        Log.trace("Initting GCM manager, id=" + _gcmID);

        DevUtils.Assert(_gcmID != null, "GCM ID is null");

        // The guard stops repeated init(Context, String) calls from registering more than one
        // connectivity receiver on this instance.
        if (!_receiverInitialized) {
            IntentFilter filter;
            BroadcastReceiver receiver;

            filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Just schedule another attempt to register.  This
                    // does no work if GCM is initialized, initializing, or we
                    // still don't have a connection.
                    init();
                }
            };

            _context.registerReceiver(receiver, filter);
            _receiverInitialized = true;
        }

        init();
    }

    final synchronized void init() {
        if (_gcmInitializing || _gcmInitialized) return;

        // With no connection nothing starts and no flag is set; the connectivity receiver calls
        // back later.
        if (ConnectionManager.hasInternetConnection()) {
            _gcmInitializing = true;
            Log.trace("Initializing GCM with id=", _gcmID);

            Activity application = CommonApplication.getInstance()
                    .getCurrentActivity();
            // With a current activity, the Play services check runs on its UI thread, where a
            // dialog or toast can be shown. Without one, the check is skipped and registration
            // starts directly.
            if (application != null) {
                application.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkPlayServicesAndInitializeGCM();
                    }
                });
            } else {
                initializeGCM();
            }
        }
    }

    final void checkPlayServicesAndInitializeGCM() {
        // Must be on the main thread because it may show a dialog or toast.
        DevUtils.AssertMainThread();

        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(_context);
        // A non-zero result means Play services is unavailable. Recoverable errors get the
        // platform dialog and others a toast, and registration is started in both cases.
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                showErrorDialog(resultCode);
            } else {
                Toast.makeText(_context,
                        "This device is does not support google push notifications.", Toast.LENGTH_LONG).show();
            }
        }

        Log.debug("Google play version = "
                + GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        initializeGCM();
    }

    private void initializeGCM() {
        Task<Void> task = new Task<Void>("Initialize GCM") {
            @Override
            public Void access() {
				PlatformKeyValueStore prefs = PlatformKeyValueStore
                        .getInstance();
                // A null stored token only changes logging; registration runs either way.
                String storedToken = prefs.getString("GCM_TOKEN");
                if (storedToken == null) {
                    Log.info("No GCM token found - starting registration");
                }

                // Example: after each failure the wait is 100, 200, 400 and so on up to 102400 ms.
                // After that sleep the delay doubles to 204800, which is past 120000, so the
                // attempt ends after 11 failures and about 205 seconds of waiting.
                int backoff = 100;
                String registration = null;
                try {
                    // Retry with exponential backoff until a token is received
                    while (registration == null) {
                        Log.trace("Requesting GCM Token");
                        try {
                            // Only IOException is retried; any other exception leaves access(),
                            // and the finally block still clears the in-progress flag.
                            registration = a_2.a(_context.getApplicationContext())
                                    .a(_gcmID);
                        } catch (IOException e) {
                            Log.trace("Failed to register with GCM.  Trying again in " + backoff);
                            try {
                                Thread.sleep(backoff);
                                backoff <<= 1;
                                if (backoff > MAX_GCM_RETRY_PERIOD_MS) {
                                    Log.info("Timed out trying to register with GCM.  Trying again the next time we gain connectivity.");
                                    return null;
                                }
                            } catch (InterruptedException interrupted) {
                                // The interrupt status is restored, and the loop moves to the next
                                // request without doubling the delay.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }

                    Log.trace("GCM Token = " + registration);

                    // The token goes to the server before anything is stored, so a token the
                    // server rejects is not saved locally.
                    RestApiCall call = new RestApiCall(RestApiCall.Method.PUT, "me/push/token");
                    call.addBodyParam("push_token", registration);
                    RestApiCall.Response response = call.executeSynchronous();

                    ConnectionErrorCode result = response.getConnectionErrorCode();
                    if (result != ConnectionErrorCode.SUCCESS) {
                        // Only a non-zero HTTP status is logged as an error; either way the
                        // attempt ends without setting the initialized flag.
                        if (0 != response.getHttpStatus()) {
                            String errorMsg = "Failed to save GCM id to server: httpStats=" + response.getHttpStatus() + " connectionErrorCode=" + result.name();
                            Log.error(errorMsg, new Throwable(errorMsg));
                        }
                        return null;
                    }

                    // The comparison only decides whether the new-token line is logged; the token
                    // is saved below even when unchanged.
                    if (storedToken == null
                            || !storedToken.equals(registration)) {
                        Log.info("Device registered new GCM token: "
                                + registration);
                    }

                    prefs.setString("GCM_TOKEN", registration);
                    MPHbmx.getUserManager().setPushToken(registration);
                    Log.debug("Device registered for GCM, token = "
                            + registration);
                    // Reached only after the server call succeeded; every exit still clears
                    // _gcmInitializing in finally.
                    _gcmInitialized = true;
                } finally {
                    _gcmInitializing = false;
                }
                return null;
            }
        };

        task.submitOnNewThread();
    }

    /**
     * Without a current activity no dialog is shown.
     */
    private void showErrorDialog(final int resultCode) {

        Activity activity = CommonApplication.getInstance()
                .getCurrentActivity();
        if (activity != null) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode,
                    activity, 0);
            dialog.show();
        }
    }

    /**
     * Creates the shared instance lazily; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized GCMManager getInstance() {
        if (_instance == null) _instance = new GCMManager();

        return _instance;
    }
}
