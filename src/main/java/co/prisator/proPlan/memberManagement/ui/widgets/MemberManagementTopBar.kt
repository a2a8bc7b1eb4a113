/*
 * Renders the header of a member-management screen as a stateless composable: a top bar with an
 * optional tappable title and a Done action, a subtitle pill showing the seat count, a trial-time
 * banner, and a search bar. All state is hoisted. The caller owns the search query, receives each
 * edit through onQueryChange and must pass the new value back as searchQuery for the field to
 * change. A preview shows both subtitle styles with one shared query.
 */
package co.prisator.proPlan.memberManagement.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.topbar.Topbar
import co.prisator.designsystem.widgets.SearchBar
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.R
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessSettingsTimeRemainingComposable

/**
 * A null selectAllText leaves the title slot empty. seatsUsed both picks the subtitle's plural
 * form and decides whether the search bar appears. maximumSeatCountExceeded only switches the
 * subtitle styling.
 */
@Composable
internal fun MemberManagementTopBar(
    selectAllText: String?,
    seatsUsed: Int,
    maximumSeatCountExceeded: Boolean,
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    onDoneClicked: () -> Unit,
    onSelectAllClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Topbar(
            leadingAction = {},
            title = {
                if (selectAllText != null) {
                    // The title is tappable only when text is supplied, so a null selectAllText
                    // also removes the onSelectAllClicked entry point.
                    Text(selectAllText, Modifier.clickable(onClick = { onSelectAllClicked() }))
                }
            },
            trailingAction = {
                Text(
                    text = stringResource(R.string.done),
                    modifier = Modifier.clickable(onClick = { onDoneClicked() }),
                )
            },
            subtitle = {
                if (maximumSeatCountExceeded) {
                    // Over the seat limit, the subtitle becomes a solid red circle-shaped pill
                    // with a white-tinted caution icon beside white text, spaced 4dp apart.
                    Row(
                        modifier = Modifier
                            .background(color = DesignKitColor.red, shape = Shape.circleShape)
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painterResource(R.drawable.ic_caution), "",
                            modifier = Modifier.size(18.dp),
                            colorFilter = ColorFilter.tint(DesignKitColor.white)
                        )
                        // count selects the plural variant and the trailing seatsUsed fills the
                        // format placeholder. For example, 23 picks the "other" form in English
                        // and inserts 23 into it.
                        DesignKitText(
                            pluralStringResource(R.plurals.pro_plan_member_management_top_bar_subtitle, count = seatsUsed, seatsUsed),
                            style = { footnote },
                            color = { DesignKitColor.white }
                        )
                    }
                } else {
                    // Modifier order matters here. The first padding sits outside the border,
                    // leaving a 6dp gap above the outline. The second padding sits inside it,
                    // insetting the text 14dp from the left and right edges of the outline.
                    DesignKitText(
                        pluralStringResource(R.plurals.pro_plan_member_management_top_bar_subtitle, count = seatsUsed, seatsUsed),
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .border(1.dp, DesignKitTheme.colorScheme.secondaryText, Shape.circleShape)
                            .padding(horizontal = 14.dp),
                        style = { footnote },
                        color = { secondaryText }
                    )
                }
            }
        )
        // The first argument is a lambda that turns the learn-more URL it receives into a
        // ProPlanManage.FreeTrialBannerTap event. The referrer value tags this banner placement as
        // the pro manager screen.
        ProEarlyAccessSettingsTimeRemainingComposable(
            { learnMoreUrl -> AnalyticSchema.ProPlanManage.FreeTrialBannerTap(learnMoreUrl) },
            offerReferrer = AnalyticSchema.Properties.SubProOfferReferrer.PRO_TRIAL_BANNER_PRO_MANAGER,
            modifier = Modifier.padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
        )

        // With zero or fewer seats used there is nothing to filter, so the search bar is omitted.
        // Any query the caller holds stays in its state but is not shown.
        if (seatsUsed > 0) {
            SearchBar(
                query = searchQuery,
                onQueryChange = onQueryChange,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
            )
        }
    }
}

@DesignKitPreviews
@Composable
private fun Preview_MemberManagementTopbar() {
    // The query state is created once outside both bars, so typing into either preview updates the
    // field in both.
    var searchQuery by remember { mutableStateOf("") }
    DesignKitTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The within-limit variant, which shows the outlined grey pill for 23 seats.
            MemberManagementTopBar(
                selectAllText = "Select all",
                seatsUsed = 23,
                maximumSeatCountExceeded = false,
                searchQuery = searchQuery,
                onQueryChange = { searchQuery = it },
                onDoneClicked = {},
                onSelectAllClicked = { },
                modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundDark)
            )
            Spacer(Modifier.height(16.dp))
            // The over-limit variant with the same inputs, so only the red caution pill differs
            // from the first preview.
            MemberManagementTopBar(
                selectAllText = "Select all",
                seatsUsed = 23,
                maximumSeatCountExceeded = true,
                searchQuery = searchQuery,
                onQueryChange = { searchQuery = it },
                onDoneClicked = {},
                onSelectAllClicked = {},
                modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundDark)
            )
        }
    }
}
