/*
 * Shows pro plan settings by picking a member screen, an admin screen or an empty view from the
 * view model's membership state, with previews that feed a mock view model one fixed state each.
 */
package co.prisator.proPlan.settings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.common.coroutines.collectValue
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.datalayer.proMembership.domain.ProMembershipUser
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.EmptyView
import co.prisator.proPlan.mocks.MockProPlanAdminSettingsScreenViewModel

@Composable
fun ProPlanSettingsScreen(viewModel: ProPlanAdminSettingsScreenViewModel) {
    // Keyed on Unit, so onAppear runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAppear()
    }
    Box(modifier = Modifier.fillMaxSize(), Alignment.TopStart) {
        // Only Member carries data, whose admin goes to the member screen; Admin and None match as
        // single objects.
        when (val state = viewModel.proMembershipState.collectValue()) {
            is ProMembershipState.Member -> ProPlanMemberSettingsScreen(state.admin, viewModel)
            ProMembershipState.Admin -> ProPlanAdminSettingsScreen(viewModel)
            ProMembershipState.None -> EmptyView()
        }
    }
}

@Preview
@Composable
private fun ProPlanSettingsScreen_Member() {
    DesignKitTheme {
        // Previews the member branch with a user holding an empty id and a null second field.
        ProPlanSettingsScreen(MockProPlanAdminSettingsScreenViewModel(ProMembershipState.Member(ProMembershipUser(UserXid(""), null, "Jordan"))))
    }
}

@Preview
@Composable
private fun ProPlanSettingsScreen_Admin() {
    DesignKitTheme {
        // Previews the admin branch; no preview here covers None.
        ProPlanSettingsScreen(MockProPlanAdminSettingsScreenViewModel(ProMembershipState.Admin))
    }
}
