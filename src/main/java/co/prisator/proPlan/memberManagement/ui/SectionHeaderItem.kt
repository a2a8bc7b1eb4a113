/*
 * Renders SectionHeader for the given section as a single lazy list item. The section is held from
 * construction and passed through unchanged.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import kotlin.Unit

internal class SectionHeaderItem(
    private val section: ProPlanManagementSection
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        SectionHeader(section = section)
    }
}
