/*
 * Builds fixed pieces of the early access offer screen as composable lambdas stored in top-level
 * values, so each lambda object is created once and the same one is passed on every use. A 24.dp
 * close icon is tinted to match the theme. Two button labels take RowScope as receiver, matching
 * row-based button content slots, and a preview renders the whole screen with a mock view model.
 */
package co.prisator.proPlan.earlyAccess.ui.destinations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockProEarlyAccessOfferScreenViewModel

internal val proEarlyAccessOfferCloseIcon: @Composable () -> Unit =
  @Composable {
      // The tint is the primary text colour of DesignKitTheme's current colour scheme, read each
      // time this composes, so the icon follows the active scheme; the 24.dp size fixes its bounds
      // whatever the drawable's own size.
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

internal val proEarlyAccessOfferBusinessGateCancelButton:
  @Composable (RowScope.() -> Unit) =
  @Composable {
      Text(stringResource(R.string.pro_early_access_offer_business_gate_cancel))
    }

internal val proEarlyAccessOfferBusinessGateConfirmButton:
  @Composable (RowScope.() -> Unit) =
  @Composable {
      Text(stringResource(R.string.pro_early_access_offer_business_gate_confirm))
    }

// Preview content backed by a mock view model.
internal val proEarlyAccessOfferScreenPreview:
  @Composable (() -> Unit) =
  @Composable {
      ProEarlyAccessOfferScreen(MockProEarlyAccessOfferScreenViewModel())
    }
