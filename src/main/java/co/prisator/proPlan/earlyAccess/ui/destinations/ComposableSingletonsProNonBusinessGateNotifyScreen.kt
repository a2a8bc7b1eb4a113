/*
 * Provides the back icon, the yes and no button labels and a preview for the non-business notify
 * screen as composable lambdas held in top-level values, each created once and reused. The labels
 * take RowScope as receiver, so they fit row-based button content slots. The preview renders the
 * screen with the same mock view model type that the offer screen previews use.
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

internal val proNonBusinessGateNotifyBackIcon: @Composable () -> Unit =
  @Composable {
      // Uses the back drawable and back-button description but keeps the close icons' 24.dp size
      // and primary-text tint, so the icons look alike across these screens.
      Image(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = stringResource(R.string.content_description_back_button),
        modifier = Modifier.size(24.dp),
        colorFilter = ColorFilter.tint(getPrimaryText(DesignKitTheme.colorScheme))
      )
    }

internal val proNonBusinessGateNotifyYesButton: @Composable (RowScope.() -> Unit) =
  @Composable {
      Text(stringResource(R.string.pro_non_business_gate_notify_yes_button))
    }

internal val proNonBusinessGateNotifyNoButton: @Composable (RowScope.() -> Unit) =
  @Composable {
      Text(stringResource(R.string.pro_non_business_gate_notify_no_button))
    }

// Preview content backed by a mock view model.
internal val proNonBusinessGateNotifyScreenPreview:
  @Composable (() -> Unit) =
  @Composable {
      ProNonBusinessGateNotifyScreen(MockProEarlyAccessOfferScreenViewModel())
    }
