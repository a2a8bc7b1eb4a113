/*
 * Commands the fragment takes from the view model: share a link URL, or show the offline error
 * toast.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import androidx.annotation.StringRes

import co.prisator.marcopolo.R

interface MySecondsAction {

    class ShareALink(val url: String): MySecondsAction

    object ShowConnectionErrorToast: MySecondsAction {
        @StringRes val textRes: Int = R.string.seconds_share_link_offline_msg
    }
}
