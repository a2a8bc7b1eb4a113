/*
 * Draws a centred two-line upgrade prompt as a lazy list item and sends taps on it to the upsell
 * callback given at construction. The item keeps no state of its own, so each invocation rebuilds
 * the same column of texts and spacers from fixed strings and design-system colours and styles.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle

internal class UpgradeToPlusItem(
    private val onUpsellEvent: (WhatToWatchSummaryScreen.ClickEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only this headline is clickable; a tap reports BottomUpgradeToPlus through
            // onUpsellEvent, while the subtitle below ignores taps.
            Text(
                text = "Upgrade to Plus Family",
                modifier = Modifier.clickable { onUpsellEvent(WhatToWatchSummaryScreen.ClickEvent.BottomUpgradeToPlus) },
                color = MPColor.pumpkinPlus,
                style = MPTextStyle.w350_S11_H16
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "for unlimited summaries and transcripts",
                color = MPColor.gull,
                style = MPTextStyle.w350_S11_H16
            )
            // The trailing 16 dp spacer leaves a gap below the prompt before the next list item.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
