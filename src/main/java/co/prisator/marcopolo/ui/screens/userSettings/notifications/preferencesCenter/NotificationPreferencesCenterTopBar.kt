/*
 * Builds the screen's centered top app bar as a composable function object. It has an empty title
 * and the walter container color, and its only action is a back arrow that calls the callback
 * given at construction.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import co.prisator.designsystem.MPColor

internal class NotificationPreferencesCenterTopBar(
    private val onNavigationIconPressed: () -> Unit
) : @Composable () -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        CenterAlignedTopAppBar(
            title = { },
            navigationIcon = {
                IconButton(onClick = onNavigationIconPressed) {
                    // With a null contentDescription, accessibility services get no label for this
                    // button.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = MPColor.walter
            )
        )
    }
}
