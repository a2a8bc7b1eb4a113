/*
 * Shows action items as a scrolling list grouped into sections, or a single placeholder row when
 * there are no sections. Each section adds an optional title row and then one row per action item
 * group. A tap on a row passes up only the group's messageXid, while a share passes up the whole
 * group. Two previews render the tab with mock sections and with an empty list.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.aiActivityCenter.ui.widgets.AiActivityCenterActionItem
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews

@Composable
fun AiActivityCenterActionItemsTab(
    actionItemSections: List<AiActivityCenterActionItemSection>,
    onActionItemClick: (MessageXid) -> Unit,
    onActionGroupShare: (AiActivityCenterActionItemGroup) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read here because each section title is resolved to a plain string, which is
    // used both to test for emptiness and to build the row key.
    val context = LocalContext.current

    LazyColumn(
        modifier = modifier,
    ) {
        // Only an empty section list shows the placeholder; sections that all have blank titles
        // and no groups render nothing at all.
        if (actionItemSections.isEmpty()) {
            item {
                EmptyState()
            }
        } else {
            actionItemSections.forEach { section ->
                val sectionTitle = section.title.getString(context)
                if (sectionTitle.isNotEmpty()) {
                    // The key comes from the resolved text, so a title of "Today" gives the key
                    // "action_section_Today".
                    item(key = "action_section_$sectionTitle") {
                        // The title row reuses the message-section type by wrapping this section's
                        // title with an empty message list.
                        SectionTitle(
                            section = AiActivityCenterMessageSection(
                                title = section.title,
                                messages = emptyList(),
                            ),
                        )
                    }
                }

                items(
                    count = section.actionItemGroups.size,
                    key = { index -> "action_group_${section.actionItemGroups[index].messageXid}" },
                ) { index ->
                    val group = section.actionItemGroups[index]
                    // Each callback captures the group at this index, so a click reports that
                    // group's own messageXid.
                    AiActivityCenterActionItem(
                        actionItemGroup = group,
                        onActionItemClick = { onActionItemClick(group.messageXid) },
                        onGroupShare = { onActionGroupShare(group) },
                    )
                }
            }
        }
    }
}

@Composable
private fun EmptyState() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The text uses the onSurface color at half opacity.
        Text(
            text = "No action items yet",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
        )
    }
}

// region Previews
@ThemePreviews
@Composable
private fun Preview_AiActivityCenterActionItemsTab() = DesignKitTheme {
    AiActivityCenterActionItemsTab(
        actionItemSections = AiActivityCenterMocks.sampleActionItemSections,
        onActionItemClick = {},
        onActionGroupShare = {},
    )
}

@ThemePreviews
@Composable
private fun Preview_AiActivityCenterActionItemsTab_Empty() = DesignKitTheme {
    // This preview passes an empty list, so it shows only the placeholder row.
    AiActivityCenterActionItemsTab(
        actionItemSections = emptyList(),
        onActionItemClick = {},
        onActionGroupShare = {},
    )
}
// endregion
