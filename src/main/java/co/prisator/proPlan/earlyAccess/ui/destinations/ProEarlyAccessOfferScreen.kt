/*
 * Shows a full-screen offer with an image, a title, a description and two buttons, and passes
 * every user action to the view model. The view model is told once when the screen first appears.
 * The close icon and the system back gesture both go to the same close handler, and each button
 * has its own handler. Toast state is collected from the view model and shown by the scaffold.
 */
package co.prisator.proPlan.earlyAccess.ui.destinations

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.proBlueButtonColors
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.toast.ToastHostScaffold
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferScreenViewModel

@Composable
fun ProEarlyAccessOfferScreen(viewModel: ProEarlyAccessOfferScreenViewModel) {
    // Keying on Unit runs onOfferAppear once per entry into composition: recompositions do not
    // repeat it, but leaving and re-entering composition does.
    LaunchedEffect(Unit) {
        viewModel.onOfferAppear()
    }
    // Intercepts system back, so back does not pop this destination by itself; what happens on
    // back is left entirely to onOfferClose, the same handler as the close icon.
    BackHandler {
        viewModel.onOfferClose()
    }

    ToastHostScaffold(
        toastState = viewModel.toastState.collectValue(),
        modifier = Modifier.fillMaxSize(),
        containerColor = DesignKitTheme.colorScheme.backgroundDark,
        topBar = {
            IconButton(onClick = viewModel::onOfferClose) {
                Icon(
                    painter = painterResource(R.drawable.ic_x_24),
                    contentDescription = null,
                )
            }
        }
    ) { padding ->
        // Weighted spacers keep the vertical proportions of the layout on every screen height.
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The weights sum to 226, and the height left over after the image, texts and buttons
            // is split in that ratio. For example, this top spacer gets 12/226 (about 5%) and the
            // bottom spacer gets 82/226 (about 36%).
            Spacer(modifier = Modifier.weight(12f))
            // The image size starts from 272.dp and goes through scaledForScreenSize, as the text
            // styles below do, so it is not a fixed 272.dp.
            Image(
                painter = painterResource(R.drawable.img_welcome_to_pro),
                contentDescription = stringResource(R.string.content_description_welcome_to_pro_image),
                modifier = Modifier
                    .size(272.dp.scaledForScreenSize())
                    .align(Alignment.CenterHorizontally),
            )
            Spacer(modifier = Modifier.weight(47f))
            DesignKitText(
                text = stringResource(R.string.pro_early_access_offer_business_gate_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = { title3.scaledForScreenSize() },
            )
            Spacer(modifier = Modifier.weight(16f))
            DesignKitText(
                text = stringResource(R.string.pro_early_access_offer_business_gate_description),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = { body.scaledForScreenSize() },
            )
            Spacer(modifier = Modifier.weight(37f))
            // Opt-in keeps MediumButton's default colors; only the opt-out button below overrides
            // them.
            MediumButton(
                onClick = { viewModel.onOfferOptInClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            ) {
                DesignKitText(text = stringResource(R.string.pro_early_access_offer_business_gate_opt_in_button))
            }
            Spacer(modifier = Modifier.weight(32f))
            // Uses proBlueButtonColors, which is the only visual difference from the opt-in button
            // above.
            MediumButton(
                onClick = { viewModel.onOfferOptOutClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                colors = proBlueButtonColors(),
            ) {
                DesignKitText(text = stringResource(R.string.pro_early_access_offer_business_gate_opt_out_button))
            }
            Spacer(modifier = Modifier.weight(82f))
        }
    }
}

/**
 * Renders only the image and title inside DesignKitTheme, with no view model, scaffold, spacers or
 * buttons, so it does not show the real screen's layout.
 */
@Composable
@DesignKitPreviews
fun ProEarlyAccessOfferScreen_Preview() {
    DesignKitTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.img_welcome_to_pro),
                contentDescription = stringResource(R.string.content_description_welcome_to_pro_image),
            )
            DesignKitText(
                text = stringResource(R.string.pro_early_access_offer_business_gate_title),
                style = { title3 },
            )
        }
    }
}
