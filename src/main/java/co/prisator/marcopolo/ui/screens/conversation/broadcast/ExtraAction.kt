/*
 * Immutable holder for two analytics action types, an integer title id and the callback to run.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

class ExtraAction(
    val analyticsCardType: BroadcastAnalytics.EndPlaybackActionType,
    val analyticsExtraType: BroadcastAnalytics.EndPlaybackActionType,
    val titleId: Int,
    val action: () -> Unit,
)
