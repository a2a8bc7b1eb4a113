/*
 * Shows a full-screen congratulations message that names an inviter, with a highlighted
 * early-access label, an image, a continue button and two disclaimers. The screen holds no state
 * of its own: it tells the view model once when it appears, and routes the system back press and
 * the continue button to the view model's dismiss and continue handlers. Layout is one centered
 * column. Fixed, screen-scaled spacers place the top section, and weighted spacers share whatever
 * height is left below it. A preview renders the screen with a mock view model.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.designsystem.utils.scaledForScreenSize

import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockProMemberCongratsViewModel

@Composable
fun ProMemberCongratsScreen(
    inviter: String,
    viewModel: ProMemberCongratsViewModel
) {
    // Keyed on Unit, so it runs on first composition only and not on recompositions.
    LaunchedEffect(Unit) {
        viewModel.onCongratsAppear()
    }
    // Always enabled, so the system back press goes to the view model's dismiss handler instead of
    // the default back behaviour.
    BackHandler(true) {
        viewModel.onCongratsDismiss()
    }

    Column(
        Modifier
            .background(DesignKitTheme.colorScheme.backgroundDark)
            .fillMaxSize()
            .padding(horizontal = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(72.dp.scaledForScreenSize()))

        Text(
            text = stringResource(id = R.string.pro_member_congrats),
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.title3,
        )

        Spacer(modifier = Modifier.height(38.dp.scaledForScreenSize()))

        // No content description, so accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.img_pro_early_access),
            contentDescription = null,
            modifier = Modifier.size(
                width = if (isSmallScreen()) 160.dp else 220.dp.scaledForScreenSize(),
                height = if (isSmallScreen()) 128.dp else 196.dp.scaledForScreenSize()
            )
        )

        // Inviter prefix, highlighted early-access label, then the suffix
        val proMemberText = buildAnnotatedString {
            // The inviter name is passed as a format argument to the prefix string resource.
            append(stringResource(id = R.string.pro_member_congrats_prefix, inviter))
            withStyle(
                style = SpanStyle(
                    color = DesignKitColor.proBlue
                )
            ) {
                append(stringResource(id = R.string.pro_early_access))
            }
            // A space is added only between the label and the suffix, so the prefix string must
            // carry its own trailing spacing before the label.
            append(" ")
            append(stringResource(id = R.string.pro_member_congrats_suffix))
        }
        Text(
            text = proMemberText,
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.bodyBold.scaledForScreenSize(),
        )

        // This spacer and the one below the button both weigh 1, and the disclaimer spacer weighs
        // 0.2, so leftover height splits in that ratio. For example, 220dp left over gives 100dp,
        // 100dp and 20dp.
        Spacer(Modifier.weight(1f))

        // The click handler is passed as a method reference, so the button calls the view model
        // directly.
        MediumButton(
            viewModel::onCongratsContinueClick,
            Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp.scaledForScreenSize())
        ) {
            Text(text = stringResource(id = R.string.pro_member_congrats_continue))
        }

        Spacer(Modifier.weight(1f))

        // The style and color lambdas pick values from the design kit theme rather than taking
        // them as fixed values.
        DesignKitText(
            text = stringResource(id = R.string.pro_member_congrats_disclaimer_1),
            modifier = Modifier.padding(horizontal = 23.dp),
            style = { subHeadlineBold.scaledForScreenSize() },
            color = { secondaryText },
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.weight(0.2f))

        // The bottom padding is applied outside the horizontal padding; both insets add to the
        // text's own size.
        DesignKitText(
            text = stringResource(id = R.string.pro_member_congrats_disclaimer_2),
            modifier = Modifier.padding(bottom = 60.dp).padding(horizontal = 23.dp),
            style = { subHeadline.scaledForScreenSize() },
            color = { secondaryText },
            textAlign = TextAlign.Center,
        )
    }
}

@DesignKitPreviews
@Composable
fun ProMemberOnboardingScreen_Preview() {
    DesignKitTheme {
        // The preview passes a sample inviter name and a mock view model.
        ProMemberCongratsScreen("Sam", MockProMemberCongratsViewModel())
    }
}
