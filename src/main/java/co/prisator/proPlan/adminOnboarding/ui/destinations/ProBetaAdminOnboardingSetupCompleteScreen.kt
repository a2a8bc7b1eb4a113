/*
 * Renders the final admin onboarding step, confirming that a company is set up and showing the
 * users added to the plan, both as a name list and as a row of overlapping avatars. The main
 * composable reads setupCompleteData from the view model, closes the host activity when it is
 * null, and tells the view model once when the screen first appears. The top bar Done button and
 * the bottom button both send the same next-click event. A private helper draws up to
 * maxAvatarsCount avatars and turns the last one into a "+n" badge when there are more users.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel

import co.prisator.common.coroutines.collectValue
import co.prisator.common.utils.buildNameList
import co.prisator.common.utils.findActivity
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.topbar.ProgressTopBarV2
import co.prisator.designsystem.topbar.TopBarButton
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.designsystem.widgets.ContactsAvatar
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingRoute
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingViewModel
import co.prisator.proPlan.common.SelectUsersUser

/**
 * avatarSize, overlap and maxAvatarsCount are passed on to GroupedAvatars. maxAvatarsCount also
 * sets when the name text switches to a shortened list with a remaining count.
 */
@Composable
fun ProBetaAdminOnboardingSetupCompleteScreen(
    viewModel: ProBetaAdminOnboardingViewModel,
    avatarSize: Dp = 80.dp,
    overlap: Dp = 50.dp,
    maxAvatarsCount: Int = 4,
) {
    // Without data there is nothing to show, so the activity is closed (except in previews)
    val setupCompleteData = viewModel.setupCompleteData.collectValue() ?: run {
        // In previews (LocalInspectionMode) the activity is not finished. The return then leaves
        // the screen empty.
        if(!LocalInspectionMode.current) findActivity().finish()
        return
    }
    // A blank company name, including one made only of whitespace, is replaced by a localized
    // placeholder before it goes into the headline.
    val companyName = setupCompleteData.companyName.ifBlank { stringResource(id = R.string.pro_admin_onboarding_setup_complete_company_name_placeholder) }
    val users = setupCompleteData.addedUsers
    // One avatar slot is used by the count badge, so one more user is hidden than the overflow
    // alone suggests. For example, 6 users with max 4 gives 6 - 4 + 1 = 3. The value is only shown
    // when users.size is greater than maxAvatarsCount.
    val remainingUsersCount = users.size - maxAvatarsCount + 1

    // Keying on Unit makes onSetupCompleteAppear run once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onSetupCompleteAppear()
    }

    Scaffold(
        topBar = {
            ProgressTopBarV2(
                ProBetaAdminOnboardingRoute.SetupComplete.progress,
                {},
                trailingAction = {
                    TopBarButton(
                        text = stringResource(id = R.string.done),
                        onClick = viewModel::onSetupCompleteNextClick,
                    )
                }
            )
        },
        containerColor = DesignKitTheme.colorScheme.backgroundDark,
    ) { topBarPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(topBarPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Spacer weights 174, 14, 29, 201 and 64 split the leftover height in proportion.
            // They add up to 482, so this top gap takes 174/482 of the free space.
            Spacer(modifier = Modifier.weight(174f))

            DesignKitText(
                text = stringResource(
                    id = R.string.pro_admin_onboarding_setup_complete_company_is_setup,
                    companyName
                ),
                modifier = Modifier.padding(horizontal = 28.dp),
                style = { title1.scaledForScreenSize() },
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(14f))

            // When there are more than maxAvatarsCount users, the list holds the first three short
            // titles plus a "<n> more" entry. For example, six users with the default of four
            // gives three names and "3 more". Otherwise every short title is listed.
            val usersWithRemainingCount = if (users.size > maxAvatarsCount)
                users.map { it.shortTitle }.take(3) + "$remainingUsersCount more" else users.map { it.shortTitle }

            // The plural form is picked from the full users.size, not from the length of the
            // shortened list. The buildNameList argument is 13 on small screens and 15 on others.
            DesignKitText(
                text = pluralStringResource(
                    id = R.plurals.pro_admin_onboarding_setup_complete_added_to_plan,
                    users.size,
                    usersWithRemainingCount.buildNameList(if(isSmallScreen()) 13 else 15)
                ),
                modifier = Modifier.padding(horizontal = 54.dp),
                style = { body },
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(29f))

            // extraCount is the same remainingUsersCount used in the text, so the badge and the
            // "more" entry always show the same number.
            GroupedAvatars(
                maxAvatarsCount = maxAvatarsCount,
                overlap = overlap,
                avatarSize = avatarSize,
                members = users,
                extraCount = remainingUsersCount,
            )

            Spacer(modifier = Modifier.weight(201f))

            // This calls the same handler as the top bar Done button, so both ways of leaving the
            // screen behave the same.
            MediumButton(
                onClick = viewModel::onSetupCompleteNextClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.done))
                }
            }

            Spacer(modifier = Modifier.weight(64f))
        }
    }
}

/**
 * All avatars are placed in a single Box, and each one is shifted right by overlap times its
 * index. With an 80dp avatar and a 50dp overlap, each avatar starts 50dp after the one before it
 * and covers the next 30dp of it.
 */
@Composable
private fun GroupedAvatars(
    members: List<SelectUsersUser>,
    maxAvatarsCount: Int,
    overlap: Dp,
    avatarSize: Dp,
    extraCount: Int,
) {
    // At most maxAvatarsCount members are drawn. The z-index is take.size - index, so for four
    // avatars it runs 4, 3, 2, 1 and the leftmost avatar is drawn on top.
    Box(contentAlignment = Alignment.TopStart) {
        members
            .take(maxAvatarsCount)
            .let { take ->
                take
                    .forEachIndexed { index, user ->
                        val zIndex: Float = (take.size - index).toFloat()
                        // The white 2dp circular border is placed before zIndex, so the border is
                        // layered together with its avatar.
                        Box(
                            modifier = Modifier
                                .padding(start = overlap * index)
                                .border(
                                    width = 2.dp,
                                    color = Color.White,
                                    shape = Shape.circleShape
                                )
                                .zIndex(zIndex),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The last index can only be reached when take holds maxAvatarsCount
                            // items. If there are exactly maxAvatarsCount members, that slot shows
                            // a normal avatar instead of a badge.
                            when {
                                // The last slot shows how many members are not pictured
                                index == maxAvatarsCount - 1 && members.size > maxAvatarsCount -> {
                                    Box(
                                        modifier = Modifier
                                            .size(avatarSize)
                                            .background(DesignKitColor.blueDark, Shape.circleShape),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        DesignKitText(
                                            text = "+${extraCount}",
                                            style = { headline2 },
                                            color = { secondary },
                                        )
                                    }
                                }

                                else -> {
                                    // The avatar gets the user's full title while the text above
                                    // uses shortTitle. The size is a square of avatarSize.
                                    ContactsAvatar(
                                        imageUrl = user.imageUrl,
                                        name = user.fullTitle,
                                        size = DpSize(avatarSize, avatarSize)
                                    )
                                }
                            }
                        }
                    }
            }
    }
}

@DesignKitPreviews
@Composable
fun ProBetaAdminOnboardingSetupCompleteScreen_Preview() {
    DesignKitTheme {
        // The view model comes from Hilt. If its setupCompleteData is null, the screen returns
        // early and the preview draws only the theme.
        ProBetaAdminOnboardingSetupCompleteScreen(
            viewModel = hiltViewModel(),
        )
    }
}
