/*
 * Draws a Pro plan settings screen for a member. It has a top bar with a back arrow, a centered
 * title, a disclaimer built from the admin's userName, one Features settings row and a legal note.
 * The screen keeps no state of its own. Clicks go to the view model as ProPlanSettingsEvent
 * values, and the Features row badge follows the view model's shouldBadgeFeaturesRow value. The
 * file-wide opt-in is needed because TopAppBar is an experimental Material 3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.proPlan.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.datalayer.proMembership.domain.ProMembershipUser
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.buttons.BackButton
import co.prisator.designsystem.settings.SettingsItem
import co.prisator.designsystem.settings.SettingsSection
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R

@Composable
fun ProPlanMemberSettingsScreen(
    admin: ProMembershipUser,
    viewModel: ProPlanAdminSettingsScreenViewModel,
) {
    // The top bar and the Scaffold both use backgroundDark, so the bar and the body read as one
    // surface.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    BackButton(
                        onClick = remember(viewModel) {
                            { viewModel.onEvent(ProPlanSettingsEvent.TopBarBackButtonClicked) }
                        },
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = DesignKitTheme.colorScheme.backgroundDark,
                ),
            )
        },
        containerColor = DesignKitTheme.colorScheme.backgroundDark,
    ) { padding ->
        val user = admin
        val model = viewModel

        // The Scaffold padding must be applied here, or the column would start underneath the top
        // bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            // The fixed spacers set the vertical rhythm of the screen: 40dp above the title, 16dp
            // to the disclaimer, 67dp to the Features section and 66dp to the legal note.
            Spacer(Modifier.height(40.dp))

            // Title
            val title = stringResource(R.string.pro_plan_member_settings_title)
            DesignKitText(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = { title2 },
                color = { primaryText },
            )

            Spacer(Modifier.height(16.dp))

            // body
            val str = stringResource(R.string.pro_settings_member_disclaimer, user.userName)
            // The disclaimer is inset 46dp on each side and centered, so long admin names wrap
            // within a narrower column.
            DesignKitText(
                text = str,
                modifier = Modifier.padding(horizontal = 46.dp),
                style = { callout },
                color = { primaryText },
                textAlign = TextAlign.Center,
            )
            // The Features badge is all or nothing: shouldBadgeFeaturesRow true gives a badgeCount
            // of 1 and false gives 0. Its click lambda is remembered per model, like the back
            // button's.
            Spacer(Modifier.height(67.dp))

            // Features
            SettingsSection(
                SettingsItem(
                    iconRes = R.drawable.ic_pro,
                    text = stringResource(R.string.pro_settings_features),
                    badgeCount = if (model.shouldBadgeFeaturesRow.collectValue()) 1 else 0,
                    onClick = remember(model) {
                        { model.onEvent(ProPlanSettingsEvent.FeaturesClicked) }
                    },
                ),
                modifier = Modifier.padding(horizontal = 16.dp),
            )

            Spacer(Modifier.height(66.dp))
            // The legal note uses onSecondary instead of primaryText and a smaller subHeadline
            // style, which sets it apart from the body copy.
            DesignKitText(
                text = stringResource(R.string.pro_settings_early_access_legal),
                modifier = Modifier.padding(horizontal = 28.dp),
                style = { subHeadline },
                color = { DesignKitTheme.colorScheme.onSecondary },
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun MemberDisclaimer(userName: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 46.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val str = stringResource(R.string.pro_settings_member_disclaimer, userName)
        DesignKitText(
            text = str,
            style = { callout },
            color = { primaryText },
            textAlign = TextAlign.Center,
        )
    }
}
