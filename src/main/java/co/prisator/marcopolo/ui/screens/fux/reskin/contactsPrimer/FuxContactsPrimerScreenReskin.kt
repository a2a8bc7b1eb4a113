/*
 * Shows the contacts-permission primer screen and turns its two button taps into a pending
 * permission action. The event-based overload passes an event object's methods to the lambda-based
 * overload, which owns a remembered action state. The primary button calls onNextClicked and then
 * sets REQUEST_PERMISSION. The secondary button calls onNotNowClicked and then sets
 * PERMISSION_DENIED. FuxContactsPrimerPermissionEffect receives the current action along with a
 * callback that resets it to NONE.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.common.utils.fillAspect
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.contactsPrimer.FuxContactsPrimerEvent
import co.prisator.marcopolo.ui.screens.fux.reskin.components.AutosizeButton
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold

/**
 * Adapter overload that binds the event's three methods as references, so a caller holding a
 * FuxContactsPrimerEvent does not need to build lambdas.
 */
@Composable
fun FuxContactsPrimerScreenReskin(
    event: FuxContactsPrimerEvent,
    onPermissionHandled: () -> Unit,
    modifier: Modifier = Modifier,
) = FuxContactsPrimerScreenReskin(
    modifier = modifier,
    onAppear = event::onAppear,
    onNextClicked = event::onNextClicked,
    onNotNowClicked = event::onNotNowClicked,
    onPermissionHandled = onPermissionHandled,
)

/**
 * onPermissionHandled defaults to a no-op, which lets callers such as the preview leave it out.
 */
@Composable
fun FuxContactsPrimerScreenReskin(
    modifier: Modifier = Modifier,
    onAppear: () -> Unit,
    onNextClicked: () -> Unit,
    onNotNowClicked: () -> Unit,
    onPermissionHandled: () -> Unit = {},
) {
    // remember keeps the pending action across recompositions. It starts at NONE, so nothing is
    // pending on first composition.
    var permissionAction by remember { mutableStateOf(ContactsPermissionAction.NONE) }

    // The constant Unit key runs onAppear once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        onAppear()
    }

    // Resetting to NONE when the action is consumed lets a later tap set the same value again and
    // still count as a state change.
    FuxContactsPrimerPermissionEffect(
        action = permissionAction,
        onPermissionHandled = onPermissionHandled,
        onActionConsumed = { permissionAction = ContactsPermissionAction.NONE },
    )

    FuxReskinScaffold(
        modifier = modifier.padding(horizontal = 26.dp, vertical = 16.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_mp_logo_with_text),
            contentDescription = null,
            modifier = Modifier.padding(top = 16.dp)
        )

        // Within the column, the weights 1, 2 and 1 split the leftover height. The illustration
        // gets half of it, and each spacer gets a quarter.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(R.drawable.ic_fux_contacts_access_reskin),
            contentDescription = null,
            modifier = Modifier.weight(2f),
            contentScale = ContentScale.fillAspect,
        )

        // Small screens switch from title2 to title3, and the top padding is scaled to the screen
        // size.
        Text(
            text = stringResource(R.string.fux_contacts_primer_reskin_title),
            modifier = Modifier.padding(top = 34.dp.scaledForScreenSize()),
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center,
            style = if (isSmallScreen()) {
                DesignKitTheme.typography.title3
            } else {
                DesignKitTheme.typography.title2
            },
        )

        Text(
            text = stringResource(R.string.fux_contacts_primer_reskin_description),
            modifier = Modifier.padding(horizontal = 14.dp),
            color = DesignKitTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.body,
        )

        Spacer(modifier = Modifier.weight(1f))

        // onNextClicked runs before the state changes, so the event is told about the tap before
        // the effect sees REQUEST_PERMISSION on the next composition.
        AutosizeButton(
            onClick = {
                onNextClicked()
                permissionAction = ContactsPermissionAction.REQUEST_PERMISSION
            },
            colors = primaryButtonColors(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            content = { Text(stringResource(R.string.fux_contacts_primer_reskin_action)) },
        )

        // Sets PERMISSION_DENIED for the effect instead of REQUEST_PERMISSION, after
        // onNotNowClicked has run.
        AutosizeButton(
            onClick = {
                onNotNowClicked()
                permissionAction = ContactsPermissionAction.PERMISSION_DENIED
            },
            colors = borderlessBlueColors(),
            modifier = Modifier.fillMaxWidth(),
            content = { Text(stringResource(R.string.fux_contacts_primer_reskin_not_now)) },
        )
    }
}

@DesignKitPreviews
@Composable
private fun Preview_FuxContactsPrimerScreenReskin() = DesignKitTheme {
    // Uses no-op callbacks and relies on the default for onPermissionHandled, so the preview runs
    // without an event object.
    FuxContactsPrimerScreenReskin(
        onAppear = {},
        onNextClicked = {},
        onNotNowClicked = {},
    )
}
