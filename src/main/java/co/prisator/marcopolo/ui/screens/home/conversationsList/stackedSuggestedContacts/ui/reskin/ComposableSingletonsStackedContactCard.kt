/*
 * Holds fixed composable lambdas for a stacked contact card: an avatar badge slot that draws
 * nothing, and the labels for its skip and invite buttons. As object-level vals, each lambda is
 * built once and then reused.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Suppress("ktlint:standard:property-naming", "MaxLineLength")
object ComposableSingletonsStackedContactCard {
    /**
     * Empty BoxScope content, so the badge area shows nothing.
     */
    internal val emptyAvatarBadge: @Composable BoxScope.() -> Unit = {}

    internal val skipButtonLabel: @Composable RowScope.() -> Unit =
        @Composable {
            // The label comes from a string resource, so it follows the app's locale.
            Text(
                text = stringResource(R.string.skip),
            )
        }

    internal val inviteButtonLabel: @Composable RowScope.() -> Unit =
        @Composable {
            // The invite label is built the same way as the skip label.
            Text(
                text = stringResource(R.string.invite),
            )
        }
}
