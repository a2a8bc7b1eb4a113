/*
 * Lays out three SearchTopBar previews in a column on the theme's dark background, each bar with
 * its own background color and slot lambdas taken from ComposableSingletonsSearchTopBarKt. It
 * mirrors previewBarsWithSpacers, but the spacing comes from the column's arrangement and some
 * slots differ.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark

internal object SearchTopBarPreviewColumn {
  @Composable
  operator fun invoke() {
    // spacedBy(16.dp) puts 16dp between the bars, matching the Spacers in previewBarsWithSpacers, with
    // no gap before the first or after the last.
    Column(
      modifier = Modifier.background(color = DesignKitTheme.colorScheme.backgroundDark),
      horizontalAlignment = Alignment.Start,
      verticalArrangement = Arrangement.spacedBy(space = 16.dp),
    ) {
      // Here the last slot gets closeButton, where previewBarsWithSpacers passes oneMatchResults.
      SearchTopBar(
        "Title",
        "Subtitle",
        "",
        {},
        Modifier.background(DesignKitColor.darkModeBgMedium),
        ComposableSingletonsSearchTopBarKt.backButton,
        ComposableSingletonsSearchTopBarKt.closeButton,
      )
      SearchTopBar(
        "Title 2",
        "Subtitle 2",
        "Query",
        {},
        Modifier.background(DesignKitColor.green),
        ComposableSingletonsSearchTopBarKt.columnSecondBarBackButton,
        ComposableSingletonsSearchTopBarKt.columnSecondBarResults,
      )
      // In the third bar, columnThirdBarTitle puts a "No matches" text where the other preview has
      // a back button. progressSubtitle fills the slot that previewBarsWithSpacers leaves empty.
      SearchTopBar(
        "",
        {},
        ComposableSingletonsSearchTopBarKt.columnThirdBarTitle,
        Modifier.background(DesignKitColor.skinTone1),
        ComposableSingletonsSearchTopBarKt.progressSubtitle,
        ComposableSingletonsSearchTopBarKt.untaggedCloseButton,
        ComposableSingletonsSearchTopBarKt.columnThirdBarResults,
      )
    }
  }
}
