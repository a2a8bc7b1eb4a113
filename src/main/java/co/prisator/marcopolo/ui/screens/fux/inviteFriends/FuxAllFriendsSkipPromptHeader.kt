/*
 * Renders the skip prompt's header as a single Text from a string resource, styled with
 * MPTextStyle.medium18 and given no explicit color or modifier.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun FuxAllFriendsSkipPromptHeader() {
    Text(
        text = stringResource(R.string.fux_all_friends_find_friends_skip_prompt_header),
        style = MPTextStyle.medium18,
    )
}
