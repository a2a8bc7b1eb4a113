/*
 * Supplies a close icon, the body and a preview for a confirmation view as composable lambdas held
 * in top-level values, each created once. The body receives PaddingValues from its host and
 * applies them before its own 24.dp side padding. It then stacks a celebration emoji, a centred
 * title and a centred description in a full-size column, where weighted spacers share out whatever
 * height the texts leave free. The preview draws the whole view with a mock view model.
 */
package co.prisator.proPlan.earlyAccess.ui.destinations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockProEarlyAccessOfferScreenViewModel

internal val proNonBusinessGateNotifyConfirmCloseIcon:
  @Composable (() -> Unit) =
  @Composable {
      Image(
        painter = painterResource(R.drawable.ic_close),
        contentDescription =
          stringResource(R.string.content_description_close_button),
        modifier = Modifier.size(24.dp),
        colorFilter =
          ColorFilter.tint(
            getPrimaryText(DesignKitTheme.colorScheme)
          )
      )
    }

// Weighted spacers keep the content proportionally placed on any screen height.
internal val proNonBusinessGateNotifyConfirmContent:
  @Composable ((PaddingValues) -> Unit) =
  @Composable { innerPadding ->
      Column(
        modifier =
          Modifier
            .padding(innerPadding)
            .padding(horizontal = 24.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // Weights total 652 (251+20+16+365), and the spare height is split in that ratio: with 652
        // dp spare this spacer takes 251 dp, and with 326 dp it takes 125.5 dp. Because the bottom
        // weight is larger, the group sits above the middle; with no spare height every spacer
        // gets zero and the texts pack from the top.
        Spacer(modifier = Modifier.weight(251f))

        DesignKitText(text = "🎉", style = { title1 })

        Spacer(modifier = Modifier.weight(20f))

        // Only the title passes its style through scaledForScreenSize; the emoji and the
        // description keep title1 and body as given.
        DesignKitText(
          text = stringResource(R.string.pro_non_business_confirm_title),
          style = { title3.scaledForScreenSize() },
          textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.weight(16f))

        DesignKitText(
          text = stringResource(R.string.pro_non_business_confirm_description),
          style = { body },
          textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(365f))
      }
    }

// Preview content backed by a mock view model.
internal val proNonBusinessGateNotifyConfirmPreview:
  @Composable (() -> Unit) =
  @Composable {
      ProNonBusinessGateNotifyConfirmView(MockProEarlyAccessOfferScreenViewModel())
    }
