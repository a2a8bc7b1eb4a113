/*
 * Shows a conversation as a vertically scrolling list of messages grouped into sections, with a
 * caller-supplied top bar and a fixed bottom bar. The screen composable puts a LazyColumn inside a
 * Scaffold. For each section it adds an optional title item and then one item per message.
 * SectionTitle draws a heading, either between two faded divider lines or on its own. User actions
 * leave through callbacks: a reply click passes the message's mxid, and the bottom button calls
 * onPoloViewClick.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.verticalMessages.domain.MessageSection
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightThemePreviews
import co.prisator.designsystem.text.DesignKitText

@Composable
public fun ConversationVerticalMessagesScreen(
  sections: List<MessageSection>,
  topBar: @Composable () -> Unit,
  onPoloViewClick: () -> Unit,
  onMessageReplyClick: (MessageXid) -> Unit,
) {
  // Read here because the LazyColumn builder lambda is not composable and cannot read LocalContext
  // itself.
  val context = LocalContext.current
  Scaffold(
    modifier = Modifier.fillMaxSize(),
    topBar = topBar,
    bottomBar = { BottomBar(onPoloViewClick = onPoloViewClick) },
    containerColor = DarkTheme.backgroundDark,
  ) { paddingValues: PaddingValues ->
    LazyColumn(
      modifier = Modifier.fillMaxSize().padding(paddingValues),
    ) {
      sections.forEach { section ->
        val sectionTitle = section.title?.getString(context = context).orEmpty()
        // A title row is added only when the title resolves to non-empty text, so a null or blank
        // title adds no list item at all.
        if (sectionTitle.isNotEmpty()) {
          // Every key must be unique across the whole list; this one is built from the title
          // object's string form, not from the resolved text.
          item(key = "section_${section.title}") { SectionTitle(section = section) }
        }

        // All sections share one LazyColumn, so mxid keys must be unique across every section.
        // Stable keys let item state follow a message when the list changes.
        items(
          count = section.messages.size,
          key = { index -> section.messages[index].mxid },
        ) { index ->
          val message = section.messages[index]
          ConversationMessageItem(
            message = message,
            onReplyClick = { onMessageReplyClick(message.mxid) },
          )
        }
      }
    }
  }
}

@Composable
public fun SectionTitle(
  section: MessageSection,
  modifier: Modifier = Modifier,
) {
  val sectionTitleText = section.title?.getString().orEmpty()
  if (sectionTitleText.isEmpty()) {
    return
  }
  val dividerColor = section.color
  Box(
    modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
    contentAlignment = Alignment.Center,
  ) {
    // With divider lines, both dividers take weight 1f. They split the width left over after the
    // padded text equally, which keeps the title centred.
    if (section.showDividerLine) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        HorizontalDivider(
          modifier = Modifier.weight(1f),
          thickness = 1.dp,
          color = dividerColor.copy(alpha = 0.3f),
        )
        DesignKitText(
          text = sectionTitleText,
          modifier = Modifier.padding(horizontal = 16.dp),
          style = { subHeadline },
          color = { dividerColor },
        )
        HorizontalDivider(
          modifier = Modifier.weight(1f),
          thickness = 1.dp,
          color = dividerColor.copy(alpha = 0.3f),
        )
      }
    } else {
      // With no divider lines, the text is centred by the Box's contentAlignment.
      DesignKitText(
        text = sectionTitleText,
        style = { subHeadline },
        color = { dividerColor },
      )
    }
  }
}

@Composable
private fun BottomBar(onPoloViewClick: () -> Unit) {
  BottomAppBar(containerColor = DarkTheme.backgroundDark) {
    Row(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The Row's centred arrangement places this single button in the middle of the bar.
      Button(
        onClick = onPoloViewClick,
        colors = DarkTheme.tertiaryButtonColors(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
      ) {
        DesignKitText(
          text = "View in multiscreen",
          style = { callout },
          color = { onPrimary },
        )
      }
    }
  }
}

@LightThemePreviews
@Composable
public fun ConversationVerticalMessagesScreenPreview() {
  DesignKitTheme {
    // With no sections the list is empty, so only the bars and background show; the top bar is an
    // 80 dp spacer.
    ConversationVerticalMessagesScreen(
      onMessageReplyClick = {},
      sections = emptyList(),
      topBar = { Spacer(modifier = Modifier.height(80.dp)) },
      onPoloViewClick = {},
    )
  }
}
