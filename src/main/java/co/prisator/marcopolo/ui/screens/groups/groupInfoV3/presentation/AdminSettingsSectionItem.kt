/*
 * Wraps the admin settings card as a lazy list item, with restricted-toggle changes handled by the
 * view model.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class AdminSettingsSectionItem(
    private val viewModel: GroupInfoScreenViewModelV3,
    private val restrictedToggleState: State<Boolean>,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Reading value here subscribes this composition, so the card redraws when the restricted
        // state changes.
        AdminSettingsSectionCard(
            restrictedToggleState = restrictedToggleState.value,
            onRestrictedToggle = viewModel::onRestrictGroupToggled,
        )
    }
}
