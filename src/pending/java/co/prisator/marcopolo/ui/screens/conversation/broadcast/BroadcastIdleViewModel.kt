package co.prisator.marcopolo.ui.screens.conversation.broadcast

/**
 * There is no else branch, so a new EndAction value won't compile until it is mapped here.
 */
fun analyticsTypeForEndAction(endAction: EndAction): BroadcastAnalytics.EndPlaybackActionType {
    return when (endAction) {
        EndAction.INVITE_PARTICIPANTS -> BroadcastAnalytics.EndPlaybackActionType.INVITE
        EndAction.REQUEST_SHARECAST -> BroadcastAnalytics.EndPlaybackActionType.REQUEST
        EndAction.CREATE_SHARECAST -> BroadcastAnalytics.EndPlaybackActionType.CREATE
        EndAction.PARTICIPANT_TOPICS -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_TOPICS
        EndAction.PARTICIPANT_SHARE -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_SHARE
        EndAction.PARTICIPANT_REASONS -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_REASONS
        EndAction.PARTICIPANT_INTERACTIONS -> BroadcastAnalytics.EndPlaybackActionType.PARTICIPANT_INTERACTIONS
    }
}
