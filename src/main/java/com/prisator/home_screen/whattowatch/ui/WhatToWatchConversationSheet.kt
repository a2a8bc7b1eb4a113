/*
 * Hosts the what-to-watch navigation graph inside a modal bottom sheet whose height depends on the
 * current state. The sheet's own dismiss request, the nav host's dismiss callback and the system
 * back button all call the same dismiss lambda supplied by the caller.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import android.view.View
import co.prisator.designsystem.MPColor
import com.prisator.home_screen.whattowatch.WhatToWatchNavHost
import com.prisator.home_screen.whattowatch.WhatToWatchSummaryViewModel
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhatToWatchConversationSheet(
    navController: NavHostController,
    dismiss: () -> Unit,
    bottomSheetState: SheetState,
    whatToWatchState: WhatToWatchState,
    viewModel: WhatToWatchSummaryViewModel,
    showConversationMenu: (View) -> Unit,
){

    // True only for a Loaded state with at least one unwatchedPolos; a Loaded state with zero, or
    // any other state, counts as no content.
    val isContent = whatToWatchState is WhatToWatchState.Loaded &&
            whatToWatchState.whatToWatchHeaderInfo.unwatchedPolos > 0

    ModalBottomSheet(
        onDismissRequest = { dismiss() },
        sheetState = bottomSheetState,
        containerColor = (MPColor.walter),
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        // Loaded with 3 unwatchedPolos fills 0.85 of the available height; otherwise the sheet is
        // cut to 0.4.
        val sheetHeightFraction = if(isContent) 0.85f else 0.4f
        WhatToWatchNavHost(
            navController = navController,
            modifier = Modifier
                .fillMaxHeight(sheetHeightFraction),
            whatToWatchState = whatToWatchState,
            summaryViewModel = viewModel,
            dismiss = { dismiss() },
            showConversationMenu = showConversationMenu,
        )
    }

    // The system back button calls dismiss, the same callback as the sheet's own dismiss request.
    BackHandler {
        dismiss()
    }
}
