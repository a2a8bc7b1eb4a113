/*
 * Renders message sections as one scrolling list, each section an optional title header followed
 * by its message rows. Every row's clicks are passed up to the caller's callbacks with the
 * message's xid.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.ui.widgets.AiActivityCenterMessageItem
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews

@Composable
public fun AiActivityCenterMessagesTab(
    messageSections: List<AiActivityCenterMessageSection>,
    onActionItemsClick: (MessageXid) -> Unit,
    onMentionClick: (MessageXid) -> Unit,
    onThumbnailClick: (MessageXid) -> Unit,
    onViewTranscriptClick: (MessageXid) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The list-building lambda is cached and rebuilt only when the sections, the context or a
    // callback changes. The context is a key because section titles are resolved through it.
    val content = remember<LazyListScope.() -> Unit>(
        messageSections,
        context,
        onActionItemsClick,
        onMentionClick,
        onThumbnailClick,
        onViewTranscriptClick,
    ) {
        {
            for (section in messageSections) {
                // A null title resolves to an empty string, so the header is skipped for both null
                // and empty titles.
                val title = section.title?.getString(context) ?: ""
                if (title.isNotEmpty()) {
                    // Lazy list keys must be unique, so no two sections may share a title and no
                    // message xid may repeat. The "section_" and "message_" prefixes keep header
                    // keys apart from row keys.
                    item(key = "section_${section.title}") {
                        SectionTitle(section = section)
                    }
                }
                items(section.messages, key = { message -> "message_${message.mxid}" }) { message ->
                    AiActivityCenterMessageItem(
                        message = message,
                        onActionItemsClick = { onActionItemsClick(message.mxid) },
                        onMentionsClick = { onMentionClick(message.mxid) },
                        onMediaClick = { messageXid -> onThumbnailClick(messageXid) },
                        onTranscriptClick = onViewTranscriptClick,
                    )
                }
            }
        }
    }

    LazyColumn(modifier = modifier, content = content)
}

@ThemePreviews
@Composable
private fun Preview_AiActivityCenterMessagesTab() {
    // An empty section list gives an empty column with no headers or rows.
    DesignKitTheme {
        AiActivityCenterMessagesTab(
            messageSections = emptyList(),
            onActionItemsClick = { _ -> },
            onMentionClick = { _ -> },
            onThumbnailClick = { _ -> },
            onViewTranscriptClick = { _ -> },
        )
    }
}
