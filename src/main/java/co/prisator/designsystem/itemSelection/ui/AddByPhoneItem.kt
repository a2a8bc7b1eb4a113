package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.prisator.designsystem.buttons.CompactHorizontalButton
import co.prisator.designsystem.text.DesignKitText

/**
 * Literal string, not a string resource, so it is never translated.
 */
internal val addByPhoneText: @Composable () -> Unit = @Composable {
    DesignKitText(text = "Add by phone!")
}

/**
 * The "add by phone" row of the scaffold preview's buttons area: the phone icon and its label.
 */
internal val addByPhoneItem: @Composable LazyItemScope.() -> Unit = @Composable {
    CompactHorizontalButton(
        icon = addPhoneIcon,
        text = addByPhoneText,
        onClick = {},
    )
}
