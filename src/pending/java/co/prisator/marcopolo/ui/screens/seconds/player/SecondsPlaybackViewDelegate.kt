/*
 * Lists the events the seconds player reports to its view, on top of permission and media-copy
 * callbacks.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import co.prisator.marcopolo.ui.screens.seconds.CopyMediaIntf
import co.prisator.marcopolo.ui.screens.seconds.NeedsPermissionsIntf

interface SecondsPlaybackViewDelegate: NeedsPermissionsIntf, CopyMediaIntf {
    fun errorAddingSubscribers(names: String)
    fun subscriberLimitReached()
    fun backPressed()
    fun urlPressed(url: String)
}
