/*
 * Shows the transcript upsell box as a lazy list item, filling its button and price text from the
 * offer in an Upsell feature state. Clicks on the box are wrapped as UpsellBoxClick events and
 * passed to the callback.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.transcripts.UpsellBox
import com.prisator.home_screen.R

internal class UpsellItem(
    private val state: TranscriptAppFeatures.State,
    private val onUpsellEvent: (WhatToWatchSummaryScreen.ClickEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The cast throws for any other TranscriptAppFeatures.State, so this item may only be
        // shown while the state is Upsell.
        val upsell = state as TranscriptAppFeatures.State.Upsell
        Box(modifier = Modifier.padding(16.dp)) {
            UpsellBox(
                descriptionText = stringResource(R.string.upsell_box_transcript_description),
                buttonText = stringResource(upsell.offer.buttonTextRes),
                priceText = stringResource(upsell.offer.priceTextRes, upsell.price),
                onClick = {
                    onUpsellEvent(
                        WhatToWatchSummaryScreen.ClickEvent.UpsellBoxClick(it)
                    )
                },
            )
        }
    }
}
