/*
 * Holds one shared instance of each composable lambda that the SearchTopBar previews pass into
 * slots: back and close icon buttons, match-count texts, empty and progress subtitles, and the two
 * preview layouts. Each val is built once when the object initializes, so every use gets the same
 * lambda. Test tags let UI tests find the back button, the close button and the result text.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.R

// Shared composable lambda instances used by the search top bar and its preview.
internal object ComposableSingletonsSearchTopBarKt {
  /**
   * The searchTopBarQueryResults tag is also used by noMatchesResults and the column result
   * lambdas, so a tree with several bars has several nodes with this tag.
   */
  val oneMatchResults: @Composable () -> Unit = {
    Text(
      text = "1 match",
      modifier = Modifier.testTag(tag = "searchTopBarQueryResults"),
    )
  }

  val emptyContent: @Composable () -> Unit = {
    SearchTopBarEmptyContent()
  }

  /**
   * The lambda reads backButton and the other slots declared below only when it runs, which is
   * after the object is initialized, so their later declaration does not leave them null. The
   * third call uses another argument order: one string, a callback, then four slots around the
   * modifier.
   */
  val previewBarsWithSpacers: @Composable () -> Unit = {
    SearchTopBar(
      "Title",
      "Subtitle",
      "",
      {},
      Modifier.background(DesignKitColor.darkModeBgMedium),
      backButton,
      oneMatchResults,
    )
    Spacer(modifier = Modifier.height(16.dp))
    SearchTopBar(
      "Title 2",
      "Subtitle 2",
      "Query",
      {},
      Modifier.background(DesignKitColor.green),
      backButton,
      noMatchesResults,
    )
    Spacer(modifier = Modifier.height(16.dp))
    SearchTopBar(
      "",
      {},
      backButton,
      Modifier.background(DesignKitColor.skinTone1),
      emptySubtitle,
      closeButton,
      oneMatchResults,
    )
  }

  val noMatchesResults: @Composable () -> Unit = {
    Text(
      text = "No matches",
      modifier = Modifier.testTag(tag = "searchTopBarQueryResults"),
    )
  }

  val emptySubtitle: @Composable () -> Unit = {
    SearchTopBarPreviewEmptySubtitle()
  }

  val backButton: @Composable () -> Unit = {
    IconButton(
      onClick = {},
      modifier = Modifier.testTag(tag = "searchTopBarBack"),
    ) {
      // Color.Unspecified turns off tinting, so the drawable keeps its own colors.
      Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = "Back",
        tint = Color.Unspecified,
      )
    }
  }

  /**
   * Unlike backButton, this adds minimumInteractiveComponentSize to keep at least Material's
   * minimum touch target.
   */
  val closeButton: @Composable () -> Unit = {
    IconButton(
      onClick = {},
      modifier = Modifier.minimumInteractiveComponentSize()
        .testTag(tag = "searchTopBarClose"),
    ) {
      Icon(
        painter = painterResource(R.drawable.ic_close_thick),
        contentDescription = "Remove query",
        tint = Color.Unspecified,
      )
    }
  }

  /**
   * It has the same icon and tag as backButton, but is a separate instance used for the column's
   * second bar.
   */
  val columnSecondBarBackButton: @Composable () -> Unit = {
    IconButton(
      onClick = {},
      modifier = Modifier.testTag(tag = "searchTopBarBack"),
    ) {
      Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = "Back",
        tint = Color.Unspecified,
      )
    }
  }

  val columnSecondBarResults: @Composable () -> Unit = {
    Text(
      text = "1 match",
      modifier = Modifier.testTag(tag = "searchTopBarQueryResults"),
    )
  }

  /**
   * Shows "No matches" with the results tag; the column's third bar passes it where
   * previewBarsWithSpacers passes backButton.
   */
  val columnThirdBarTitle: @Composable () -> Unit = {
    Text(
      text = "No matches",
      modifier = Modifier.testTag(tag = "searchTopBarQueryResults"),
    )
  }

  val progressSubtitle: @Composable () -> Unit = {
    SearchTopBarPreviewProgressSubtitle()
  }

  /**
   * Unlike closeButton, this close button has no test tag and no minimum-size modifier.
   */
  val untaggedCloseButton: @Composable () -> Unit = {
    IconButton(onClick = {}) {
      Icon(
        painter = painterResource(R.drawable.ic_close_thick),
        contentDescription = "Remove query",
        tint = Color.Unspecified,
      )
    }
  }

  val columnThirdBarResults: @Composable () -> Unit = {
    Text(
      text = "1 match",
      modifier = Modifier.testTag(tag = "searchTopBarQueryResults"),
    )
  }

  val previewColumn: @Composable () -> Unit = {
    SearchTopBarPreviewColumn()
  }
}
