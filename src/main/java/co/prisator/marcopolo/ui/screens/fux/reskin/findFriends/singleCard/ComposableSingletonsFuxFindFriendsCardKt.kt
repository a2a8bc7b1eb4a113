/*
 * Holds the connect and skip button labels as shared composable lambdas, each showing a localized
 * string inside a button's row scope.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

internal object ComposableSingletonsFuxFindFriendsCardKt {
    val connectButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.connect))
    }

    val skipButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.skip))
    }
}
