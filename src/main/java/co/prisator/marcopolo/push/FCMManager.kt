/*
 * Keeps one shared FCMManager that starts the push token refresh job at most once at a time and
 * retries it when connectivity changes. init registers a connectivity receiver the first time and
 * then tries a refresh, while runTokenRefresh skips if a refresh is running, one has already
 * succeeded, or the server is unreachable. The job's outcome must be reported through
 * setInitializationComplete, which clears the running flag; a failure leaves the manager ready to
 * retry on the next connectivity broadcast or init call. checkPlayServices separately logs and
 * reports Google Play services status.
 */
package co.prisator.marcopolo.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.MainThread
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.services.FCMTokenRefreshJobService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlin.jvm.JvmStatic

class FCMManager private constructor() : LogProducer {

    companion object {
        /**
         * Created lazily under the companion's lock, so every caller shares this one instance and
         * its flags.
         */
        private var instance: FCMManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FCMManager = instance ?: FCMManager().also { instance = it }
    }

    @Volatile
    private var _gcmInitialized: Boolean = false

    @Volatile
    private var _gcmInitializing: Boolean = false

    private var _receiverInitialized: Boolean = false

    @Synchronized
    fun init(context: Context, fcmId: String) {
        // The receiver captures the fcmId of the first call; later init calls with another id use
        // it only for the direct refresh below.
        if (!_receiverInitialized) {
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            val connectivityReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    runTokenRefresh(context, fcmId)
                }
            }
            // From API 33 the export flag is passed, marking this receiver as not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(
                    connectivityReceiver,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(connectivityReceiver, intentFilter)
            }
            _receiverInitialized = true
        }

        runTokenRefresh(context, fcmId)
    }

    /**
     * Must be called when the refresh job ends: false clears both flags so the next connectivity
     * change or init starts a new job, while true blocks every further run.
     */
    @Synchronized
    fun setInitializationComplete(succeeded: Boolean) {
        _gcmInitializing = false
        _gcmInitialized = succeeded
    }

    @Synchronized
    private fun runTokenRefresh(context: Context, fcmId: String) {
        if (_gcmInitializing || _gcmInitialized || !ConnectionManager.instance.isReachable) {
            return
        }

        // Set before the job starts, so a connectivity broadcast arriving while it runs does not
        // start a second one.
        _gcmInitializing = true

        log.info("Initializing gcm_id=$fcmId inBackground=${MPApplication.getInstance().isInBackground}")

        FCMTokenRefreshJobService.run(
            context,
            FCMManager::class.java.simpleName,
        )
    }

    @MainThread
    fun checkPlayServices(context: Context) {
        PlatformUtils.AssertMainThread()

        val availabilityResult: Int = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context)
        if (availabilityResult != ConnectionResult.SUCCESS) {
            log.info("checkPlayServices error=$availabilityResult inBackground=${MPApplication.getInstance().isInBackground}")

            NotificationsAnalytics.instance
                .playServicesUnavailable(availabilityResult)
        }

        // Falls back to -1 when the package lookup throws, for example when Play services is not
        // installed.
        val playServicesVersion = try {
            context.packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
        } catch (ignore: Exception) {
            -1
        }

        log.info(
            "Min App Google Play Version=${GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE}, " +
                "Device Google Play Services version=$playServicesVersion inBackground=${MPApplication.getInstance().isInBackground}"
        )
    }
}
