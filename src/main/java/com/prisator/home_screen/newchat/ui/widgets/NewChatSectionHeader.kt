/*
 * Draws a full-width section header for the new-chat screen: a bold single-line title on the left
 * and, only when showViewAll is true, a blue tappable "view all" label on the right that reports
 * taps through onViewAllClick.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText

import com.prisator.home_screen.R

@Composable
fun NewChatSectionHeader(
  title: String,
  showViewAll: Boolean = false,
  onViewAllClick: (Boolean) -> Unit = {},
) {
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Weighted children are measured after unweighted ones, so the "view all" label gets its width
    // first and a long title is cut to one line instead of pushing the label out.
    DesignKitText(
      title,
      modifier = Modifier.weight(1f),
      style = { calloutBold },
      color = { primaryText },
      maxLines = 1,
    )
    if (showViewAll) {
      DesignKitText(
        stringResource(R.string.new_chat_view_all),
        modifier = Modifier.clickable { onViewAllClick(true) },
        style = { callout },
        color = { DesignKitColor.blue },
        maxLines = 1,
      )
    }
  }
}

@DesignKitPreviews
@Composable
fun NewChatSectionHeader_Preview() {
  DesignKitTheme {
  }
}
