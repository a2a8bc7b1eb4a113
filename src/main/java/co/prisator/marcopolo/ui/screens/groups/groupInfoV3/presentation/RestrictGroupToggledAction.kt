/*
 * Adapts the view model's restrict-group handler into a no-argument function value.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

internal class RestrictGroupToggledAction(
    private val viewModel: GroupInfoScreenViewModelV3,
) : () -> Unit {

    override fun invoke() {
        viewModel.onRestrictGroupToggled()
    }
}
