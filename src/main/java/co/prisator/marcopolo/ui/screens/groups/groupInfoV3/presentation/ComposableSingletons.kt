/*
 * Holds ready-made composable lambdas for trailing slots on the group info screen: one empty slot
 * and four right-chevron icons that differ only in size and content description. Because they are
 * object-level values, each lambda is created once and reused rather than rebuilt on every
 * composition.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.marcopolo.R

object `ComposableSingletons$GroupInfoScreenV3Kt` {
    // Empty content slot
    internal val emptyTrailingContent: @Composable () -> Unit = {}
    /**
     * Drawn at 18dp, smaller than the 20dp add-members and group-link chevrons. Accessibility
     * services announce the content description for the icon.
     */
    internal val duplicateGroupChevron: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_group_info_right_chevron),
            contentDescription = "Duplicate group",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    /**
     * The tint reads onSurfaceVariant from the current MaterialTheme when composed, so it follows
     * the active color scheme.
     */
    internal val addMembersChevron: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_group_info_right_chevron),
            contentDescription = "Navigate to add members",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    internal val groupLinkChevron: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_group_info_right_chevron),
            contentDescription = "Navigate to group link",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    internal val newSharecastChevron: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_group_info_right_chevron),
            contentDescription = "Create new sharecast",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
