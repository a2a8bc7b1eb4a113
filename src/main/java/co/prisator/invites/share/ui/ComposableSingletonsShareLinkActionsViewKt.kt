/*
 * Holds one fixed composable lambda that shows ShareLinkActionsView with the link marked ready,
 * every ExternalApp entry offered, and all four callbacks empty.
 */
package co.prisator.invites.share.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium
import co.prisator.invites.share.domain.ExternalApp

object ComposableSingletonsShareLinkActionsViewKt {

    /**
     * ExternalApp.entries.toSet() includes every enum constant, so a new constant appears here
     * with no edit.
     */
    internal val allShareAppsPreview: @Composable () -> Unit = {
        ShareLinkActionsView(
            onShareLinkClick = {},
            onCopyLinkClick = {},
            onQRCodeClick = {},
            onExternalAppClick = {},
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
            isLinkReady = true,
            shareApps = ExternalApp.entries.toSet(),
        )
    }
}
