/*
 * Renders a dialog card with optional title and description slots above a faint divider and one
 * caller-supplied button, plus a themed preview. Content sits in a horizontally centered column
 * inside a card padded 32dp from its surroundings. Each text slot is wrapped in ProvideTextStyle,
 * so plain Text calls inside it inherit the theme's typography, color and centered alignment.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.dialogBackground
import co.prisator.designsystem.dividerColor
import co.prisator.designsystem.primaryText

/**
 * A null title or description skips that slot and any spacing tied to it, while the button is
 * required.
 */
@Composable
fun SingleButtonDialog(
    modifier: Modifier = Modifier,
    title: @Composable (() -> Unit)? = null,
    description: @Composable (() -> Unit)? = null,
    button: @Composable () -> Unit
) {
    Card(
        modifier = modifier.padding(32.dp),
        colors = CardDefaults.cardColors(
            containerColor = DesignKitTheme.colorScheme.dialogBackground
        )
    ) {
        // The column is as wide as its widest child's maximum intrinsic width, but never narrower
        // than 240dp, so a long description widens the card and the divider spans the full width.
        Column(
            modifier = Modifier
                .widthIn(min = 240.dp)
                .width(IntrinsicSize.Max),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(16.dp))

            if (title != null) {
                Box(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // TextAlign.Center centers lines within the text's own bounds, so wrapped
                    // lines stay centered even though the Box aligns to the start.
                    ProvideTextStyle(
                        value = DesignKitTheme.typography.bodyBold.copy(
                            color = DesignKitTheme.colorScheme.primaryText,
                            textAlign = TextAlign.Center
                        )
                    ) {
                        title()
                    }
                }
                // This 12dp gap appears only with a title, so a lone description sits directly
                // under the top 16dp spacer.
                Spacer(Modifier.height(12.dp))
            }

            if (description != null) {
                Box(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    ProvideTextStyle(
                        value = DesignKitTheme.typography.callout.copy(
                            color = DesignKitTheme.colorScheme.primaryText,
                            textAlign = TextAlign.Center
                        )
                    ) {
                        description()
                    }
                }
            }

            // This spacer is always present, so with both slots null the divider sits 32dp below
            // the card's top edge.
            Spacer(Modifier.height(16.dp))

            HorizontalDivider(
                color = DesignKitTheme.colorScheme.dividerColor.copy(alpha = 0.1f)
            )

            // The button gets no padding here and is centered by the column, so its size comes
            // from the slot content.
            button()
        }
    }
}

@DesignKitPreviews
@Composable
fun SingleButtonDialog_Preview() {
    DesignKitTheme {
        SingleButtonDialog(
            title = {
                Text("Title")
            },
            description = {
                Text("This is the body text of the dialog, positioned at the center.")
            },
            button = {
                TextButton(onClick = {}) {
                    Text("APPROVE-0")
                }
            }
        )
    }
}
