package co.prisator.marcopolo.push

import android.content.Intent
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.di.AppComponentUtils
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.services.FCMTokenRefreshJobService
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class FCMBroadcastService : FirebaseMessagingService(), LogProducer {

    companion object {
        const val FCM_INCOMING_MESSAGE = "FCM_INCOMING_MESSAGE"

        const val BRAZE_CUSTOM = "braze_custom"
        const val BRAZE_ALERT = "a"
        const val BRAZE_TITLE = "t"
        const val BRAZE_EXTRA = "extra"
    }

    /**
     * Called if the FCM server deletes pending messages. Reports the days since the last
     * received push and whether a push token was stored.
     */
    override fun onDeletedMessages() {
        log.info("Firebase reports deleted messages")

        // Runs before Preferences and Analytics are read below, since FCM can start this service
        // without any other app code having set them up.
        MPApplication.getInstance().initializeCore()
        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Stored and current times are both in seconds. The difference is cut to whole days, e.g.
        // 90000 s / 60 / 60 / 24 = 1 day.
        val lastReceivedDays =
            (now - Preferences.getInstance().getLong("LAST_RECEIVED_FCM_TIME")).toInt() / 60 / 60 / 24
        val hasValidToken = Preferences.getInstance().getString("GCM_TOKEN").isNullOrEmpty().not()

        Analytics.instance!!.firebaseDeletedPushes(
            hasValidToken,
            lastReceivedDays
        )
    }

    override fun onNewToken(token: String) {
        MPApplication.getInstance().initializeCore()

        log.info("onNewToken")

        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // A new token also stamps the last-received time, so onDeletedMessages counts days from
        // the latest token or push.
        Preferences.getInstance().setLong("LAST_RECEIVED_FCM_TIME", now)

        FCMTokenRefreshJobService.run(
            this,
            FCMBroadcastService::class.java.simpleName,
            token,
        )
    }

    /**
     * Called when a message is received. Braze non-custom pushes are handed to Braze; everything
     * else with a push id is forwarded to the push manager.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        MPApplication.getInstance().initializeCore()

        val remoteData = remoteMessage.data
        val data: MutableMap<String, String>

        val extraMap: MutableMap<String, String> = mutableMapOf()
        // Extra fields might show up as a JSON object string
        val extraString = remoteData[BRAZE_EXTRA]
        if (extraString != null) {
            try {
                val json = JSONObject(extraString)
                val keys = json.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    extraMap[key] = json.getString(key)
                }
            } catch (e: JSONException) {
                log.warn("Error parsing push extra field ", e)
            }
        }

        // toBoolean is true only for "true" (any case). A missing flag or any other value counts
        // as non-custom.
        val isBrazeCustom = remoteData[BRAZE_CUSTOM]?.toBoolean() ?: false
        val nestedIsBrazeCustom = extraMap[BRAZE_CUSTOM]?.toBoolean() ?: false

        /*
        Braze messages come in one of two varieties: custom, and non-custom.
        Non-custom messages are first offered to Braze's library; if it handles them,
        we stop here. Otherwise the data is handled unmodified.
        */
        if (isBrazeCustom || nestedIsBrazeCustom) {
            log.info("Received *custom* push notification from Braze — allowing it to proceed with handling")

            // On a key clash, the value from extra wins over the root value.
            data = (remoteData + extraMap).toMutableMap()

            /*
            Custom Braze messages don't have our custom schema, so we need to make one for it.

            Custom Braze messages have their relevant fields tossed in the root of the payload:
            a: alert text
            t: alert title
             */
            data[BRAZE_ALERT]?.let { data["alert"] = it }
            // These overwrite any existing "alert" and "alert_title" entries, so the push manager
            // sees the Braze text.
            data[BRAZE_TITLE]?.let { data["alert_title"] = it }
        } else if (
            BrazeFirebaseMessagingService.handleBrazeRemoteMessage(
                context = this,
                remoteMessage = remoteMessage,
            )
        ) {
            log.info("Received *non-custom* push notification from Braze — returning early")

            return
        } else {
            data = remoteData.toMutableMap()
        }

        // Pushes without a push id "i" are dropped here, before the last-received time is updated.
        if (data.isEmpty() || data["i"] == null) {
            return
        }

        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        Preferences.getInstance().setLong("LAST_RECEIVED_FCM_TIME", now)

        log.info(
            "Received fcm push notification with action ${data["type"] ?: ""} and push id of ${data["i"]}",
        )

        val pushIntent = Intent(FCM_INCOMING_MESSAGE)
        // Every payload value is passed on as a String extra under its original key.
        for (key in data.keys) {
            pushIntent.putExtra(key, data[key])
        }

        // get() blocks until the push manager finishes, so handling ends before this callback
        // returns.
        AppComponentUtils.getAppComponent(this).pushManager.handlePushFromGCM(pushIntent).get()
    }
}
