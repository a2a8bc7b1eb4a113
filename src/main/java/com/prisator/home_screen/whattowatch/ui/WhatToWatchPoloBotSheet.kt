/*
 * Shows a modal bottom sheet with a header image, close and mute controls, two action buttons and
 * a centered description beneath them. The sheet holds no state of its own. The caller supplies
 * the muted flag and the sheet state, and every user action goes back out through a callback. The
 * header's close control and the sheet's own dismiss request both call the same dismiss callback.
 * A preview renders the sheet open and muted.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle

import com.prisator.home_screen.R

/**
 * Tapping mute only reports the click through onToggleMuteClicked, and the icon changes only when
 * the caller recomposes with a new isMuted value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhatToWatchPoloBotSheet(
    isMuted: Boolean,
    bottomSheetState: SheetState,
    dismiss: () -> Unit,
    onToggleMuteClicked: () -> Unit,
    onTryPoloBotClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
) {
    // Only status-bar insets are given to the content, so no padding is added here for other
    // system bars.
    ModalBottomSheet(
        onDismissRequest = { dismiss() },
        containerColor = MPColor.walter,
        sheetState = bottomSheetState,
        contentWindowInsets = { WindowInsets.statusBars },
    ) {
        // The column takes 40% of the height available to the sheet content. For example, with
        // 800dp available it is 320dp tall, and the header and description share that height.
        Column(
            modifier = Modifier.fillMaxHeight(0.4f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both buttons carry weight 1f, so they split the space of the buttons area equally
            // whatever their label lengths.
            WhatToWatchHeaderLayout(
                titleArea = {
                    WhatToWatchHeaderTitleLayout(
                        isMuted = isMuted,
                        onCloseClicked = dismiss,
                        onToggleMuteClicked = onToggleMuteClicked,
                        titleArea = {
                            Image(
                                painter = painterResource(R.drawable.ic_polo_bot),
                                contentDescription = null,
                                contentScale = ContentScale.FillWidth,
                            )
                        },
                    )
                },
                buttonsArea = {
                    WhatToWatchHeaderButton(
                        buttonContent = {
                            Icon(
                                painter = painterResource(R.drawable.try_spectrum),
                                contentDescription = null,
                                tint = MPColor.cosmicLatte,
                            )
                        },
                        text = stringResource(id = R.string.try_polo_bot),
                        onClick = onTryPoloBotClicked,
                        modifier = Modifier.weight(1f),
                    )

                    WhatToWatchHeaderButton(
                        buttonContent = {
                            Icon(
                                painter = painterResource(R.drawable.ic_trash_can),
                                contentDescription = null,
                                tint = MPColor.cosmicLatte,
                            )
                        },
                        text = stringResource(id = R.string.delete),
                        onClick = onDeleteClicked,
                        modifier = Modifier.weight(1f),
                    )
                },
            )

            // Placed after the header inside the column, this box fills only the height the header
            // leaves over, so the description is centered in that remaining space.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.what_to_watch_polo_bot_description),
                    color = MPColor.gull,
                    style = MPTextStyle.w350_S11_H16,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The preview builds a SheetState directly with partial expansion skipped and an expanded initial
 * value, so the sheet draws fully open. Its callbacks are no-ops, so taps in the preview do
 * nothing.
 */
@ExperimentalMaterial3Api
@Composable
@Preview
fun PoloBotSheet_Preview() {
    WhatToWatchPoloBotSheet(
        isMuted = true,
        bottomSheetState = SheetState(
            skipPartiallyExpanded = true,
            density = LocalDensity.current,
            initialValue = SheetValue.Expanded
        ),
        dismiss = { },
        onToggleMuteClicked = { },
        onTryPoloBotClicked = { },
        onDeleteClicked = { }
    )
}
