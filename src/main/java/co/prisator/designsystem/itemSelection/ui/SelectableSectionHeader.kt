package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.primaryText

object SelectableSectionHeader {

    /**
     * Sections may have different needs.
     */
    sealed interface Mode {

        /**
         * Shows just the section title, without any select-all control.
         */
        data object OnlyTitle : Mode

        /**
         * Lets the user select all items of the section at once.
         */
        data class CanSelectAll(
            val isAllSelected: Boolean,
            val onSelectAll: () -> Unit,
        ) : Mode
    }
}

/**
 * A section header that shows the title and, in [SelectableSectionHeader.Mode.CanSelectAll] mode, a
 * "Select All"/"Clear All" button.
 *
 * @param title This value will be displayed as the header's title
 * @param mode Defines whether the "Select All"/"Clear All" button is shown
 * @param modifier Modifier applied to the header row
 */
@Composable
fun SelectableSectionHeader(
  title: String,
  mode: SelectableSectionHeader.Mode,
  modifier: Modifier = Modifier,
) {
  // Top alignment keeps the button level with the title's first line when the title wraps.
  Row(
    modifier = modifier.padding(horizontal = 12.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Both the title and the button inherit the callout style from here.
    ProvideTextStyle(value = DesignKitTheme.typography.callout) {
      // Weight 1 gives the title whatever width the button leaves, so a long title wraps and the
      // button keeps its place at the end.
      Text(
        text = title,
        modifier = Modifier.weight(1f),
        color = DesignKitTheme.colorScheme.primaryText,
      )

      when (mode) {
        is SelectableSectionHeader.Mode.OnlyTitle -> {
          // Do nothing
        }
        is SelectableSectionHeader.Mode.CanSelectAll -> {
          val selectAllButtonLabel =
            if (mode.isAllSelected) {
              stringResource(id = R.string.clear_all)
            } else {
              stringResource(id = R.string.select_all)
            }

          // The click always calls onSelectAll, even when the label reads "Clear All", so the
          // caller must toggle based on isAllSelected.
          Text(
            text = selectAllButtonLabel,
            modifier = Modifier.clickable(onClick = { mode.onSelectAll() }),
            color = DesignKitColor.blue_0d7,
          )
        }
      }
    }
  }
}

@DesignKitPreviews
@Composable
fun SelectableSectionHeader_Preview() {
  DesignKitTheme {
    SelectableSectionHeader(
      title = "Section Title",
      mode =
        SelectableSectionHeader.Mode.CanSelectAll(
          isAllSelected = false,
          onSelectAll = {},
        ),
    )
  }
}
