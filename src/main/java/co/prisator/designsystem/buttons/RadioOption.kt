/*
 * Draws a selectable row that pairs a radio indicator with a text label, plus a preview that
 * drives two rows from one boolean. The caller owns the selection state: RadioOption only reports
 * taps through onClick and renders whatever selected says.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme

/**
 * colors styles the indicator, while only selectedColor and unselectedColor of textColors are
 * read, to tint the label; size sets the indicator's dimensions, 24 by 24 dp by default.
 */
@Composable
fun RadioOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: RadioButtonColors = DesignKitDefaults.radioButtonColors(),
    textColors: RadioButtonColors = DesignKitDefaults.radioButtonColors(),
    size: DpSize = DpSize(24.dp, 24.dp)
) {
    // clickable is applied after the caller's modifier, so the whole row, indicator and label
    // together, is the touch target.
    val baseModifier = modifier.clickable(onClick = onClick)

    Row(
        modifier = baseModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The indicator gets selected as its visible flag and the size parameter through a size
        // modifier.
        AnimatedRadioButton(
            visible = selected,
            modifier = Modifier.size(size),
            colors = colors
        )

        Text(
            text = text,
            color = if (selected) {
                textColors.selectedColor
            } else {
                textColors.unselectedColor
            },
            style = DesignKitTheme.typography.body
        )
    }
}

@DesignKitPreviews
@Composable
fun RadioOption_Preview() {
    DesignKitTheme {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // One flag feeds both rows with opposite values, so exactly one of them shows as
            // selected at any time.
            var selected by remember { mutableStateOf(true) }
            RadioOption(
                text = "Primary option name",
                selected = selected,
                onClick = { selected = false }
            )
            RadioOption(
                text = "Secondary option name",
                selected = !selected,
                onClick = { selected = true }
            )
        }
    }
}
