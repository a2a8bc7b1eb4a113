/*
 * Renders a scrolling overview screen with a top image and centered headline, then four
 * icon-and-caption rows, then a full-width Next button. The screen only reports to the view model
 * and never reads state from it: one call when the screen first composes and one on each button
 * tap. Most sizes pass through scaledForScreenSize, and small screens leave out one fixed gap.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockProMemberCongratsViewModel

@Composable
fun ProOverviewScreen(
    viewModel: ProMemberCongratsViewModel
) {
    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition. Leaving the screen and coming back calls onOverviewAppear again.
    LaunchedEffect(Unit) {
        viewModel.onOverviewAppear()
    }

    // Order matters here: the background is applied before the padding so its color also fills the
    // padded margin, and scrolling comes before the padding so the margin scrolls along with the
    // content.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundDark)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(26.dp.scaledForScreenSize())
    ) {
        // contentDescription is null, so accessibility services skip this image and read only the
        // headline text.
        Image(
            painter = painterResource(R.drawable.img_pro_early_access),
            contentDescription = null,
            modifier = Modifier.size(
                width = 155.dp.scaledForScreenSize(),
                height = 122.dp.scaledForScreenSize()
            )
        )

        DesignKitText(
            stringResource(R.string.pro_member_overview_face_to_face),
            style = { headline1.scaledForScreenSize() },
            color = { primaryText },
            textAlign = TextAlign.Center
        )

        // Only larger screens get this gap, and unlike most sizes on this screen its 24.dp is not
        // scaled.
        if (!isSmallScreen()) {
            Spacer(Modifier.height(24.dp))
        }

        // spacedBy puts the scaled 24dp gap only between neighbouring rows, so four rows get three
        // gaps and there is no extra space before the first row or after the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp.scaledForScreenSize()),
            horizontalAlignment = Alignment.Start
        ) {
            Item(
                R.drawable.img_pro_member_overview_record_video,
                stringResource(R.string.pro_member_overview_record_a_video)
            )
            Item(
                R.drawable.img_pro_member_overview_send_to_coworker,
                stringResource(R.string.pro_member_overview_send_to_one)
            )
            Item(
                R.drawable.img_pro_member_overview_watch_and_respond,
                stringResource(R.string.pro_member_overview_watch_and_respond)
            )
            Item(
                R.drawable.img_pro_member_overview_look_back,
                stringResource(R.string.pro_member_overview_look_back)
            )
        }

        Spacer(Modifier.weight(1f))

        // Passes a method reference, so each tap calls onOverviewNextClick directly; nothing shown
        // here stops repeated taps from calling it more than once.
        MediumButton(
            onClick = viewModel::onOverviewNextClick,
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Text(
                text = stringResource(id = R.string.next)
            )
        }
    }
}

/**
 * Lays out one row with an icon scaled from 84dp, a fixed unscaled 40dp gap and the caption in
 * callout style. The row is vertically centered, so captions taller than the icon still line up
 * with it.
 */
@Composable
private fun Item(
    @DrawableRes icon: Int,
    text: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(84.dp.scaledForScreenSize())
        )
        Spacer(Modifier.width(40.dp))
        DesignKitText(
            text = text,
            style = { callout },
            color = { primaryText }
        )
    }
}

/**
 * Uses the mock view model so the screen can render in previews without a real one.
 */
@DesignKitPreviews
@Composable
fun ProOverviewScreen_Preview() {
    ProOverviewScreen(MockProMemberCongratsViewModel())
}
