package co.prisator.marcopolo

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.pm.PackageInfoCompat
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.video.VideoQualityProfile
import java.io.File
import java.time.Instant
import java.util.Locale
import java.util.UUID

/**
 * Dev and production builds each use their own test bot ID; both are compared as opaque strings.
 */
private const val DEV_TEST_BOT_EXTERNAL_ID = "6f982e7b18cf58b3e81db38a2d2e6a77e4d7c734457e4f669bc7679162cfd383"

/**
 * Devices with less total memory than this count as low-end.
 */
private const val LOW_END_DEVICE_MEMORY_THRESHOLD: Long = 1910722560

private const val PACKAGE_EXTENSION_DEV = "dev"

private const val PRODUCTION_PACKAGE = "co.prisator.marcopolo"

private const val PROD_TEST_BOT_EXTERNAL_ID = "aaa316a209d0a6ace18b7887dcf29dbf75c67fbcb15559d44c8d9836d964cd0c"

/**
 * Key of the SIM country that the debug override screen stores; while set, it replaces the
 * device's own country.
 */
private const val OVERRIDE_SIM_COUNTRY = "OVERRIDE_SIM_COUNTRY"

/**
 * Key of the recording profile that the debug profile picker stores, by the profile's name.
 */
private const val VIDEO_RECORDING_PROFILE = "VIDEO_RECORDING_PROFILE"

/**
 * Milliseconds that the server clock is ahead of this device's clock; negative when behind.
 */
private const val SERVER_TIME_OFFSET = "SERVER_TIME_OFFSET"

/**
 * The build, device and service settings that the app reads: the flavor and version of this
 * build, the device's memory and country, the server's clock and the web addresses of the
 * flavor's services. Made once by the application and handed on to whoever needs it.
 *
 * Values that can change while the app runs (the recording profile, the country override, the
 * server clock, the memory measurement) are read again on each access.
 */
class Environment(context: Context) : EnvironmentUrlIntf {

    enum class InstallLocation {
        INTERNAL,
        EXTERNAL
    }

    private val _context: Context = context.applicationContext ?: context

    /**
     * A build whose package carries the dev extension ("....dev") is the dev flavor.
     */
    override var buildFlavor: BuildFlavor =
        if (context.packageName.endsWith(".$PACKAGE_EXTENSION_DEV")) BuildFlavor.DEV else BuildFlavor.PROD

    override val productionPackage: String = PRODUCTION_PACKAGE

    override val filesDir: File = context.filesDir

    override val websiteDomain: String
        get() = if (buildFlavor == BuildFlavor.PROD) {
            "https://www.videoapp.example"
        } else {
            "https://www.dev.videoapp.example"
        }

    val isDebugBuild: Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    val isDebuggable: Boolean
        get() = isDebugBuild

    val installLocation: InstallLocation =
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            InstallLocation.EXTERNAL
        } else {
            InstallLocation.INTERNAL
        }

    private val _packageInfo: PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    val versionName: String? = _packageInfo?.versionName

    val versionCode: Long? = _packageInfo?.let { PackageInfoCompat.getLongVersionCode(it) }

    /**
     * The build number is the version code; "0" when the package reports none.
     */
    val buildNumber: String = versionCode?.toString() ?: "0"

    val appType: String = "app"

    val platformType: String = "Android"

    val platformVersionString: String = Build.VERSION.RELEASE ?: ""

    /**
     * New for each start of the app, so that logs and metrics of one session can be told apart.
     */
    val sessionID: String = UUID.randomUUID().toString()

    val appName: String
        get() = _context.getString(R.string.app_name)

    val appTitle: String
        get() = appName

    val testBotExternalId: String
        get() = if (buildFlavor == BuildFlavor.PROD) PROD_TEST_BOT_EXTERNAL_ID else DEV_TEST_BOT_EXTERNAL_ID

    val installUrl: String
        get() = if (buildFlavor == BuildFlavor.PROD) "https://videoapp.example" else "https://dev.videoapp.example"

    val appShareLink: String
        get() = installUrl

    val plusURL: String
        get() = "$websiteDomain/plus/"

    val plusLearnMoreUrl: String
        get() = "$websiteDomain/plus/"

    val evolutionURL: String
        get() = "$websiteDomain/evolution/"

    val broadcastLearnMoreURL: String
        get() = "$websiteDomain/sharecast-learn/"

    /**
     * The learn-more link, tagged with the place it was opened from.
     */
    fun createBroadcastAprilLearnMoreURL(source: co.prisator.hbmx.mp.SenderSourceOfInteraction): String =
        "$broadcastAprilLearnMoreURL?referrer=${source.name.lowercase(Locale.US)}"

    /**
     * Name of the object under "meta/" that lists the supported app versions.
     */
    val versionsObjectName: String
        get() = if (buildFlavor == BuildFlavor.PROD) "android-versions" else "android-versions-dev"

    val openTelemetryHost: String
        get() = if (buildFlavor == BuildFlavor.PROD) {
            "https://otel.videoapp.example"
        } else {
            "https://otel.dev.videoapp.example"
        }

    /**
     * No token is built in; the collector is reached without one.
     */
    val openTelemetryToken: String = ""

    /**
     * No deployment key is built in, so the experiment client fetches no assignments.
     */
    val mpActivationExperimentApiKey: String = ""

    /**
     * No push sender id is built in.
     */
    val gcmID: String = ""

    private val _preferences: KeyValueStore
        get() = PlatformKeyValueStore.getInstance()

    /**
     * Upper-case ISO country of the SIM, else of the network, else of the device's locale. The
     * country chosen on the debug override screen takes the place of all three while it is set.
     */
    val defaultCountryCode: String
        get() {
            _preferences.getString(OVERRIDE_SIM_COUNTRY)?.takeIf { it.isNotEmpty() }?.let {
                return it.uppercase(Locale.US)
            }
            val telephonyManager = _context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val country = telephonyManager?.simCountryIso?.takeIf { it.isNotEmpty() }
                ?: telephonyManager?.networkCountryIso?.takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().country
            return country.uppercase(Locale.US)
        }

    /**
     * The profile picked on the debug profile screen, else MARCO_POLO.
     */
    val videoQualityProfile: VideoQualityProfile
        get() {
            val name = _preferences.getString(VIDEO_RECORDING_PROFILE) ?: return VideoQualityProfile.MARCO_POLO
            return VideoQualityProfile.entries.firstOrNull { it.name == name } ?: VideoQualityProfile.MARCO_POLO
        }

    /**
     * Width and height of the camera preview that suits the recording profile.
     */
    val targetPreviewDimensions: Pair<Int, Int>
        get() = videoQualityProfile.let { Pair(it.videoWidth, it.videoHeight) }

    /**
     * Total memory of the device in bytes, as last measured by updateTotalDeviceMemory; 0 before.
     */
    @Volatile
    var totalDeviceMemory: Long = 0
        private set

    fun updateTotalDeviceMemory(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        totalDeviceMemory = memoryInfo.totalMem
    }

    /**
     * True once a measured total memory is below the low-end threshold; false while unmeasured.
     */
    val isLowEndDevice: Boolean
        get() = totalDeviceMemory in 1 until LOW_END_DEVICE_MEMORY_THRESHOLD

    /**
     * Records how far the server clock, given in seconds since the epoch, is from this device's.
     */
    fun initServerTime(serverTimeSeconds: Long) {
        val offsetMillis = serverTimeSeconds * 1000 - System.currentTimeMillis()
        _preferences.setLong(SERVER_TIME_OFFSET, offsetMillis)
    }

    /**
     * Now by the server's clock: the device's clock moved by the last recorded offset.
     */
    fun getServerTime(): Instant {
        return Instant.ofEpochMilli(System.currentTimeMillis() + _preferences.getLong(SERVER_TIME_OFFSET, 0L))
    }
}
