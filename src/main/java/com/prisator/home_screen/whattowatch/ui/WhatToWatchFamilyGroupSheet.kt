/*
 * Shows a modal bottom sheet for a family group: a header with a title, a mute toggle and two
 * action buttons, above a centred description. All behaviour goes out through the caller's
 * callbacks, and the caller owns the SheetState, so opening, hiding and the mute flag are driven
 * from outside. A preview builds an already expanded sheet with no-op callbacks.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle

import com.prisator.home_screen.R

/**
 * The function holds no state; isMuted is only forwarded to the header title layout, and every
 * click is reported through one of the four lambdas.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhatToWatchFamilyGroupSheet(
    isMuted: Boolean,
    bottomSheetState: SheetState,
    dismiss: () -> Unit,
    onToggleMuteClicked: () -> Unit,
    onCreateFamilyClick: () -> Unit,
    onDeleteClicked: () -> Unit,
) {
    // A dismiss request from the sheet, such as a tap outside it or a swipe down, calls dismiss;
    // the sheet keeps only the status bar insets for its content.
    ModalBottomSheet(
        sheetState = bottomSheetState,
        containerColor = MPColor.walter,
        onDismissRequest = { dismiss() },
        contentWindowInsets = { WindowInsets.statusBars },
    ) {
        // The column takes 40% of the height available to the sheet content, so the description
        // below gets whatever the header leaves of that share.
        Column(Modifier.fillMaxHeight(.4f), Arrangement.Top, Alignment.Start) {
            WhatToWatchHeaderLayout(
                titleArea = {
                    WhatToWatchHeaderTitleLayout(isMuted, dismiss, onToggleMuteClicked) {
                        Text(
                            text = stringResource(R.string.what_to_watch_family_group_title),
                            style = MPTextStyle.w70_S16_H19,
                        )
                    }
                },
                buttonsArea = {
                    WhatToWatchHeaderButton(
                        buttonContent = { Image(painterResource(R.drawable.people), null) },
                        text = stringResource(R.string.what_to_watch_create_family_group),
                        onClick = onCreateFamilyClick,
                        modifier = Modifier.weight(1f)
                    )
                    WhatToWatchHeaderButton(
                        buttonContent = { Image(painterResource(R.drawable.delete), null) },
                        text = stringResource(R.string.delete),
                        onClick = onDeleteClicked,
                        modifier = Modifier.weight(1f)
                    )
                }
            )
            // fillMaxSize here fills only the column space left under the header, which centres
            // the description in that gap.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.what_to_watch_family_group_description),
                    color = MPColor.gull,
                    textAlign = TextAlign.Center,
                    style = MPTextStyle.w350_S11_H16,
                )
            }
        }
    }
}

@Preview
@ExperimentalMaterial3Api
@Composable
fun WhatToWatchFamilyGroupSheet_Preview() {
    val density = LocalDensity.current
    // The state is built directly with Expanded as its initial value and with the partially
    // expanded state skipped, so the preview draws the sheet fully open.
    val state =
        SheetState(skipPartiallyExpanded = true, density, initialValue = SheetValue.Expanded)
    WhatToWatchFamilyGroupSheet(
        isMuted = true,
        state,
        {},
        {},
        {},
        {}
    )
}
