/*
 * Shows a card asking the user to grant one tracked permission, with wording that depends on how
 * the permission has been answered so far, plus a design preview. The permission state remembered
 * for the permission and its request source supplies both the status and the request action. Two
 * when-expressions map that status to string resource ids for the body and the button. The card is
 * drawn only while the permission is not granted, and its button hands the click back to that same
 * state object.
 */
package co.prisator.permissions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.getBackgroundMedium
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.permissions.state.PermissionState
import co.prisator.permissions.state.rememberPermissionState
import co.prisator.permissions.tracking.TrackingPermission

/**
 * Support UI for the various permissions
 */
@Composable
fun PermissionCard(
    permission: TrackingPermission,
    permissionSource: AnalyticSchema.Properties.PermissionRequestSource,
    modifier: Modifier = Modifier
) {
    // Return a permission state for the given permission
    val permissionState = rememberPermissionState(permission, permissionSource)

    // Fetch the text to display to the user based on permission state
    val permissionCardFirstTime: Int =
        when (permissionState.permissionStatus) {
            // Because each when is used as an expression, every status needs a branch. GRANTED
            // falls back to the first-time text.
            PermissionState.PermissionStatus.NEVER_ASKED -> permission.permissionCardFirstTime
            PermissionState.PermissionStatus.DENIED_ONCE -> permission.permissionCardTryAgain
            PermissionState.PermissionStatus.DENIED_PERMANENTLY -> permission.permissionCardSettingsRequired
            PermissionState.PermissionStatus.GRANTED -> permission.permissionCardFirstTime
        }

    // Both strings are resolved before the isGranted check, so the lookups run on every
    // recomposition even when nothing is drawn.
    val permissionText = stringResource(permissionCardFirstTime)

    // Fetch the button text for the given permission state
    val buttonTextFirstTime: Int =
        when (permissionState.permissionStatus) {
            PermissionState.PermissionStatus.NEVER_ASKED -> permission.buttonTextFirstTime
            PermissionState.PermissionStatus.DENIED_ONCE -> permission.buttonTextFirstTime
            // Only a permanent denial switches the button to the settings label. After a single
            // denial the button keeps its first-time label and only the body text changes.
            PermissionState.PermissionStatus.DENIED_PERMANENTLY -> permission.buttonTextSettings
            PermissionState.PermissionStatus.GRANTED -> permission.buttonTextFirstTime
        }

    val buttonText: String = stringResource(buttonTextFirstTime)

    // Display controls only if permission isn't granted
    if (!permissionState.isGranted) {
        // When the permission is granted, the whole card is skipped, so the caller's modifier and
        // its padding take no space either.
        Card(
            modifier = modifier,
            colors =
                CardDefaults.cardColors(
                    containerColor = getBackgroundLight(DesignKitTheme.colorScheme)
                ),
            elevation = CardDefaults.elevatedCardElevation()
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Ask the user for permission
                DesignKitText(permissionText, textAlign = TextAlign.Center)
                // The click handler is the same for every status; only the labels differ between
                // statuses.
                SmallButton(
                    onClick = {
                        permissionState.requestPermission()
                    },
                    colors = primaryButtonColors(),
                ) {
                    Text(buttonText)
                }
            }
        }
    }
}

/**
 * Renders the Contacts card inside the theme on the medium background, so the light card stands
 * out from its surroundings.
 */
@Preview
@Composable
fun ContactPermissionBox_Preview() {
    DesignKitTheme {
        Box(
            modifier = Modifier.background(getBackgroundMedium(DesignKitTheme.colorScheme)),
            contentAlignment = Alignment.TopStart
        ) {
            // The request source is passed by position, which Kotlin allows here because it sits
            // in its declared second place.
            PermissionCard(
                permission = TrackingPermission.Contacts,
                AnalyticSchema.Properties.PermissionRequestSource.FUX_FIND_FRIENDS,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
