/*
 * Holds a preview composable, created once, that renders the same button colors in two
 * side-by-side columns. Each column sits on the theme surface color with 12 dp padding and 12 dp
 * gaps, and runs the shared color list through MediumButton, so the columns differ only in the
 * icon symbol and its description.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme

// Preview content: two columns of medium buttons, one per color set.
internal object MediumButtonsPreview {
    @Suppress("UNCHECKED_CAST")
    val content: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1549340291,
        false,
        @Composable {
            // The list order fixes the top-to-bottom order in both columns, and its size sets the
            // button count per column; five entries give five rows.
            val colors = listOf<ButtonColors>(
                DesignKitButtonDefaults.primaryButtonColors(),
                DesignKitButtonDefaults.secondaryButtonColors(),
                DesignKitButtonDefaults.tertiaryButtonColors(),
                DesignKitButtonDefaults.borderlessBlueColors(),
                DesignKitButtonDefaults.borderlessWhiteColors()
            )
            Row {
                Column(
                    modifier = Modifier
                        .background(DesignKitTheme.colorScheme.surface)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each color set yields one MediumButton with an empty click handler, so the
                    // buttons here only show their look.
                    colors.forEach {
                        MediumButton(
                            onClick = {},
                            colors = it,
                            content = {
                                MediumIcon(
                                    symbol = "",
                                    contentDescription = "gear"
                                )
                            }
                        )
                    }
                }
                // This 12 dp spacer separates the columns, matching the padding and spacing inside
                // each one.
                Spacer(modifier = Modifier.size(12.dp))
                Column(
                    modifier = Modifier
                        .background(DesignKitTheme.colorScheme.surface)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Same loop over the same list as the left column, so each row pairs the two
                    // icon variants under one color set.
                    colors.forEach {
                        MediumButton(
                            onClick = {},
                            colors = it,
                            content = {
                                MediumIcon(
                                    symbol = Symbol.MyFilm,
                                    contentDescription = "play"
                                )
                            }
                        )
                    }
                }
            }
        }
    ) as Function2<Composer, Int, Unit>
}
