/*
 * Draws the Pro Plan admin settings screen from a view model, reading each of its flows with
 * collectValue and sending every tap back as an event. Screen actions go through onEvent, and
 * leave-pro dialog actions go through onLeaveProDialogEvent, so the view model holds all state and
 * these composables only render it and forward input. While leaveProDialogState is non-null,
 * LeaveProDialog opens a Dialog whose body is chosen from four states: an are-you-sure card, a
 * cancelling toast, a reason survey or a failure toast.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.proPlan.settings.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.BackButton
import co.prisator.designsystem.dialogs.VerticalButton
import co.prisator.designsystem.dialogs.VerticalButtonsCard
import co.prisator.designsystem.getBackgroundDark
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.settings.SettingsItem
import co.prisator.designsystem.settings.SettingsSection
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogEvent.ConfirmAreYouSure
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogEvent.DismissAreYouSure
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogEvent.PleaseShareWhyConfirmCancellation
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogEvent.PleaseShareWhyRejectCancellation
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogState.AreYouSure
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogState.Cancelling
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogState.FailedToLeave
import co.prisator.proPlan.settings.ui.ProPlanLeaveProDialogState.PleaseShareWhy
import co.prisator.proPlan.settings.ui.ProPlanSettingsEvent.CancelTrialClicked
import co.prisator.proPlan.settings.ui.ProPlanSettingsEvent.FAQClicked
import co.prisator.proPlan.settings.ui.ProPlanSettingsEvent.FeaturesClicked
import co.prisator.proPlan.settings.ui.ProPlanSettingsEvent.ManageMembersClicked
import co.prisator.proPlan.settings.ui.ProPlanSettingsEvent.TopBarBackButtonClicked
import co.prisator.proPlan.settings.ui.ProPlanSettingsEvent.UpdateToProClicked
import co.prisator.proPlan.settings.ui.dialogs.ProPlanCancelTrialSurveyView
import co.prisator.proPlan.settings.ui.widgets.ProPlanAdminSettingsAvatarGroup
import co.prisator.proPlan.settings.ui.widgets.ProPlanAdminSettingsUpgradeBanner
import co.prisator.proPlan.mocks.MockProPlanAdminSettingsScreenViewModel
import co.prisator.datalayer.proMembership.domain.ProMembershipState

@Composable
fun ProPlanAdminSettingsScreen(
    viewModel: ProPlanAdminSettingsScreenViewModel,
) {
    // A null dialog state means no dialog is shown. Any non-null value opens a Dialog, which draws
    // in its own window over the Scaffold, so composing it before the Scaffold adds no space to
    // the screen layout.
    viewModel.leaveProDialogState.collectValue()?.let { state ->
        LeaveProDialog(
            leaveProDialogState = state,
            viewModel = viewModel
        )
    }

    // The same dark background colour is passed to both the top app bar and the Scaffold
    // container, so the bar and the page form one surface.
    val backgroundColor = DesignKitTheme.colorScheme.getBackgroundDark()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text("Pro Plan")
                },
                navigationIcon = {
                    BackButton({
                        viewModel.onEvent(TopBarBackButtonClicked)
                    })
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor)
            )
        },
        containerColor = backgroundColor
    ) { paddings ->
        Column(
            Modifier
                .padding(paddings)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The banner data is read once per recomposition. Null hides the banner through
            // AnimatedVisibility, and a non-null value shows it with trial days and prices.
            viewModel.upgradeBannerData.collectValue().let { upgradeBannerData ->
                AnimatedVisibility(
                    visible = upgradeBannerData != null
                ) {
                    // The content lambda still sees the nullable value even though visible checks
                    // it, so it is unwrapped here before use.
                    upgradeBannerData?.let {
                        // The arguments are positional: days remaining, monthly price, yearly
                        // price, then the click handler that sends UpdateToProClicked.
                        ProPlanAdminSettingsUpgradeBanner(
                            it.daysRemaining,
                            it.monthlyPrice,
                            it.yearlyPrice,
                            {
                                viewModel.onEvent(UpdateToProClicked)
                            }
                        )
                    }

                }
            }

            // An empty avatar list hides the group. Tapping the group sends ManageMembersClicked,
            // the same event as the Manage Members row below, so both lead to the same handling.
            viewModel.planMembersAvatars.collectValue().let { avatars ->
                AnimatedVisibility(
                    visible = avatars.isNotEmpty(),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 12.dp)
                        .padding(top = 24.dp, bottom = 20.dp)
                ) {
                    ProPlanAdminSettingsAvatarGroup(
                        avatars,
                        modifier = Modifier.clickable {
                            viewModel.onEvent(ManageMembersClicked)
                        }
                    )
                }
            }


            // This row has an empty icon slot and a composable text slot, so it can stack a title
            // and a subtitle in a Column, unlike the resource-based rows below.
            SettingsSection(
                SettingsItem(
                    icon = {},
                    text = {
                        Column {
                            Text("Manage Members")
                            Text("Share your Pro Plan")
                        }
                    },
                ) {
                    viewModel.onEvent(ManageMembersClicked)
                }
            )

            SettingsSection(
                SettingsItem(
                    iconRes = R.drawable.ic_pro,
                    text = stringResource(R.string.pro_settings_features),
                    badgeCount = if (viewModel.shouldBadgeFeaturesRow.collectValue()) 1 else 0
                ) {
                    viewModel.onEvent(FeaturesClicked)
                },
                SettingsItem(
                    iconRes = R.drawable.ic_help,
                    text = stringResource(id = R.string.faqs)
                ) {
                    viewModel.onEvent(FAQClicked)
                }
            )

            // The cancel-trial section is composed only while this flow emits true. When it
            // becomes false, the section leaves the column without animation.
            if (viewModel.showCancelTrialSection.collectValue()) {
                SettingsSection(
                    SettingsItem(
                        iconRes = R.drawable.ic_remove,
                        text = stringResource(id = R.string.cancel_pro_trial)
                    ) {
                        viewModel.onEvent(CancelTrialClicked)
                    }
                )
            }
        }
    }
}

/**
 * A fixed 200 by 170 dp translucent black panel with a spinner and text. It is shown for the
 * Cancelling state, has no buttons, and ignores outside taps because of the Dialog properties in
 * LeaveProDialog.
 */
@Composable
private fun CancellingToast() {
    Column(
        Modifier
            .size(200.dp, 170.dp)
            .background(
                color = Color.Black.copy(alpha = 0.8f),
                shape = RoundedCornerShape(20.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .wrapContentSize(),
            color = DesignKitTheme.colorScheme.primary
        )

        Spacer(modifier = Modifier.height(16.dp))

        DesignKitText(
            text = stringResource(R.string.leave_pro_dialog_cancelling_your_trial),
            style = { bodyBold },
            color = { getBackgroundLight() }
        )

    }
}

/**
 * A fixed 220 by 180 dp panel like the cancelling one, showing a close icon tinted with the
 * primary colour and an error message. It has no buttons, so the user leaves it by tapping outside
 * or pressing back, which sends DismissAreYouSure.
 */
@Composable
private fun FailedToLeaveToast() {
    Column(
        Modifier
            .size(220.dp, 180.dp)
            .background(
                color = Color.Black.copy(alpha = 0.8f),
                shape = RoundedCornerShape(20.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painterResource(id = R.drawable.ic_close_16),
            contentDescription = "error",
            modifier = Modifier.size(32.dp),
            colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primary)
        )

        Spacer(modifier = Modifier.height(16.dp))

        DesignKitText(
            text = stringResource(id = R.string.leave_pro_error),
            style = { bodyBold },
            color = { getBackgroundLight() }
        )
    }
}

@Composable
fun LeaveProDialog(
    leaveProDialogState: ProPlanLeaveProDialogState,
    viewModel: ProPlanAdminSettingsScreenViewModel,
) {
    // onDismissRequest sends DismissAreYouSure in every state, so tapping outside or pressing back
    // on the survey or the failure toast sends that same event. Outside taps are turned off only
    // while Cancelling, but the back press still dismisses there, since dismissOnBackPress keeps
    // its default of true.
    Dialog(
        onDismissRequest = { viewModel.onLeaveProDialogEvent(DismissAreYouSure) },
        properties = DialogProperties(
            dismissOnClickOutside = leaveProDialogState != Cancelling
        )
    ) {
        // Each state maps to one body. When the state changes, the body is swapped inside the same
        // Dialog rather than opening a new one.
        when (leaveProDialogState) {
            AreYouSure -> AreYouSureDialog(viewModel)
            Cancelling -> CancellingToast()
            PleaseShareWhy -> PleaseShareWhyDialog(viewModel)
            FailedToLeave -> FailedToLeaveToast()
        }
    }
}

@Composable
private fun PleaseShareWhyDialog(model: ProPlanAdminSettingsScreenViewModel) {
    // Submit wraps the chosen survey option in PleaseShareWhyConfirmCancellation, so the reason
    // reaches the view model. Skip sends PleaseShareWhyRejectCancellation, which carries no
    // option.
    ProPlanCancelTrialSurveyView(
        onSubmitClick = { option ->
            model.onLeaveProDialogEvent(PleaseShareWhyConfirmCancellation(option))
        },
        onSkipClick = {
            model.onLeaveProDialogEvent(PleaseShareWhyRejectCancellation)
        }
    )
}

@Composable
private fun AreYouSureDialog(model: ProPlanAdminSettingsScreenViewModel) {
    // The title and description come from string resources. The button labels are literal text.
    val title = stringResource(id = R.string.are_you_sure_dialog_title)
    val description = stringResource(id = R.string.are_you_sure_dialog_description)
    // Confirm sends ConfirmAreYouSure. Dismiss sends DismissAreYouSure, the same event the Dialog
    // sends on an outside tap or back press, so all three exits from this card are handled alike.
    VerticalButtonsCard(
        title = title,
        description = description,
        buttons = arrayOf(
            VerticalButton(
                content = { Text("Confirm") },
                onClick = {
                    model.onLeaveProDialogEvent(ConfirmAreYouSure)
                }
            ),
            VerticalButton(
                content = { Text("Dismiss") },
                onClick = {
                    model.onLeaveProDialogEvent(DismissAreYouSure)
                }
            )
        )
    )
}

/**
 * Renders against MockProPlanAdminSettingsScreenViewModel, so the preview needs no real data
 * source.
 */
@Preview
@Composable
fun ProPlanAdminSettingsScreen_Preview() {
    // The theme wrapper supplies DesignKitTheme.colorScheme, which the screen reads for its
    // background and the toasts read for their tint.
    DesignKitTheme {
        // The mock view model is built with the Admin membership state.
        ProPlanAdminSettingsScreen(viewModel = MockProPlanAdminSettingsScreenViewModel(ProMembershipState.Admin))
    }
}
