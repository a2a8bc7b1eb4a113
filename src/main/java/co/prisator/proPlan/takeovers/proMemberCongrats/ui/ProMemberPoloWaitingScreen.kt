/*
 * Adapts the view model's polo-waiting callbacks to the shared PoloWaitingScreen. The caller
 * passes in an already resolved, non-null model rather than reading the view model's flow here. A
 * preview renders the screen with fake data and an anonymous view model.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.utilityScreens.poloWaiting.PoloWaitingMocks
import co.prisator.utilityScreens.poloWaiting.PoloWaitingModel
import co.prisator.utilityScreens.poloWaiting.PoloWaitingScreen
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun ProMemberPoloWaitingScreen(
    poloWaitingModel: PoloWaitingModel,
    viewModel: ProMemberCongratsViewModel,
) {
    // Keying remember on viewModel keeps the same function references across recompositions. A
    // different viewModel instance yields new references.
    val onAppear = remember(viewModel) { viewModel::onPoloWaitingAppear }
    val onNextClick = remember(viewModel) { viewModel::onPoloWaitingNextClick }
    // The second callback is passed as a no-op, so that event does nothing on this screen.
    PoloWaitingScreen(
        poloWaitingModel,
        {},
        onAppear,
        onNextClick,
    )
}

@DesignKitPreviews
@Composable
internal fun ProMemberPoloWaitingScreen_Preview() {
    DesignKitTheme {
        ProMemberPoloWaitingScreen(
            poloWaitingModel = PoloWaitingMocks.fakePoloWaitingModel(0),
            viewModel = object : ProMemberCongratsViewModel {
                override val poloWaitingModel = MutableStateFlow(
                    PoloWaitingMocks.fakePoloWaitingModel(0),
                )
            },
        )
    }
}
