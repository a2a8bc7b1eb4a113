/*
 * Draws a tappable nudge card whose title, description and their text styles come from a
 * NudgeBannerViewModel, and hands every tap back to that view model. The composable reads four
 * observable values from the view model and recomposes when any of them changes. Text is stored as
 * string-resource objects and is resolved against the current Android context only at draw time. A
 * preview builds a view model with a mock-backed appearance tracker so the layout can be rendered
 * without real preferences.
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

/**
 * Holds no state of its own, so all text, styling and tap behaviour are controlled through the
 * passed view model.
 */
@Composable
fun BasicNudgeBanner(viewModel: NudgeBannerViewModel) {
    // Each value is collected only while the lifecycle is at least started, and reading value here
    // makes a new emission trigger recomposition.
    val title = viewModel.title.collectAsStateWithLifecycle().value
    val description = viewModel.description.collectAsStateWithLifecycle().value

    val titleTextStyle = viewModel.titleTextStyle.collectAsStateWithLifecycle().value
    val descriptionTextStyle = viewModel.descriptionTextStyle.collectAsStateWithLifecycle().value

    // Order matters: the background fills the whole box, while clickable comes after the padding,
    // so only the inner area inside the 16/6/16/8 dp inset reacts to taps.
    val modifier = Modifier
        .background(MPColor.walter)
        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 8.dp)
        .noAnimationClickable { viewModel.onTapEvent() }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Background and border share the same 10 dp shape so the outline follows the rounded
        // corners, and the trailing 16 dp padding keeps content inside the border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MPColor.silentBlue, RoundedCornerShape(10.dp))
                .border(1.25.dp, MPColor.puff, RoundedCornerShape(10.dp))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Resolved from the composition's context, so the text follows the current locale
                // and configuration.
                Text(
                    text = title.getString(LocalContext.current),
                    color = MPColor.gull,
                    style = titleTextStyle
                )
                Text(
                    text = description.getString(LocalContext.current),
                    modifier = Modifier.padding(top = 8.dp),
                    color = MPColor.slate,
                    style = descriptionTextStyle
                )
            }
            // Takes up all leftover width in the full-width row, pushing the chevron to the far
            // end however short the text is.
            Spacer(modifier = Modifier.weight(1f))
            // Has a null content description, so accessibility services skip this purely
            // decorative arrow.
            Image(
                painter = painterResource(R.drawable.chevron_right),
                contentDescription = null,
                modifier = Modifier.size(8.dp, 12.dp),
                colorFilter = ColorFilter.tint(MPColor.gull)
            )
        }
    }
}

@Preview
@Composable
private fun BasicNudgeBannerPreview() {
    // Uses shouldDismissOnTap = false, so tapping the preview leaves the banner in place.
    BasicNudgeBanner(
        viewModel = NudgeBannerViewModel(
            scopedTracker = BannerDidAppearTracker(
                preferences = MockSharedPreferences(LocalContext.current)
            ).scoped(BannerTrackerKey.FAMILY_PLAN_NUDGE),
            title = StringResObject(R.string.preview_nudge_banner_title),
            description = StringResObject(R.string.preview_nudge_banner_description),
            shouldDismissOnTap = false
        )
    )
}
