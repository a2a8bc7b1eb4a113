/*
 * Renders a horizontally scrolling strip of share options, each an icon above a label that reports
 * taps. ShareOptionsRow hands each entry's resources to the resource-based ShareOptionCell, which
 * wraps the drawable in a 48 dp Image and delegates to the slot-based overload that builds the
 * clickable column.
 */
package co.prisator.marcopolo.ui.screens.contacts.shareOptions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle

/**
 * The row passes back the exact ShareOptionData item that was tapped, not its index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShareOptionsRow(
    modifier: Modifier = Modifier,
    shareOptions: List<ShareOptionData>,
    onOptionClicked: (ShareOptionData) -> Unit,
) {
    // Given as contentPadding rather than a modifier, so the first and last cells are inset by 16
    // dp while items still scroll across the full width.
    val contentPadding = 16.dp
    // Providing null turns off the overscroll effect inside, so the row shows no stretch or glow
    // at its ends.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyRow(
            modifier,
            contentPadding = PaddingValues(horizontal = contentPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Keys come from option.id, so ids must be unique within the list; a repeated key
            // makes the lazy layout throw.
            items(items = shareOptions, key = { option -> option.id }) { item ->
                ShareOptionCell(
                    imageRes = item.imageRes,
                    onClick = { onOptionClicked(item) },
                    titleRes = item.titleRes,
                )
            }
        }
    }
}

@Composable
fun ShareOptionCell(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    onClick: () -> Unit = {},
) {
    // The image has no content description because the title text beneath it names the option.
    ShareOptionCell(
        modifier,
        image = {
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
            )
        },
        titleRes = titleRes,
        onClick = onClick,
    )
}

@Composable
fun ShareOptionCell(
    modifier: Modifier = Modifier,
    image: @Composable ColumnScope.() -> Unit,
    @StringRes titleRes: Int,
    onClick: () -> Unit = {},
) {
    // Clickable wraps the whole column, so a tap on the icon, spacer or label fires onClick.
    Column(
        modifier = modifier.clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        image()
        Spacer(Modifier.size(15.dp))
        Text(
            text = stringResource(titleRes),
            style = MPTextStyle.medium11.copy(color = MPColor.slate, lineHeight = 12.sp),
        )
    }
}

// Preview
val shareOptionTestData: List<ShareOptionData> =
    ShareOptionData.Type.entries.map { ShareOptionData(it) }

/**
 * Shows one cell per ShareOptionData.Type entry, with a no-op click callback.
 */
@Preview
@Composable
private fun Preview_ShareOptionsRow() {
    Surface(modifier = Modifier.width(300.dp)) {
        Column {
            ShareOptionsRow(
                shareOptions = shareOptionTestData,
                onOptionClicked = {},
            )
        }
    }
}
