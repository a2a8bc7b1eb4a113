/*
 * Shows a back-arrow drawable inside an icon button that forwards taps to onClick. The arrow is
 * recolored with tint, which defaults to the theme's primary text color, and size sets the
 * button's dimensions.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getPrimaryText

@Composable
fun BackButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  size: Dp = 24.dp,
  tint: Color = DesignKitTheme.colorScheme.getPrimaryText(),
) {
  // size is chained after the caller's modifier, so both apply to the button and not to the image.
  IconButton(
    onClick = onClick,
    modifier = modifier.size(size),
  ) {
    // ColorFilter.tint replaces the drawable's own colors with tint, and the string resource
    // labels the arrow for accessibility services.
    Image(
      painter = painterResource(R.drawable.ic_back),
      contentDescription = stringResource(R.string.content_description_back_button),
      colorFilter = ColorFilter.tint(tint),
    )
  }
}

@DesignKitPreviews
@Composable
fun BackButton_Preview() {
  DesignKitTheme {
    Row {
      BackButton(onClick = {}, tint = Color.Red, modifier = Modifier.background(Color.White))
      BackButton(onClick = {}, size = 500.dp)
    }
  }
}
