/*
 * Holds fixed composable lambdas for a vertical-buttons dialog: two button labels and a preview
 * that stacks them under a title and description. The preview passes one label built with
 * DesignKitText in calloutBold and one built with plain Text, so both label styles show in the
 * same dialog.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import co.prisator.designsystem.text.DesignKitText

object ComposableSingletonsVerticalButtonsDialogKt {

    /**
     * Uses plain material3 Text with no style argument, as the counterpart to the bold label.
     */
    internal val nonBoldButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Non bold"
        )
    }

    /**
     * Reads boldButtonLabel, which is declared further down, only when the lambda runs. By then
     * the object has finished initialising, so the field is already set.
     */
    internal val previewContent: @Composable () -> Unit = {
        VerticalButtonsDialog(
            title = "This is a big text that should break the layout",
            description = "This is a big text that should break the layout",
            onDismissRequest = { },
            VerticalButton(
                onClick = { },
                content = boldButtonLabel
            ),
            VerticalButton(
                onClick = { },
                content = nonBoldButtonLabel
            )
        )
    }

    internal val boldButtonLabel: @Composable RowScope.() -> Unit = {
        DesignKitText(
            text = "Bold Test",
            style = { calloutBold }
        )
    }

}
