package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Lazy-list item that draws only the given section's header. The LazyItemScope receiver is not
 * used.
 */
internal class SectionHeaderItem(
    private val section: ProPlanManagementSection
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        item: LazyItemScope,
        composer: Composer?,
        changed: Int
    ) {
        SectionHeader(section = section)
    }
}
