/*
 * Shows the first step of the early-access admin onboarding, where an admin enters a company name
 * above a fixed testimonial card. All state and actions come from the shared onboarding view
 * model. The screen reads the company name, whether Next is enabled, toast state and error state
 * from it, and sends name edits, cancel, continue and the appear event back to it. Back and the
 * Cancel button call the same cancel handler.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundDark
import co.prisator.designsystem.getDisabledText
import co.prisator.designsystem.text.TitledTextField
import co.prisator.designsystem.toast.ToastHostScaffold
import co.prisator.designsystem.topbar.ProgressTopBarV2
import co.prisator.designsystem.topbar.TopBarButton
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.OnboardingProgressStep
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingViewModel
import co.prisator.proPlan.mocks.ProPlanMocks
import co.prisator.proPlan.adminOnboarding.ui.widgets.TestimonialCard
import co.prisator.proPlan.earlyAccess.domain.Testimonial

/**
 * The opt-in is needed because WindowInsets.isImeVisible, read at the bottom of the column, is
 * marked experimental.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProEarlyAccessCompanyInfoScreen(
    viewModel: ProBetaAdminOnboardingViewModel,
) {
    // Remembered so the same requester survives recomposition; the effect below and the text field
    // must hold the same instance for the focus request to reach the field.
    val focusRequester = remember { FocusRequester() }

    // When the screen comes into view, notify the view model
    // and focus on the first input.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs when the screen enters composition, not on each recomposition,
        // so the appear event fires once per visit. Focus is requested after the call returns,
        // once the field's requester is attached.
        viewModel.onCompanyInfoAppear()
        focusRequester.requestFocus()
    }

    // System back goes to the same cancel handler as the top bar's Cancel button, so both exits
    // behave the same.
    BackHandler {
        viewModel.onCompanyInfoCancel()
    }

    // Both values are handed to the scaffold, which shows the toast and error dialog from them.
    val toastState = viewModel.toastState.collectValue()
    val errorState = viewModel.errorState.collectValue()

    ToastHostScaffold(
        toastState = toastState,
        topBar = {
            ProgressTopBarV2(
                progress = OnboardingProgressStep.STEP_1.progress,
                leadingAction = {
                    TopBarButton(
                        text = stringResource(id = R.string.cancel),
                        enabled = true,
                        enabledColor = DesignKitTheme.colorScheme.getDisabledText(),
                        onClick = viewModel::onCompanyInfoCancel
                    )
                },
                trailingAction = {
                    TopBarButton(
                        text = stringResource(id = R.string.next),
                        enabled = viewModel.canContinueCompanyInfo.collectValue(),
                        onClick = viewModel::onCompanyInfoContinueClick
                    )
                }
            )
        },
        containerColor = DesignKitTheme.colorScheme.getBackgroundDark(),
        errorDialogState = errorState,
        content = { paddingValues ->
            Column(
                verticalArrangement = Arrangement.spacedBy(32.dp.scaledForScreenSize()),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(top = 8.dp, bottom = 16.dp)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .imePadding()
            ) {
                // Passing focusRequester here is what lets the opening effect put the cursor in
                // this field.
                TitledTextField(
                    title = stringResource(id = R.string.company_name),
                    text = viewModel.companyName.collectValue(),
                    onValueChange = viewModel::onCompanyInfoNameChange,
                    placeholder = stringResource(id = R.string.e_g_initech),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    requester = focusRequester
                )

                // The weighted spacer takes all spare height in the column, which pushes the
                // testimonial card to the bottom.
                Spacer(Modifier.weight(1f))

                // The testimonial is built here from fixed resources and does not come from the
                // view model.
                TestimonialCard(
                    testimonial = Testimonial(
                        R.string.pro_early_access_offer_v2_testimonial_1_text,
                        R.drawable.img_pro_testimonial_1,
                        "Jordan Avery",
                        R.string.pro_early_access_offer_v2_testimonial_1_creatorTitle
                    )
                )

                // With spacedBy(32dp), even a zero-height child adds one more 32dp gap. So when
                // the keyboard is hidden, the card sits 32dp higher than when it is shown.
                val isImeVisible = WindowInsets.isImeVisible
                if (!isImeVisible) {
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
        }
    )
}

/**
 * The preview renders the screen with a mock view model, so it needs no real onboarding state.
 */
@DesignKitPreviews
@Composable
fun ProEarlyAccessCompanyInfoScreen_Preview() = DesignKitTheme {
    ProEarlyAccessCompanyInfoScreen(
        ProPlanMocks.adminOnboardingViewModel,
    )
}
