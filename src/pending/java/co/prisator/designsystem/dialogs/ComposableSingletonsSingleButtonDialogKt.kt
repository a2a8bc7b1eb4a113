/*
 * Holds fixed composable lambdas for single-button dialogs and their parts: a bold text label, two
 * SingleButtonDialog setups and two standalone content pieces. One dialog is called with a string
 * as its content and TopStart alignment. The other is called with a composable content block and
 * Center alignment, so both content forms of SingleButtonDialog are shown. Both icons draw all
 * three layers of the dual-tone face in the same violet interactive colour.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.icons.DualToneIcon
import co.prisator.designsystem.icons.Icon
import co.prisator.designsystem.text.DesignKitText

object ComposableSingletonsSingleButtonDialogKt {

    /**
     * Takes a RowScope receiver, so it fits a row-shaped slot such as a button's content. It is
     * styled with calloutBold, like the bold label in the vertical-buttons dialog.
     */
    internal val lambda137826554: @Composable RowScope.() -> Unit = {
        DesignKitText(
            text = "Test",
            style = { calloutBold }
        )
    }

    /**
     * The long content string is there to check wrapping. With TopStart, the wrapped text starts
     * at the top-left of the content area.
     */
    internal val lambda986781689: @Composable () -> Unit = {
        SingleButtonDialog(
            title = "Text",
            content = "Some reallllllly long text that should wrap ....",
            buttonText = "Ok, I get it.",
            onConfirm = { },
            contentAlignment = Alignment.TopStart
        )
    }

    /**
     * The icon fills all the space the dialog gives its content, and Center places it in the
     * middle of that space.
     */
    internal val lambda1548825736: @Composable () -> Unit = {
        SingleButtonDialog(
            title = "Icon",
            content = {
                DualToneIcon(
                    imageVector = Icon.HappyFaceDualTone.Outlined,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    bottomColor = DesignKitTheme.colors.uiViolet.lighterLight.interactiveStandard,
                    middleColor = DesignKitTheme.colors.uiViolet.lighterLight.interactiveStandard,
                    topColor = DesignKitTheme.colors.uiViolet.lighterLight.interactiveStandard
                )
            },
            buttonText = "Sweet, so do I.",
            onConfirm = { },
            contentAlignment = Alignment.Center
        )
    }

    /**
     * A text-only content block in bodyBold, with the same shape as the content lambda used in the
     * icon dialog.
     */
    internal val lambda210534135: @Composable () -> Unit = {
        DesignKitText(
            text = "Content",
            style = { bodyBold }
        )
    }

    /**
     * Padding is applied before size, so the icon is drawn at 60dp and takes up 76dp in total (60
     * + 8 on each side).
     */
    internal val lambda640461553: @Composable () -> Unit = {
        DualToneIcon(
            imageVector = Icon.HappyFaceDualTone.Outlined,
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(60.dp),
            bottomColor = DesignKitTheme.colors.uiViolet.lighterLight.interactiveStandard,
            middleColor = DesignKitTheme.colors.uiViolet.lighterLight.interactiveStandard,
            topColor = DesignKitTheme.colors.uiViolet.lighterLight.interactiveStandard
        )
    }

}
