/*
 * Holds a row-slot composable, created once, that draws the text "Label"; it takes a RowScope but
 * ignores it, so it fits any slot expecting RowScope content.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Label content of the LargeButton preview.
internal object LargeButtonPreviewLabel {
    @Suppress("UNCHECKED_CAST")
    val content: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1157279742,
        false,
        @Composable { _: RowScope ->
            Text("Label")
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
