/*
 * Holds shared composable lambdas for the single-card screen: a title in the design kit's bold
 * body style and two button labels for row-scoped button content.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.R

internal object ComposableSingletonsFuxFindFriendsSingleCardScreenKt {
    val titleText: @Composable () -> Unit = {
        Text(
            stringResource(R.string.fux_find_friends_single_card_title),
            style = DesignKitTheme.typography.bodyBold
        )
    }

    /**
     * The label text is a literal, so it stays the same in every locale.
     */
    val resetContactsButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Reset Contacts")
    }

    val seeAllContactsButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.fux_find_friends_single_card_see_all_contacts)
        )
    }
}
