package co.prisator.marcopolo.ui.screens.recorder

import co.prisator.hbmx.PlatformAudioOutput
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.VideoEncoderProfile
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.logging.AnalyticsBase
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.PrivacyModeAudioRouter

class RecorderAnalytics : AnalyticsBase() {

    fun audioRouteSwitch(
        oldRoute: PlatformAudioOutput.Route.RouteType?,
        newRoute: PlatformAudioOutput.Route.RouteType,
        trigger: PrivacyModeAudioRouter.RouteSwitchTrigger,
        bluetoothDeviceName: String?
    ) {
        // OldRoute is recorded even when null, but BTDevice is added only when a device name is
        // known.
        val properties = PropertiesBuilder()
            .put("OldRoute", oldRoute?.toString())
            .put("NewRoute", newRoute.toString())
            .put("SwitchTrigger", trigger._propertyValue)
            .apply { if (bluetoothDeviceName != null) put("BTDevice", bluetoothDeviceName) }
        trackValidated("AUDIO ROUTE SWITCH", properties)
    }

    fun cameraUnavailable(error: StatusException) {
        // If no analytics instance is available, the camera error is not recorded.
        // The analytics interface has no camera event of its own; it goes out as an error alert.
        ApplicationIntf.getAnalytics()?.errorAlert("CAMERA UNAVAILABLE", error.message, error.toStatus())
    }

    fun messageRecordError(message: Message, error: StatusException) {
        ApplicationIntf.getAnalytics()?.recordingError(
            message.xid,
            message.videoXID,
            message.conversationXID,
            error.toStatus()
        )
    }

    fun messageSend(
        message: Message,
        forward: Boolean,
        quickshare: Boolean,
        videoEncoderProfile: VideoEncoderProfile,
        targetVideoBitrate: Int
    ) {
        // The interface takes no quickshare flag; forward goes in its isRetry slot and the target
        // bitrate in its resolution slot.
        ApplicationIntf.getAnalytics()?.messageSend(
            message,
            forward,
            videoEncoderProfile,
            targetVideoBitrate
        )

        // This runs even when no analytics instance is available, so the record-play report does
        // not depend on the send event.
        ConversationAnalytics.instance.reportRecordPlay(message)
    }

    fun reactionRecordError(reaction: Reaction, error: StatusException) {
    }

    companion object {
        @JvmStatic
        val instance: RecorderAnalytics by lazy { RecorderAnalytics() }
    }
}
