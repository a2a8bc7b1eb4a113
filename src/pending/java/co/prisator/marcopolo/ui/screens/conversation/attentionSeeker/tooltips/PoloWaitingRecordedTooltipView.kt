package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

/**
 * The Column stacks title above subtext, so they don't sit side by side in the RowScope row.
 */
val poloWaitingRecordedTooltipContent: @Composable RowScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both texts set walter explicitly rather than inheriting the tooltip's content color.
        Text(
            text = stringResource(R.string.polo_waiting_recorded_tooltip_title),
            color = MPColor.walter,
            style = MPTextStyle.bold17,
        )
        Text(
            text = stringResource(R.string.polo_waiting_recorded_tooltip_subtext),
            color = MPColor.walter,
            style = MPTextStyle.medium15,
        )
    }
}
