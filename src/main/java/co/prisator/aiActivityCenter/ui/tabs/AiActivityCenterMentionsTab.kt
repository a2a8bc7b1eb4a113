package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.domain.AiActivityCenterMention
import co.prisator.aiActivityCenter.domain.AiActivityCenterMentionSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.ui.widgets.AiActivityCenterMentionItem

/**
 * The mentions tab: each day's mentions of the user under the day's title, newest day first, or an
 * empty-state message when there are none. Tapping a mention reports it.
 */
@Composable
fun AiActivityCenterMentionsTab(
    messages: List<AiActivityCenterMentionSection>,
    onItemTap: (AiActivityCenterMention) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    LazyColumn(modifier = modifier) {
        if (messages.isEmpty()) {
            item {
                EmptyStateMessage(
                    stringResource(R.string.ai_activity_center_mentions_empty),
                    Modifier.padding(32.dp),
                )
            }
        } else {
            messages.forEach { section ->
                val sectionTitle = section.title.getString(context)
                if (sectionTitle.isNotEmpty()) {
                    // SectionTitle takes a message section, so the title is wrapped in one with no
                    // messages, as the action items tab does.
                    item(key = "mention_section_$sectionTitle") {
                        SectionTitle(section = AiActivityCenterMessageSection(title = section.title, messages = emptyList()))
                    }
                }
                items(section.mentions, key = { mention -> "mention_${mention.mentionId.raw}" }) { mention ->
                    AiActivityCenterMentionItem(
                        mention = mention,
                        onClick = { onItemTap(mention) },
                    )
                }
            }
        }
    }
}
