/*
 * Holds composable lambdas for the add-label dialog. Two are button contents in a RowScope that
 * show the cancel and okay strings. The third renders AddMessageLabelDialog.
 */
package co.prisator.conversationscreen.addLabels.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.conversationscreen.R

internal object ComposableSingletons {
    object AddMessageLabelDialogKt {
        val `lambda-229291748`:
                @Composable
                RowScope.() -> Unit = @Composable {
            Text(
                text = stringResource(R.string.cancel)
            )
        }

        val `lambda-323887277`:
                @Composable
                RowScope.() -> Unit = @Composable {
            Text(
                text = stringResource(R.string.okay)
            )
        }

        val `lambda-1722199341`:
                @Composable
                () -> Unit = @Composable {
            // The empty onEvent drops every interaction, so this instance only displays the
            // dialog.
            AddMessageLabelDialog(
                onEvent = {}
            )
        }
    }
}
