package co.prisator.designsystem.buttons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme

/**
 * An optionally animated radio button.  If [visible] is false, shows only an empty radio button.
 * If [visible] is true, a checked radio button will appear in the touch area.
 *
 * @param visible should the inner radio button show?
 * @param colors The enabled or disabled colors configuration for the radio button. See
 * [RadioButtonColors]
 * @param onClick called when this radio button is clicked. If null, then this radio button will not be
 * interactable, unless something else handles its input events and produces [Modifier.selectable]
 * clicks.
 */
@Composable
fun AnimatedRadioButton(
  visible: Boolean,
  modifier: Modifier = Modifier,
  colors: RadioButtonColors = DesignKitDefaults.radioButtonColors(),
  onClick: (() -> Unit)? = null,
) {
  // The click handler sits on the Box, so the whole touch area takes input. With a null onClick no
  // clickable is added.
  Box(
    modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
    contentAlignment = Alignment.TopStart,
  ) {
    // This unselected button is always drawn. It gives the empty ring and fixes the size. Its null
    // onClick leaves clicks to the Box.
    RadioButton(
      selected = false,
      onClick = null,
      colors = colors,
    )
    // The checked button is drawn over the empty one at the top start. It grows from the start
    // edge on enter and shrinks back toward it on exit.
    AnimatedVisibility(
      visible = visible,
      enter = expandHorizontally(expandFrom = Alignment.Start),
      exit = shrinkHorizontally(shrinkTowards = Alignment.Start),
    ) {
      RadioButton(selected = true, onClick = null, colors = colors)
    }
  }
}

@DesignKitPreviews
@Composable
fun AnimatedRadioButton_Preview() {
  DesignKitTheme {
    Column {
      AnimatedRadioButton(visible = true)
      AnimatedRadioButton(visible = false)
    }
  }
}
