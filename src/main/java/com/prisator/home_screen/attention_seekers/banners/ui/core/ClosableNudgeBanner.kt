/*
 * Draws a dismissable nudge card in Compose from a NudgeBannerViewModel, reading its title,
 * description and their text styles as lifecycle-aware state, so collection pauses while the
 * lifecycle is below started. Taps on the card go to onTapEvent and taps on the close icon go to
 * closedButtonPressed. The composable keeps no state of its own and only forwards these events. A
 * preview builds a view model with sample strings.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.core

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.datalayer.mocks.MockSharedPreferences
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.modifiers.noAnimationClickable

import com.prisator.home_screen.R

@Composable
@Deprecated(
    message = "This version uses the old style. Use ClosableNudgeReskinBanner instead",
    replaceWith = ReplaceWith("ClosableNudgeReskinBanner")
)
/**
 * Any change to one of the four flows below recomposes the banner; the title and description are
 * resolved to text with the current context during composition.
 */
fun ClosableNudgeBanner(viewModel: NudgeBannerViewModel) {
    val title by viewModel.title.collectAsStateWithLifecycle()
    val description by viewModel.description.collectAsStateWithLifecycle()
    val titleTextStyle by viewModel.titleTextStyle.collectAsStateWithLifecycle()
    val descriptionTextStyle by viewModel.descriptionTextStyle.collectAsStateWithLifecycle()

    // Background comes before padding, so the walter colour also fills the outer margin. Clickable
    // comes after padding, so the tap area is only the inset region, and a touch in the 16, 6, 16
    // and 8 dp margin does not reach onTapEvent.
    Box(
        modifier = Modifier
            .background(MPColor.walter)
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 8.dp)
            .noAnimationClickable { viewModel.onTapEvent() },
        contentAlignment = Alignment.TopStart
    ) {
        // Background and border use the same 10 dp rounded shape so the fill and outline match.
        // Padding comes last, which insets the text 16 dp inside the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MPColor.silentBlue,
                    shape = RoundedCornerShape(10.dp)
                )
                .border(
                    width = 1.25.dp,
                    color = MPColor.puff,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title.getString(LocalContext.current),
                    color = MPColor.gull,
                    style = titleTextStyle
                )
                // The weighted spacer takes the width left after the title and icon, which pushes
                // the close icon to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The icon has its own clickable, nested inside the banner's, so a tap on it is
                // handled by closedButtonPressed rather than the banner-wide tap handler. It has
                // no content description.
                Image(
                    painter = painterResource(id = R.drawable.close_nudge_banner),
                    contentDescription = null,
                    modifier = Modifier
                        .size(22.dp)
                        .noAnimationClickable { viewModel.closedButtonPressed() },
                    colorFilter = ColorFilter.tint(MPColor.gull)
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = description.getString(LocalContext.current),
                    color = MPColor.slate,
                    style = descriptionTextStyle
                )
                // The chevron is tinted slate to match the description and sits 8 dp after it. It
                // has no click handler, so taps on it fall through to the banner's handler.
                Image(
                    painter = painterResource(id = R.drawable.chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(width = 6.6.dp, height = 10.dp),
                    colorFilter = ColorFilter.tint(MPColor.slate)
                )
            }
        }
    }
}

/**
 * The tracker is scoped to the FAMILY_PLAN_NUDGE key and the strings come from preview-only
 * resources.
 */
@Composable
@Preview
fun ClosableNudgeBannerPreview() {
    // Preview backs the tracker with MockSharedPreferences.
    ClosableNudgeBanner(
        viewModel = NudgeBannerViewModel(
            scopedTracker = BannerDidAppearTracker(MockSharedPreferences(LocalContext.current))
                .scoped(BannerTrackerKey.FAMILY_PLAN_NUDGE),
            title = StringResObject(R.string.preview_nudge_banner_title),
            description = StringResObject(R.string.preview_nudge_banner_description),
            shouldDismissOnTap = false,
        )
    )
}
