/*
 * Keeps composable lambdas built once and shared: three RowScope text labels, and a preview that
 * calls ExistingGroupDialog with three empty callbacks. Each label sets only its text and
 * typography, so placement and click handling belong to whatever button hosts it.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsConversationCreateExistingGroupDialogViewKt {
    /**
     * Only this label uses the bold body style.
     */
    internal val goToGroupButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Go to group",
            style = DesignKitTheme.typography.bodyBold,
        )
    }

    /**
     * Only this label reads its text from resources. The other two use fixed English text.
     */
    internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            style = DesignKitTheme.typography.body,
        )
    }

    internal val createAnywayButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Create anyway",
            style = DesignKitTheme.typography.body,
        )
    }

    internal val previewContent: @Composable () -> Unit = {
        ExistingGroupDialog({
        }, {
        }, {
        })
    }
}
