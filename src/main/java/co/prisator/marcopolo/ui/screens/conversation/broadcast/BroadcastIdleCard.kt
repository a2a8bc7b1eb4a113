/*
 * Holds one end-of-playback card's resource ids, its tap action, and the analytics object and type
 * used to log it.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

class BroadcastIdleCard(
    val analytics: BroadcastAnalytics,
    val analyticsType: BroadcastAnalytics.EndPlaybackActionType,
    val titleId: Int,
    val buttonTextId: Int,
    val thumbDrawableId: Int,
    val actionDrawableId: Int,
    val action: () -> Unit
)
