/*
 * Shows the admin onboarding screen that welcomes the user to Pro. It reports its first appearance
 * and any system back press to the view model, which also receives the Next button click, so the
 * screen itself holds no state. Content sits on a dark background: an illustration, a title, three
 * check-marked bullet points and a full-width button. Vertical gaps are weighted spacers, so
 * leftover height is shared out in proportion to the weights instead of using fixed dp gaps.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingViewModel

@Composable
fun ProBetaAdminOnboardingWelcomeToProScreen(viewModel: ProBetaAdminOnboardingViewModel) {
    // A Unit key runs this once each time the screen enters composition, not on every
    // recomposition. It runs again if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.onWelcomeToProAppear()
    }

    // While this screen is composed, system back is captured here and handed to the view model.
    // Without it, back would go to the next handler in the dispatcher instead.
    BackHandler {
        viewModel.onWelcomeToProBackPress()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = DesignKitTheme.colorScheme.backgroundDark,
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(horizontal = 24.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // These spacers and the two inside BulletPoints share one weight pool of
                // 45+45+40+51+42+26+26 = 275. With 275dp of spare height, this spacer gets 45dp
                // and each gap between bullets gets 26dp.
                Spacer(Modifier.weight(45f))
                Image(
                    modifier = Modifier
                        .size(188.dp, 180.dp)
                        .align(Alignment.CenterHorizontally),
                    painter = painterResource(id = R.drawable.img_pro_early_access),
                    contentDescription = stringResource(R.string.content_description_welcome_to_pro_image),
                )
                Spacer(Modifier.weight(45f))
                DesignKitText(
                    text = stringResource(R.string.welcome_to_pro_title),
                    style = { title3.scaledForScreenSize() },
                )
                Spacer(Modifier.weight(40f))
                // BulletPoints runs in this Column's scope, so its weighted spacers take part in
                // the same height split as the ones here.
                BulletPoints()
                Spacer(Modifier.weight(51f))
                MediumButton(
                    modifier = Modifier.fillMaxWidth(),
                    content = { Text(stringResource(R.string.next_button)) },
                    onClick = viewModel::onWelcomeToProSetupTeamClick,
                )
                Spacer(Modifier.weight(42f))
            }
        },
    )
}

/**
 * Lays out one bullet: a check icon and bold title side by side, with a callout subtext on the
 * line below.
 */
@Composable
private fun BulletPoint(
    title: String,
    subtext: String,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Modifier order matters here. The 16dp size and blue circle come first, and the 2dp
            // padding then shrinks the drawn check to 12dp inside the circle. The tint paints the
            // check in the screen's background colour.
            Image(
                modifier = Modifier
                    .size(16.dp)
                    .background(color = DesignKitColor.blue, shape = Shape.circleShape)
                    .padding(2.dp),
                painter = painterResource(id = R.drawable.ic_check_16),
                contentDescription = stringResource(R.string.content_description_bullet_point_check_icon),
                colorFilter = ColorFilter.tint(color = DesignKitTheme.colorScheme.backgroundDark),
            )
            DesignKitText(
                text = title,
                style = { bodyBold },
            )
        }
        // The 28dp inset equals the 16dp icon plus the 12dp row spacing, so the subtext starts
        // directly under the title text.
        DesignKitText(
            modifier = Modifier.padding(start = 28.dp),
            text = subtext,
            style = { callout },
        )
    }
}

/**
 * The ColumnScope receiver is needed for Modifier.weight on the spacers between the three bullets.
 */
@Composable
private fun ColumnScope.BulletPoints() {
    BulletPoint(
        title = stringResource(R.string.welcome_to_pro_bullet_text_1),
        subtext = stringResource(R.string.welcome_to_pro_bullet_subtext_1),
    )
    Spacer(modifier = Modifier.weight(26f))
    BulletPoint(
        title = stringResource(R.string.welcome_to_pro_bullet_text_2),
        subtext = stringResource(R.string.welcome_to_pro_bullet_subtext_2),
    )
    Spacer(modifier = Modifier.weight(26f))
    BulletPoint(
        title = stringResource(R.string.welcome_to_pro_bullet_text_3),
        subtext = stringResource(R.string.welcome_to_pro_bullet_subtext_3),
    )
}

@DesignKitPreviews
@Composable
fun ProBetaAdminOnboardingWelcomeToProScreen_Preview() {
    DesignKitTheme {
    }
}
