/*
 * Stores a preview composable, created once, that stacks two AnimatedRadioButton calls in a column
 * and binds both to one boolean, so they always show opposite states.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment

// Preview content: two radio buttons that show opposite states of one toggled flag.
object ComposableSingletonsAnimatedRadioButtonKt {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$_1383708685`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1383708685,
        false,
        @Composable {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // remember keeps the flag across recompositions; without it each recomposition
                // would reset both buttons to their starting states.
                var checked by remember { mutableStateOf(false) }
                AnimatedRadioButton(visible = checked, onClick = {
                    checked = !checked
                })
                // Passing the inverted flag, with the same toggle handler, keeps this button
                // opposite the first after any click.
                AnimatedRadioButton(visible = !checked, onClick = {
                    checked = !checked
                })
            }
        }
    ) as Function2<Composer, Int, Unit>
}
