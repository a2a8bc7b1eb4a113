package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.R

/**
 * Fixed screen text lambdas, each held as a single shared instance.
 */
internal object ComposableSingletonsFuxFindFriendsSingleCardScreenKt {
    /**
     * Takes no RowScope, unlike the other two, so it can be placed outside a Row.
     */
    val lambda23331115: @Composable () -> Unit = {
        Text(
            stringResource(R.string.fux_find_friends_single_card_title),
            style = DesignKitTheme.typography.bodyBold
        )
    }

    val lambda709152032: @Composable RowScope.() -> Unit = {
        Text("Reset Contacts")
    }

    val lambda_289620412: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.fux_find_friends_single_card_see_all_contacts)
        )
    }
}
