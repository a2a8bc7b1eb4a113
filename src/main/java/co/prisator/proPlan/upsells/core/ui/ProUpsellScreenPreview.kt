/*
 * Shows ProUpsellScreen in the Compose preview pane, backed by MockProUpsellUIModel instead of a
 * real view model.
 */
package co.prisator.proPlan.upsells.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.mocks.MockProUpsellUIModel

@Composable
@Preview
private fun ProUpsellScreenPreview() {
  ProUpsellScreen(
    viewModel = MockProUpsellUIModel(),
  ) {
    // The trailing composable lambda passed to ProUpsellScreen renders only this text.
    DesignKitText("Just for preview, this class just wrap some common analytics events.")
  }
}
