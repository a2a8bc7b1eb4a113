/*
 * Draws a one-tap acknowledgement alert as a themed card. It shows an optional centered title and
 * description, then a divider, then a full-width text button that calls the caller's onOKClicked.
 * The card keeps no state, so showing and dismissing it is up to the caller. A preview renders it
 * inside the design kit theme.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.dialogBackground
import co.prisator.designsystem.dividerColor
import co.prisator.designsystem.text.DesignKitText

/**
 * One-button alert card that only asks the user to acknowledge. The CTA uses the "okay"
 * string unless the caller overrides it with [buttonText].
 *
 * Layout: card with title @ body bold + description @ callout stack centered; full-width
 * horizontal divider; single full-width CTA beneath the divider. Empty title or
 * description is skipped.
 */
@Composable
fun ErrorCard(
  modifier: Modifier = Modifier,
  title: String,
  description: String,
  onOKClicked: () -> Unit,
  buttonText: String = stringResource(R.string.okay),
) {
  Card(
    modifier = modifier,
    colors = CardDefaults.cardColors(containerColor = DesignKitTheme.colorScheme.dialogBackground),
  ) {
    // The column takes its widest child's intrinsic width but never less than 240dp, so the
    // divider and the fill-width button stretch to the text's width rather than to the parent's
    // width.
    Column(
      modifier =
        Modifier
          .widthIn(min = 240.dp)
          .width(IntrinsicSize.Max),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // This spacer is unconditional, so the top inset stays at 16dp even when the title is empty.
      Spacer(modifier = Modifier.height(16.dp))
      if (title.isNotEmpty()) {
        DesignKitText(
          text = title,
          modifier = Modifier.padding(horizontal = 8.dp),
          style = { bodyBold },
          textAlign = TextAlign.Center,
        )
        // The gap sits inside the title branch, so a missing title adds no stray 8dp above the
        // description.
        Spacer(modifier = Modifier.height(8.dp))
      }
      if (description.isNotEmpty()) {
        DesignKitText(
          text = description,
          modifier = Modifier.padding(horizontal = 8.dp),
          style = { callout },
          textAlign = TextAlign.Center,
        )
      }
      // If both texts are empty, this spacer and the top one stack to 32dp of blank space above
      // the divider.
      Spacer(modifier = Modifier.height(16.dp))
      HorizontalDivider(
        thickness = 1.dp,
        color = DesignKitTheme.colorScheme.dividerColor,
      )
      // The tap only invokes onOKClicked and does not close anything itself.
      TextButton(
        onClick = onOKClicked,
        modifier = Modifier.fillMaxWidth(),
        colors = borderlessBlueColors(),
      ) {
        Text(
          text = buttonText,
          style = DesignKitTheme.typography.bodyBold,
        )
      }
    }
  }
}

@DesignKitPreviews
@Composable
fun ErrorCard_Preview() {
  DesignKitTheme {
    // The preview leaves buttonText out, so it shows the default okay string resource.
    ErrorCard(
      title = "Couldn't save",
      description = "We couldn't save your changes. Please try again.",
      onOKClicked = {},
    )
  }
}
