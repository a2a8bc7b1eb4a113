/*
 * Holds only the publisher xid of a seconds subscription.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

data class DormantStorylineSecondsSubscription(
    val publisherXid: String,
) {
    companion object
}
