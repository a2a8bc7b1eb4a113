package co.prisator.marcopolo.ui.screens.fux.poloWaiting

import androidx.compose.runtime.Composable
import co.prisator.utilityScreens.poloWaiting.FuxPoloWaitingModel
import co.prisator.utilityScreens.poloWaiting.PoloWaitingBeachBall
import co.prisator.utilityScreens.poloWaiting.PoloWaitingModel
import co.prisator.utilityScreens.poloWaiting.PoloWaitingScreen

/**
 * The first-user polo-waiting step: the shared polo-waiting screen over the FUX model. Nothing is
 * drawn until the model has loaded.
 */
@Composable
fun FuxPoloWaitingScreen(
    model: FuxPoloWaitingModel?,
    onAppear: () -> Unit,
    onNextClicked: () -> Unit,
) {
    if (model == null) return
    PoloWaitingScreen(
        model = PoloWaitingModel(model.cid, model.unreadCount, model.recipientAvatar),
        beachBallCompose = { PoloWaitingBeachBall() },
        onAppear = onAppear,
        onNextClick = onNextClicked,
    )
}
