package co.prisator.marcopolo.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.b.n;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A broadcast receiver to get intents from Google Cloud Messaging. This broadcast receiver
 * needs to be declared to the package manager in the AndroidManifest.xml. The handling class
 * needs to be declared as a service, since this receiver starts it as a wakeful service. <br>
 * <br>
 * We hand all the work that needs to be done to another intent-service and simply return
 * {@code RESULT_OK} and set the intent-service to handle the intent.
 */
public class GCMBroadcastReceiver extends n {

	private static final Logger Log = LoggerFactory.getLogger(GCMBroadcastReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {

		// The same intent is pointed explicitly at GCMBroadcastService and started while holding a
		// wake lock. The service must call completeWakefulIntent to release that lock.
		startWakefulService(context,
				intent.setComponent(new ComponentName(context.getPackageName(),
						GCMBroadcastService.class.getName())));

		// The broadcast is acknowledged right away; the real work happens in the service.
		setResultCode(Activity.RESULT_OK);
	}
}
