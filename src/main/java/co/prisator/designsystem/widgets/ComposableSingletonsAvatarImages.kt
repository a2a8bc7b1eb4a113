/*
 * Holds two composable preview lambdas: one stacks four different avatar widgets, and the other
 * lists four SmallContactsAvatar rows. Both lay their items out in a start-aligned column with 8
 * dp between items.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape

internal val avatarTypesInitialsPreview: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Every avatar in this column gets a null imageUrl; the four widgets differ in whether
        // they take initials or a name.
        Avatar(imageUrl = null, initials = "S", size = DpSize(width = 24.dp, height = 24.dp), modifier = Modifier.clip(shape = Shape.small), style = DesignKitTheme.typography.footnoteBold)
        CircularAvatar(imageUrl = null, name = "AB")
        LargeContactsAvatar(imageUrl = null, name = "MP")
        ChatsContactsAvatar(imageUrl = null, initials = "H")
    }
}

/**
 * The fixed 50 dp width caps the width available to every avatar below.
 */
internal val smallContactsAvatarSubscriptionLevelsPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.width(50.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The four calls differ only in userSubscriptionLevel, which steps through None,
        // Registered, Plus and Pro.
        SmallContactsAvatar(
            imageUrl = null,
            name = "CD",
            userSubscriptionLevel = UserSubscriptionLevel.None
        )
        SmallContactsAvatar(
            imageUrl = null,
            name = "CD",
            userSubscriptionLevel = UserSubscriptionLevel.Registered
        )
        SmallContactsAvatar(
            imageUrl = null,
            name = "CD",
            userSubscriptionLevel = UserSubscriptionLevel.Plus
        )
        SmallContactsAvatar(
            imageUrl = null,
            name = "CD",
            userSubscriptionLevel = UserSubscriptionLevel.Pro
        )
    }
}
