/*
 * Shows the confirmation step of the non-business gate notify flow on a dark full-screen scaffold.
 * Both its top close button and system back call onConfirmCloseOrBackPress, and it reports its
 * appearance through onConfirmAppear.
 */
package co.prisator.proPlan.earlyAccess.ui.destinations

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundDark
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferScreenViewModel

@Composable
internal fun ProNonBusinessGateNotifyConfirmView(viewModel: ProEarlyAccessOfferScreenViewModel) {
  // Keyed on Unit, so onConfirmAppear runs on first composition only, not on recompositions; it
  // runs again if the view leaves and re-enters composition.
  LaunchedEffect(Unit) {
    viewModel.onConfirmAppear()
  }

  // Routes system back through the view model instead of the default back handling.
  BackHandler {
    viewModel.onConfirmCloseOrBackPress()
  }

  Scaffold(
    containerColor = getBackgroundDark(DesignKitTheme.colorScheme),
    topBar = {
      IconButton(onClick = viewModel::onConfirmCloseOrBackPress) {
      }
    }
  ) {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(horizontal = 44.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
      ) {
      }
    }
  }
}

@DesignKitPreviews
@Composable
fun ProNonBusinessGateNotifyConfirmView_Preview() {
  DesignKitTheme {
    // An anonymous subclass with no overrides works here because every hook in the base class is a
    // no-op and the navigator has a default.
    ProNonBusinessGateNotifyConfirmView(viewModel = object : ProEarlyAccessOfferScreenViewModel() {})
  }
}
