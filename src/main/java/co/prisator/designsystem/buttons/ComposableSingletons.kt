/*
 * Provides preview content for the button components, grouped into one nested object per
 * component. Each object exposes a previewContent lambda that draws its component on a themed
 * background. The checkbox preview drives both of its boxes from one remembered boolean. The
 * compact button preview builds its icon and label from sibling lambda properties.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getBackgroundDark
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.DesignKitText

/**
 * Sample composable content for the button components.
 */
internal object ComposableSingletonsButtons {

    internal object CircularCheckBoxKt {

        /**
         * The checked state is remembered for this composition and starts false, so the first box
         * begins unchecked and the second begins checked.
         */
        internal val previewContent: @Composable () -> Unit = {
            var checked by remember { mutableStateOf(false) }
            Column(
                    modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundDark()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
            ) {
                Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                ) {
                    // Each click flips the shared state, which moves both boxes at once. For
                    // example, one tap makes this box true and the one below false.
                    CircularCheckBox(
                            isChecked = checked,
                            onClick = { checked = !checked }
                    )
                    DesignKitText(text = "Enabled Checkbox")
                }
                Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                ) {
                    // This box receives only the negated value and no onClick, so it changes only
                    // when the first box is clicked.
                    CircularCheckBox(
                            isChecked = !checked
                    )
                    DesignKitText(text = "Disabled Checkbox")
                }
            }
        }

    }

    internal object CloseButtonKt {

        /**
         * Background comes before padding, so the 16dp inset around the button is painted in the
         * onBackground color.
         */
        internal val previewContent: @Composable () -> Unit = {
            CloseButton(
                    modifier = Modifier
                            .background(color = DesignKitTheme.colorScheme.onBackground)
                            .padding(16.dp)
            ) {}
        }

    }

    internal object CompactHorizontalButtonKt {

        internal val buttonLabel: @Composable () -> Unit = {
            DesignKitText(text = "This is a button")
        }

        /**
         * The icon is tinted with the theme's primary text color.
         */
        internal val addIcon: @Composable () -> Unit = {
            Icon(
                    painter = painterResource(R.drawable.`ic_add`),
                    contentDescription = "",
                    tint = DesignKitTheme.colorScheme.getPrimaryText()
            )
        }

        /**
         * Padding follows the dark background, so the 16dp margin around the button stays inside
         * the dark area.
         */
        internal val previewContent: @Composable () -> Unit = {
            Column(
                    modifier = Modifier
                            .background(DesignKitTheme.colorScheme.getBackgroundDark())
                            .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {
                // The icon and text slots take the sibling lambda properties, and the trailing
                // empty lambda fills the last parameter.
                CompactHorizontalButton(
                        icon = addIcon,
                        text = buttonLabel
                ) {}
            }
        }

    }

}
