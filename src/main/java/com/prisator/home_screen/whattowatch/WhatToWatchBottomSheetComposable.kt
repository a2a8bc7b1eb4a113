/*
 * Picks which bottom sheet to show for a loaded What to Watch state: family group, PoloBot or an
 * ordinary conversation. Nothing is drawn unless visible is true and the state is Loaded. The
 * family-group and PoloBot sheets get mute, delete and action callbacks that forward to the view
 * model. The conversation sheet instead receives the view model and navigation controller
 * directly.
 */
package com.prisator.home_screen.whattowatch

import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState
import com.prisator.home_screen.whattowatch.ui.WhatToWatchConversationSheet
import com.prisator.home_screen.whattowatch.ui.WhatToWatchFamilyGroupSheet
import com.prisator.home_screen.whattowatch.ui.WhatToWatchPoloBotSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhatToWatchBottomSheetComposable(
    navHostController: NavHostController,
    whatToWatchState: WhatToWatchState,
    viewModel: WhatToWatchSummaryViewModel,
    showConversationMenu: (View) -> Unit,
    visible: Boolean,
    bottomSheetState: SheetState,
    dismiss: () -> Unit
) {
    // When the sheet is hidden or the state is not Loaded, nothing is emitted, so the sheet leaves
    // composition; the smart cast to Loaded is what allows the calls below.
    if (visible && whatToWatchState is WhatToWatchState.Loaded) {
        // The family-group check comes before the PoloBot check, so a state matching both gets the
        // family sheet.
        if (whatToWatchState.isFamilyGroup()) {
            WhatToWatchFamilyGroupSheet(
                bottomSheetState = bottomSheetState,
                isMuted = whatToWatchState.isMuted(),
                dismiss = dismiss,
                onToggleMuteClicked = remember(viewModel) {
                    {
                        // Keying remember on viewModel keeps the same lambda across recompositions
                        // until the view model changes; the referrer tags the mute as coming from
                        // the conversation preview header.
                        viewModel.onMuteClicked(AnalyticSchema.Properties.MuteReferrer.CONVO_PREVIEW_HEADER)
                    }
                },
                onCreateFamilyClick = remember(viewModel) {
                    {
                        viewModel.onCreateFamilyGroupClicked()
                    }
                },
                onDeleteClicked = remember(viewModel) {
                    {
                        viewModel.onDeleteFamilyGroupClicked()
                    }
                }
            )
        } else if (whatToWatchState.isPoloBot()) {
            WhatToWatchPoloBotSheet(
                bottomSheetState = bottomSheetState,
                isMuted = whatToWatchState.isMuted(),
                dismiss = dismiss,
                onToggleMuteClicked = remember(viewModel) {
                    {
                        viewModel.onMuteClicked(AnalyticSchema.Properties.MuteReferrer.CONVO_PREVIEW_HEADER)
                    }
                },
                onTryPoloBotClicked = remember(viewModel) {
                    {
                        viewModel.onTryPoloBotClicked()
                    }
                },
                onDeleteClicked = remember(viewModel) {
                    {
                        // Delete on the PoloBot sheet goes to the test-bot delete handler, not the
                        // family-group one.
                        viewModel.onBottomSheetDeleteTestBotClicked()
                    }
                }
            )
        } else {
            // Any loaded state that is neither a family group nor PoloBot ends up here.
            WhatToWatchConversationSheet(
                navController = navHostController,
                dismiss = dismiss,
                bottomSheetState = bottomSheetState,
                whatToWatchState = whatToWatchState,
                viewModel = viewModel,
                showConversationMenu = showConversationMenu
            )
        }
    }
}
