package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor

/**
 * Takes no RowScope receiver and paints its own blue background and vertical padding.
 */
val proConversationFeatureDiscoveryTooltipContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .background(color = DesignKitColor.blue)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // One row per ProTooltipFeature entry, in declaration order, so adding an entry adds a row
        // here.
        ProTooltipFeature.entries.forEach {
            ProConversationFeatureDiscoveryTooltipComposable(
                feature = it,
                iconSize = 30.dp,
                openUpgradeFragment = { }
            )
        }
    }
}
