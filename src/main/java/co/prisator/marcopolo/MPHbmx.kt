/*
 * Connects the shared core to this app's objects. It registers the data-layer tables, applies a
 * dev-only server override, reports a crash flagged by the previous run and, in initialize, gives
 * the core's managers their delegates and callbacks. The REST token callback set in initialize
 * receives each new API token. It updates the server clock offset in Environment, the persisted
 * flags and apiTokenProperty, then starts the experiment fetch. Each method reads and writes only
 * the KeyValueStore passed to it.
 */
package co.prisator.marcopolo

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.hbmx.BaseIntf
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.ApiToken
import co.prisator.hbmx.mp.AppTestOverrides
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.DataLayerIntf
import co.prisator.hbmx.mp.ImageManagerIntf
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.hbmx.mp.TxManagerIntf
import co.prisator.hbmx.mp.UserManagerDelegateIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.mp.VersionManagerIntf
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.hbmx.ImageManagerDelegate
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.hbmx.VersionManagerDelegate
import co.prisator.marcopolo.models.BackoffTiming
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.ImageUpload
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.PaidProduct
import co.prisator.marcopolo.models.PaidProductGroupMember
import co.prisator.marcopolo.models.PurchaseTransaction
import co.prisator.marcopolo.models.RetryableApiCall
import co.prisator.marcopolo.models.SupportRequest
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import java.util.Calendar
import java.util.Locale

object MPHbmx : LogProducer {
    /**
     * The core's singletons, for the debug tasks that call them directly; each is null until the
     * core has created it.
     */
    @JvmStatic
    fun getRestApi(): co.prisator.hbmx.mp.RestApiIntf? = ApplicationIntf.getRestApi()

    @JvmStatic
    fun getUserManager(): co.prisator.hbmx.mp.UserManagerIntf? = ApplicationIntf.getUserManager()

    @JvmStatic
    fun xids(): co.prisator.hbmx.mp.XidsIntf? = ApplicationIntf.xids()

    /**
     * Holds the latest API token delivered by the REST API callbacks.
     */
    val apiTokenProperty: Property<ApiToken?> = Property<ApiToken?>(null)

    @JvmStatic
    fun setTestOverridesIfNeeded(environment: Environment, preferences: KeyValueStore) {
        val overrideServerAddress = preferences.getString("OVERRIDE_SERVER_ADDRESS")
        // Both conditions must hold: a stored address is ignored in a PROD build, and nothing is
        // set when no address is stored. The one address is passed as both arguments of
        // AppTestOverrides.
        if (overrideServerAddress != null && environment.buildFlavor == BuildFlavor.DEV) {
            ApplicationIntf.setTestOverrides(
                AppTestOverrides(
                    overrideServerAddress,
                    overrideServerAddress
                )
            )
        }
    }

    @JvmStatic
    fun configureTables(dataLayer: DataLayerIntf) {
        // All thirteen table objects go to the data layer in a single setTables call.
        dataLayer.setTables(
            Conversation.Table(),
            User.Table(),
            ConversationUser.Table(),
            Message.Table(),
            Video.Table(),
            ImageUpload.Table(),
            BackoffTiming.Table(),
            SupportRequest.Table(),
            RetryableApiCall.Table(),
            TransmissionManager.VideoUploadTable(),
            PaidProduct.Table(),
            PaidProductGroupMember.Table(),
            PurchaseTransaction.Table(),
        )
    }

    @JvmStatic
    fun logCrashReportIfNeeded(preferences: KeyValueStore) {
        // The flag is removed right after reporting, so one crash is reported at most once, on the
        // next start.
        if (preferences.getBoolean("CRASH_DETECTED_DURING_PREVIOUS_EXECUTION")) {
            BaseIntf.didCrashDuringPreviousSession()
            preferences.remove("CRASH_DETECTED_DURING_PREVIOUS_EXECUTION")
        }
    }

    @JvmStatic
    fun initialize(
        application: MPApplication,
        environment: Environment,
        userManagerDelegate: UserManagerDelegateIntf,
        preferences: KeyValueStore,
        restApi: RestApiIntf,
        versionManager: VersionManagerIntf,
        analytics: AnalyticsIntf,
        imageManager: ImageManagerIntf,
        txManagerIntf: TxManagerIntf,
        transmissionManager: TransmissionManager,
        userManager: UserManagerIntf,
        locale: Locale,
        calendar: Calendar,
        amplitudeExperimentManager: AmplitudeExperimentManager,
        hbmx: Hbmx
    ) {
        userManager.setDelegate(userManagerDelegate)
        // The language, country and time zone id are sent as separate values, for example en, US
        // and America/Chicago.
        userManager.setLocale(locale.language, locale.country, calendar.timeZone.id)
        val gcmToken = preferences.getString("GCM_TOKEN")
        // setPushToken is called only when a token is stored; without one, the user manager gets
        // no push token from here.
        if (gcmToken != null) {
            userManager.setPushToken(gcmToken)
        }
        // Runs for each token the REST API delivers, so every step below repeats per token,
        // including the experiment fetch.
        restApi.setCallbacks { token ->
            environment.initServerTime(token.currentTime)
            preferences.setBoolean("FIRST_AUTH_COMPLETE", true)
            apiTokenProperty.set(token)
            // The sync flag is only set here and never cleared, so a later token without the
            // request leaves it true.
            if (token.contactsFullSyncRequested) {
                preferences.setBoolean("CONTACTS_FULL_SYNC_REQUESTED", true)
            }

            // The early-auth event fires only while the start button has not been pressed and the
            // user is not registered.
            if (application.startedPressed == false && userManager.isRegistered == false) {
                analytics.signinEarlyAuthComplete()
            }

            // Device properties are read again for each token before the experiments are fetched.
            val hbDeviceProperties = hbmx.platform.deviceProperties
            amplitudeExperimentManager.fetchExperiments(userManager, hbDeviceProperties, environment)
        }
        versionManager.setDelegate(VersionManagerDelegate(application, environment))
        // The image delegate gets the video DAO from the application's component, not from this
        // method's parameters.
        imageManager.setDelegate(ImageManagerDelegate(MPApplication.getInstance().appComponent.videoDao))
        txManagerIntf.setCallbacks(transmissionManager)
    }
}
