/*
 * A Compose screen that asks the user whether they want to be notified, sending every user action
 * to the shared early-access offer view model. The view model gets one appear callback when the
 * screen enters composition. The system back gesture and the top-bar arrow both go to the same
 * back handler. The yes and no-thanks buttons each call their own handler. The layout is a single
 * column whose weighted spacers split the spare height in fixed proportions.
 */
package co.prisator.proPlan.earlyAccess.ui.destinations

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferScreenViewModel

import io.mockk.mockk

@Composable
fun ProNonBusinessGateNotifyScreen(
    viewModel: ProEarlyAccessOfferScreenViewModel,
) {
    // Keying on Unit makes this run once per entry into composition, not on each recomposition. If
    // the screen leaves composition and comes back, onNotifyAppear fires again.
    LaunchedEffect(Unit) {
        viewModel.onNotifyAppear()
    }

    // This catches the system back gesture so it reaches the view model instead of the default
    // pop. It uses the same handler as the top-bar arrow, so both ways back behave alike.
    BackHandler {
        viewModel.onNotifyBackPress()
    }

    Scaffold(
        topBar = {
            IconButton(
                onClick = viewModel::onNotifyBackPress,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        containerColor = DesignKitTheme.colorScheme.backgroundDark,
    ) { scaffoldPadding ->
        Column(
            modifier =
                Modifier
                    .padding(scaffoldPadding)
                    .padding(horizontal = 24.dp)
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The seven spacer weights add up to 518. They share only the height left after the
            // texts and buttons are measured. With 518 dp spare, this spacer gets 183 dp and the
            // one under the description gets 174 dp.
            Spacer(modifier = Modifier.weight(183f))

            // The trailing newline makes this text two lines tall, which adds space below the
            // emoji.
            DesignKitText(
                text = "👋\n",
                style = { title1 },
            )

            Spacer(modifier = Modifier.weight(20f))

            DesignKitText(
                text =
                    stringResource(
                        R.string.pro_non_business_gate_notify_title,
                    ),
                style = { title3.scaledForScreenSize() },
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.weight(16f))

            DesignKitText(
                text =
                    stringResource(
                        R.string.pro_non_business_gate_notify_description,
                    ),
                style = { body },
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.weight(174f))

            DesignKitText(
                text =
                    stringResource(
                        R.string.pro_non_business_gate_notify_stay_up_to_date,
                    ),
                style = { body },
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.weight(35f))

            // Both buttons fill the column width, so they match the padded content width.
            MediumButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = viewModel::onNotifyYesPress,
            ) {
                DesignKitText(
                    text = stringResource(R.string.pro_non_business_gate_notify_yes),
                )
            }

            Spacer(modifier = Modifier.weight(24f))

            // tertiaryButtonColors sets this decline action apart from the yes button above it.
            MediumButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = viewModel::onNotifyNoThanksPress,
                colors = tertiaryButtonColors(),
            ) {
                DesignKitText(
                    text = stringResource(R.string.pro_non_business_gate_notify_no_thanks),
                )
            }

            // Because the last spacer has a weight, the buttons sit above the bottom edge in
            // proportion to the screen height rather than at a fixed offset.
            Spacer(modifier = Modifier.weight(66f))
        }
    }
}

@DesignKitPreviews
@Composable
fun ProNonBusinessGateNotifyScreen_Preview() {
    DesignKitTheme {
        // A relaxed mockk returns default values for every call, so the view model callbacks do
        // nothing in the preview.
        ProNonBusinessGateNotifyScreen(mockk(relaxed = true))
    }
}
