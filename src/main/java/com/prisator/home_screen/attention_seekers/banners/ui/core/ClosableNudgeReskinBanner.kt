/*
 * Renders a dismissible nudge banner as a rounded, elevated card driven by a NudgeBannerViewModel.
 * The view model's title and description flows are collected as state, so the card recomposes
 * whenever either emits. A tap on the card goes to onTapEvent, while the close icon in the title
 * row calls closedButtonPressed through its own click handler. All colours come from a
 * BannerColor, which defaults to BannerDefaults.defaultColors.
 */
package com.prisator.home_screen.attention_seekers.banners.ui.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.datalayer.mocks.MockSharedPreferences
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.modifiers.noAnimationClickable

import com.prisator.home_screen.R

@Composable
fun ClosableNudgeReskinBanner(
    viewModel: NudgeBannerViewModel,
    color: BannerColor = BannerDefaults.defaultColors
) {
    // Lifecycle-aware collection pauses while the owner is below the started state, so an
    // off-screen banner stops reading the flows.
    val title by viewModel.title.collectAsStateWithLifecycle()
    val description by viewModel.description.collectAsStateWithLifecycle()
    // The container colour is transparent, so the visible fill comes from the column's background,
    // shaped by the card's 16dp rounded corners and lifted by 6dp of elevation.
    Card(
        modifier = Modifier
            .padding(16.dp)
            .noAnimationClickable { viewModel.onTapEvent() },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
        elevation =
        CardDefaults.cardElevation(
            defaultElevation = 6.dp
        ),
    ) {
        Column(
            modifier = Modifier
                .background(color.backgroundColor)
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title and description values are turned into text with the current context
                // at each recomposition.
                Text(
                    text = title.getString(LocalContext.current),
                    color = color.titleColor,
                    style = DesignKitTheme.typography.calloutBold

                )
                // The weighted spacer takes the width left over by the title, which pushes the
                // close icon to the trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                // With contentDescription set to null, accessibility services don't announce this
                // icon or the chevron below.
                Icon(
                    painter = painterResource(R.drawable.ic_close_mini_16),
                    contentDescription = null,
                    modifier = Modifier.noAnimationClickable {
                        viewModel.closedButtonPressed()
                    },
                    tint = color.titleColor
                )
            }
            // This row has no spacer, so the chevron sits 8dp after the description text instead
            // of at the trailing edge.
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = description.getString(LocalContext.current),
                    color = color.descriptionColor,
                    style = DesignKitTheme.typography.calloutBold
                )
                Icon(
                    painter = painterResource(R.drawable.chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(width = 6.6.dp, height = 10.dp),
                    tint = color.descriptionColor
                )
            }
        }
    }
}

@Composable
@DesignKitPreviews
private fun Preview_ClosableNudgeReeskinBanner() {
    // The preview's tracker is built on MockSharedPreferences and scoped to the FAMILY_PLAN_NUDGE
    // key, and the title and description come from preview string resources.
    val viewModel =
        NudgeBannerViewModel(
            scopedTracker = BannerDidAppearTracker(MockSharedPreferences(LocalContext.current))
                .scoped(BannerTrackerKey.FAMILY_PLAN_NUDGE),
            title = StringResObject(R.string.preview_nudge_banner_title),
            description = StringResObject(R.string.preview_nudge_banner_description)
        )
    // The banner reads DesignKitTheme.typography, so the preview renders it inside DesignKitTheme.
    DesignKitTheme {
        ClosableNudgeReskinBanner(
            viewModel = viewModel
        )
    }
}
