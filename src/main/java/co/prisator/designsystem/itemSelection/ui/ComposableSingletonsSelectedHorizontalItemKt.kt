/*
 * Holds one composable sample that renders SelectedHorizontalItem with an overlong name, null as
 * the second argument, the Pro subscription level and a no-op callback. It is drawn on the light
 * theme background with 16 dp padding.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

/**
 * Sample horizontal item with a very long name on a light background.
 */
object ComposableSingletonsSelectedHorizontalItemKt {
    /**
     * Background comes before padding in the modifier chain, so the light color also fills the
     * padded area.
     */
    internal val `lambda$_877089862`: @Composable () -> Unit = {
        val onClickButton: () -> Unit = { }
        val userSubscriptionLevel: UserSubscriptionLevel = UserSubscriptionLevel.Pro
        SelectedHorizontalItem(
            "This a HUUUUGE name to make sure it does not break the layout!",
            null,
            userSubscriptionLevel,
            onClickButton,
            Modifier
                .background(color = DesignKitTheme.colorScheme.backgroundLight)
                .padding(all = 16.dp)
        )
    }
}
