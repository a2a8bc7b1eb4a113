/*
 * Draws a localized, clickable Skip label that calls onSkipClicked on each tap.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

internal class SkipTextLambda(private val onSkipClicked: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = stringResource(id = R.string.skip),
            modifier = Modifier.clickable { onSkipClicked() },
        )
    }
}
