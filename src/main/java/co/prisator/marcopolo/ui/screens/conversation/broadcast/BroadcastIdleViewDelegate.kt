/*
 * Callbacks the idle broadcast view and its card and link models use to report user requests to
 * the controller.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.hbmx.mp.SenderSourceOfInteraction

interface BroadcastIdleViewDelegate {
    fun didRequestABroadcast()
    fun didRequestBroadcastCreate(referrer: SenderSourceOfInteraction)
    fun didRequestBroadcastInvite()
    fun didRequestConnectReasons()
    fun didRequestInteractions()
    fun didRequestPopularTopics()
    fun didRequestReplay()
}
