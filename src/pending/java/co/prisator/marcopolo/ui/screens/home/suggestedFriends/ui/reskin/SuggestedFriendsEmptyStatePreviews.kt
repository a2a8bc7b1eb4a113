/*
 * Wraps SuggestedFriendsEmptyState with no-op wave and contact-sync handlers as a preview lambda.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import androidx.compose.runtime.Composable

val emptyStateLambda: @Composable () -> Unit = {
    SuggestedFriendsEmptyState(
        onWaveClick = {},
        onContactsSyncClick = {},
    )
}
