package co.prisator.marcopolo.push;

import android.app.IntentService;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.di.AppComponentUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This service handles the push intent handed off by the broadcast receiver. The work is
 * done while the receiver's wake lock is held, and the lock is released once processing
 * has finished.<br>
 */
public class GCMBroadcastService extends IntentService {

	private static final Logger Log = LoggerFactory.getLogger(GCMBroadcastService.class);

	public GCMBroadcastService() {
		super("GCMMessageHandler");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Pushes that have no "i" id extra are ignored.
		final String pushId = intent.getStringExtra("i");
		if (pushId == null) {
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
			return;
		}

		MPApplication.getInstance().initializeApp();

		StringBuilder logMessage = new StringBuilder();
		logMessage.append("Received gcm push notification with action ");
		if (intent.hasExtra("type"))
			logMessage.append(intent.getStringExtra("type"));
		logMessage.append(" and push id of ").append(pushId);

		Log.info(logMessage.toString());

		// IntentService handles one intent at a time on a worker thread. Blocking on await here
		// keeps the wake lock held until push handling finishes.
		PushManager pushManager = AppComponentUtils.getAppComponent(this).getPushManager();
		// We've got a wake lock, so we should block our thread.
		pushManager.handlePushFromGCM(intent).await();

		// This releases the wake lock that GCMBroadcastReceiver acquired.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}
}
