/*
 * Draws the section's admin row and a faint full-width divider under it as one lazy list item. The
 * stored heights are plain floats and become dp only here, at draw time.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.secondaryText
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import kotlin.Unit

internal class AdminRowItem(
    private val section: ProPlanManagementSection,
    private val adminHeight: Float,
    private val dividerHeight: Float
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        // When the admin is null, no row is drawn, but the divider below can still appear if the
        // section has members, so the list may show a divider with nothing above it.
        section.admin?.let { admin ->
            ProPlanAdminRow(
                user = admin,
                height = adminHeight.dp
            )
        }
        // The divider below the admin is only shown when members follow
        if (section.members.isNotEmpty()) {
            HorizontalDivider(
                thickness = dividerHeight.dp,
                color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f)
            )
        }
    }
}
