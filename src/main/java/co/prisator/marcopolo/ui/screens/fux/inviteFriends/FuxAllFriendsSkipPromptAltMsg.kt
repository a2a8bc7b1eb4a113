/*
 * Renders the skip prompt's alternate message as a single Text, reading the string resource on
 * each composition and styling it with MPTextStyle.medium15.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun FuxAllFriendsSkipPromptAltMsg() {
    Text(
        text = stringResource(R.string.fux_all_friends_find_friends_skip_prompt_alt_msg),
        style = MPTextStyle.medium15,
    )
}
