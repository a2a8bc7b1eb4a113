/*
 * Draws a top app bar whose only content is a close button, and sends each click to the view
 * model's onCloseClicked. The file-level opt-in covers the experimental Material 3 API used for
 * the bar.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.buttons.CloseButton

/**
 * Transparent top bar with a close button that forwards to the view model.
 */
@Suppress("FunctionName")
internal class TopBarContent(private val viewModel: ProSeatsUpsellViewModel) {
    /**
     * Because this is an operator invoke, callers render the bar by calling the instance like a
     * function.
     */
    @Composable
    operator fun invoke() {
        // The title is empty and the background transparent, so only the close button shows over
        // the content behind it. remember, keyed on viewModel, keeps one method reference across
        // recompositions and makes a new one only when the view model changes.
        TopAppBar(
            title = { },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent
            ),
            actions = {
                CloseButton(
                    foregroundColor = DarkTheme.primaryText,
                    backgroundColor = DarkTheme.backgroundLight,
                    onClick = remember(viewModel) { viewModel::onCloseClicked }
                )
            },
            modifier = Modifier.padding(end = 12.dp)
        )
    }
}
