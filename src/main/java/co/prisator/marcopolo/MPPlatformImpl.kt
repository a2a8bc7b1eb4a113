/*
 * Adapts the core's platform layer to this app. It adds the camera API name to the device
 * properties and answers the low-end question from Environment. Notification questions are
 * answered from the notification manager. On construction it places the bundled root certificates
 * in the resource directory.
 */
package co.prisator.marcopolo

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import co.prisator.hbmx.DeviceProperties
import co.prisator.hbmx.PlatformImpl
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.notifications.NotificationChannelId
import co.prisator.marcopolo.notifications.getDisabledNotificationChannels
import co.prisator.marcopolo.notifications.getEnabledNotificationChannels
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.video.camera.CameraManager
import java.io.File

class MPPlatformImpl(context: Context) : PlatformImpl(context) {
    /**
     * Only cause is passed on; function, file and line are not used.
     */
    override fun assertFailed(cause: String, function: String, file: String, line: Int) {
        PlatformUtils.AssertionFailure(cause)
    }

    override fun getDeviceProperties(): DeviceProperties {
        val baseDeviceProperties = super.getDeviceProperties()
        // Every field comes from the base properties except the fourth, which is CameraManager's
        // apiName.
        return DeviceProperties(
            baseDeviceProperties.manufacturer,
            baseDeviceProperties.model,
            baseDeviceProperties.deviceDescription,
            CameraManager.getInstance().apiName,
            baseDeviceProperties.hasCellularNetwork,
            baseDeviceProperties.networkCarrier,
            baseDeviceProperties.screenWidth,
            baseDeviceProperties.screenHeight,
        )
    }

    override fun isLowEndDevice(): Boolean {
        val environment = MPApplication.getInstance().environment
        // Throws if the application has no Environment yet. Environment reports false until its
        // memory has been measured.
        return environment!!.isLowEndDevice
    }

    private fun getChannelNames(channels: List<NotificationChannelId>): List<String> {
        // Keeps the order of the given channels, mapping each id to its enum name.
        return channels.mapTo(ArrayList(channels.size)) { it.name }
    }

    private val notificationManager: NotificationManager
        get() = MPApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun getEnabledNotificationChannels(): ArrayList<String> {
        return ArrayList(getChannelNames(co.prisator.marcopolo.notifications.getEnabledNotificationChannels(notificationManager)))
    }

    override fun getDisabledNotificationChannels(): ArrayList<String> {
        return ArrayList(getChannelNames(co.prisator.marcopolo.notifications.getDisabledNotificationChannels(notificationManager)))
    }

    /**
     * Checks only the app-wide switch; channels turned off one by one do not make this true.
     */
    override fun isPushDisabled(): Boolean {
        return NotificationManagerCompat.from(MPApplication.getInstance()).areNotificationsEnabled() == false
    }

    init {
        // explodedResourceDirectory comes from PlatformImpl, whose constructor has already
        // finished when this block runs.
        val resourceBasePath = explodedResourceDirectory
        val file = File(resourceBasePath)
        // Copy the root certificates only when the resource directory exists or could be created
        if (file.exists() || file.mkdirs()) {
            // An existing roots.pem is kept as it is and is never overwritten from R.raw.roots.
            val rootCaFile = File("$file${File.separator}roots.pem")
            if (!rootCaFile.exists()) {
                AppFileUtils.copyRawResourceToFile(R.raw.roots, rootCaFile.absolutePath, context)
            }
        }
    }
}
