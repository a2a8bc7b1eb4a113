/*
 * Draws a horizontally scrolling row of pill-shaped tabs, one for each ActivityCenterPage entry,
 * in enum order. AiActivityTabSection turns the selected page into its entry index for the row and
 * builds a TabPill for each page, with its count taken from sectionCounts. TabPill picks its
 * colors from the selection state and the count. It shows the page title from getTabTitle, then a
 * second line whose text depends on the page. Taps call onTabSelected with that page, so the
 * caller owns the selection and must pass the new selectedTab back in.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.R
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.getBackgroundLegacy
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.getTertiaryButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.marcopolo.analytics.AnalyticSchema

@Composable
fun AiActivityTabSection(
  selectedTab: AnalyticSchema.Properties.ActivityCenterPage,
  onTabSelected: (AnalyticSchema.Properties.ActivityCenterPage) -> Unit,
  modifier: Modifier = Modifier,
  sectionCounts: Map<AnalyticSchema.Properties.ActivityCenterPage, Int> = emptyMap(),
) {
  // The index comes from entries.indexOf, so it matches the forEach order below. The indicator and
  // divider are empty lambdas, so selection shows only through the pill colors. Zero edgePadding
  // lines the first pill up with the start of the row.
  ScrollableTabRow(
    selectedTabIndex = AnalyticSchema.Properties.ActivityCenterPage.entries.indexOf(selectedTab),
    modifier =
      modifier
        .fillMaxWidth()
        .background(DesignKitTheme.colorScheme.getBackgroundLegacy()),
    containerColor = DesignKitTheme.colorScheme.getBackgroundLegacy(),
    contentColor = DesignKitTheme.colorScheme.getPrimaryText(),
    edgePadding = 0.dp,
    indicator = {},
    divider = {},
  ) {
    AnalyticSchema.Properties.ActivityCenterPage.entries.forEach { tab ->
      val isSelected = tab == selectedTab
      Tab(
        selected = isSelected,
        onClick = { onTabSelected(tab) },
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp),
      ) {
        // A page missing from sectionCounts gets a count of 0; in the preview below, CATCH_UP has
        // no entry, so it gets 0.
        TabPill(
          page = tab,
          count = sectionCounts.getOrDefault(tab, 0),
          isSelected = tab == selectedTab,
          onClick = { onTabSelected(tab) },
        )
      }
    }
  }
}

@Composable
private fun TabPill(
  page: AnalyticSchema.Properties.ActivityCenterPage,
  count: Int,
  isSelected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val containerColor =
    if (isSelected) {
      DesignKitTheme.colorScheme.getPrimaryText()
    } else {
      DesignKitTheme.colorScheme.getTertiaryButton()
    }

  // Selection outranks count: a selected pill with count 4 uses the background color to stand out
  // on its primary-text container. An unselected pill uses primary text when its count is above 0
  // and secondary text when its count is 0.
  val labelColor =
    when {
      isSelected -> DesignKitTheme.colorScheme.getBackgroundLegacy()
      count > 0 -> DesignKitTheme.colorScheme.getPrimaryText()
      else -> DesignKitTheme.colorScheme.getSecondaryText()
    }

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier =
      modifier
        .clip(Shape.large)
        .background(containerColor)
        .clickable(onClick = { onClick() })
        .padding(12.dp),
  ) {
    DesignKitText(
      text = page.getTabTitle(),
      style = { calloutBold.scaledForScreenSize() },
      color = { labelColor },
    )
    // This when lists all four pages with no else branch. A new enum entry therefore needs a
    // branch here and in getTabTitle.
    when (page) {
      AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP -> {
        // The catch-up pill never shows the number; the count only chooses between the new-recap
        // and last-recap strings.
        val fallbackLabel =
          if (count > 0) {
            stringResource(R.string.ai_activity_center_tab_count_new_recap)
          } else {
            stringResource(R.string.ai_activity_center_tab_count_last_recap)
          }
        DesignKitText(
          text = fallbackLabel,
          style = { footnote.scaledForScreenSize() },
          color = { labelColor },
        )
      }
      AnalyticSchema.Properties.ActivityCenterPage.ALL_POLOS,
      AnalyticSchema.Properties.ActivityCenterPage.ACTION_ITEMS,
      AnalyticSchema.Properties.ActivityCenterPage.MENTIONS,
      -> {
        // The count is a format argument, so a page with count 0 still shows its line with 0 in
        // it.
        DesignKitText(
          text = stringResource(R.string.ai_activity_center_tab_count_new, count),
          style = { footnote.scaledForScreenSize() },
          color = { labelColor },
        )
      }
    }
  }
}

/**
 * This is composable because stringResource reads the current composition's resources to get the
 * localized title.
 */
@Composable
private fun AnalyticSchema.Properties.ActivityCenterPage.getTabTitle(): String =
  when (this) {
    AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP -> stringResource(R.string.ai_activity_center_tab_catch_up)
    AnalyticSchema.Properties.ActivityCenterPage.ALL_POLOS -> stringResource(R.string.ai_activity_center_tab_all_polos)
    AnalyticSchema.Properties.ActivityCenterPage.ACTION_ITEMS -> stringResource(R.string.ai_activity_center_tab_action_items)
    AnalyticSchema.Properties.ActivityCenterPage.MENTIONS -> stringResource(R.string.ai_activity_center_tab_mentions)
  }

@DesignKitPreviews
@Composable
private fun Preview_AiActivityTabSection() {
  DesignKitTheme {
    // With CATCH_UP selected and given no count, its pill shows the last-recap label in selected
    // colors. The other three pills show 11, 4 and 2 in primary text.
    AiActivityTabSection(
      selectedTab = AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP,
      onTabSelected = {},
      sectionCounts =
        mapOf(
          AnalyticSchema.Properties.ActivityCenterPage.ALL_POLOS to 11,
          AnalyticSchema.Properties.ActivityCenterPage.ACTION_ITEMS to 4,
          AnalyticSchema.Properties.ActivityCenterPage.MENTIONS to 2,
        ),
    )
  }
}
