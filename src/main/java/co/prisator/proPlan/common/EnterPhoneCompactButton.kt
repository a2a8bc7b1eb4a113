/*
 * Shows a compact horizontal button with a localized label and an icon from getAddPhoneIcon, whose
 * clicks forward to the given EnterPhoneUIModel; a themed preview renders it with a mock model.
 */
package co.prisator.proPlan.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.CompactHorizontalButton
import co.prisator.phone.EnterPhoneUIModel
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockEnterPhoneUIModel

@Composable
fun EnterPhoneCompactButton(uiModel: EnterPhoneUIModel) {
    CompactHorizontalButton(
        text = { Text(text = stringResource(R.string.nodel_welcome_more_optionsTitle_enterPhone)) },
        icon = ComposableSingletonsEnterPhoneCompactButton.getAddPhoneIcon(),
        onClick = uiModel::onEnterPhoneButtonClick
    )
}

@DesignKitPreviews
@Composable
fun EnterPhoneCompactButton_Preview() = DesignKitTheme {
    EnterPhoneCompactButton(uiModel = MockEnterPhoneUIModel())
}
