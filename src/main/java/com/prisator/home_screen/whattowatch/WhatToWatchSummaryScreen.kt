/*
 * Declares the closed set of click events the summary screen can report.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.designsystem.transcripts.UpsellBox

object WhatToWatchSummaryScreen {
    sealed interface ClickEvent {
        @StabilityInferred(parameters = 0)
        data class UpsellBoxClick(val clickEvent: UpsellBox.ClickEvent) : ClickEvent
        data object BottomUpgradeToPlus : ClickEvent
    }
}
