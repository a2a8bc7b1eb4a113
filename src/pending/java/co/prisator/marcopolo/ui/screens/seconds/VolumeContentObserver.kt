/*
 * Shows a volume toast on the playback view each time a change is reported, unless quick reply is
 * in the recording-playback state. The listener is cast to SecondsPlaybackActivity, so any other
 * VolumeChangeIntf throws on the first change.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.database.ContentObserver
import android.os.Handler

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackActivity
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.QuickReplyState

class VolumeContentObserver(
        var volumeChangeIntf: VolumeChangeIntf,
        handler: Handler?
) : ContentObserver(handler) {

    /**
     * Returning false means changes this observer makes itself are not delivered to it.
     */
    override fun deliverSelfNotifications(): Boolean {
        return false
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        if ((volumeChangeIntf as SecondsPlaybackActivity)._playbackView.getQuickReplyState() != QuickReplyState.RECORDING_PLAYBACK) {
            (volumeChangeIntf as SecondsPlaybackActivity)._playbackView.showToastConfirmation((volumeChangeIntf as SecondsPlaybackActivity).resources.getString(R.string.seconds_volume_control_toast_msg))
        }
    }
}
