/*
 * Callbacks through which the idle broadcast controller hands user requests to its owning screen;
 * replay carries the last watched message, which may be null.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.models.Message

interface BroadcastIdleControllerDelegate {
    fun didRequestReplay(message: Message?)
    fun didRequestBroadcastCreate(referrer: SenderSourceOfInteraction)
    fun didRequestABroadcast()
    fun didRequestBroadcastInvite()
    fun didRequestPopularTopics()
    fun didRequestConnectReasons()
    fun didRequestInteractions()
}
