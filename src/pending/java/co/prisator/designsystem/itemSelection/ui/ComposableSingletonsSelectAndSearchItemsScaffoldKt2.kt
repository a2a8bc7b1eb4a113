package co.prisator.designsystem.itemSelection.ui

import androidx.compose.runtime.Composable
import co.prisator.designsystem.text.DesignKitText

/**
 * Literal string, not a string resource, so it is never translated.
 */
internal val addByPhoneText: @Composable () -> Unit = @Composable {
    DesignKitText(text = "Add by phone!")
}
