/*
 * Keeps composable lambdas for the polo waiting screen: a preview built entirely from mock models,
 * and a fixed-size early access image.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockProMemberCongratsViewModel
import co.prisator.utilityScreens.poloWaiting.PoloWaitingMocks

object ProMemberPoloWaitingScreenComposables {

    /**
     * Pairs a polo waiting mock built with argument 0 with the mock congrats view model, so the
     * preview needs no live data.
     */
    internal val poloWaitingPreview: @Composable () -> Unit = {
        ProMemberPoloWaitingScreen(
            PoloWaitingMocks.fakePoloWaitingModel(0),
            MockProMemberCongratsViewModel(),
        )
    }

    /**
     * A null contentDescription makes accessibility services skip the image, and the 155dp width
     * and 122dp height both pass through scaledForScreenSize first.
     */
    internal val poloImage: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.img_pro_early_access),
            contentDescription = null,
            modifier = Modifier.size(155.dp.scaledForScreenSize(), 122.dp.scaledForScreenSize()),
        )
    }
}
