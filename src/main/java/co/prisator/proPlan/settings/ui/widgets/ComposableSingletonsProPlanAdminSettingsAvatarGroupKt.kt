/*
 * Supplies one composable lambda that stacks avatar groups of growing size in a dark, vertically
 * scrollable column, spaced 16dp apart and centred, and ends it with a divider. Every user comes
 * from AvatarUser.fake, so all groups are built from sample data.
 */
package co.prisator.proPlan.settings.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark

/**
 * Composable lambda showing the admin settings avatar group for 0 to 9 users.
 */
object ComposableSingletonsProPlanAdminSettingsAvatarGroupKt {
    /**
     * Background precedes padding, so the dark fill also covers the 12dp side margins; the scroll
     * lets all ten groups be reached on short screens.
     */
    internal val `lambda$-1101631251`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(DesignKitTheme.colorScheme.backgroundDark)
                .padding(horizontal = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProPlanAdminSettingsAvatarGroup(
                emptyList(),
            )
            // rangeTo is inclusive: size runs from 0 through 8, and each inner range has size + 1
            // indices, so the groups hold 1 to 9 users; for example, size 8 gives fakes 0..8.
            0.rangeTo(8)
                .forEach { size: Int ->
                    ProPlanAdminSettingsAvatarGroup(
                        0.rangeTo(size).map { AvatarUser.Companion.fake(it, null) }
                    )
                }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 2.dp
            )
        }
    }
}
