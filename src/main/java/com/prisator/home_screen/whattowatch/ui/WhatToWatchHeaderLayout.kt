/*
 * Builds the header of a what-to-watch screen in Jetpack Compose from slot lambdas.
 * WhatToWatchHeaderLayout stacks a caller-supplied title slot above a padded row of
 * caller-supplied buttons and ends with a divider. WhatToWatchHeaderTitleLayout lays out a title
 * row with a close button, a centre slot and a mute toggle. WhatToWatchLearnMoreTitle can fill
 * that centre slot with a one-line title above a tappable learn-more line. Mute state comes in as
 * a flag, and every click goes back to the caller through a callback.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape

import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.titleTextStyle
import com.prisator.home_screen.whattowatch.transparentButtonColors

@Composable
fun WhatToWatchHeaderLayout(
    modifier: Modifier = Modifier,
    titleArea: @Composable (modifier: Modifier) -> Unit,
    buttonsArea: @Composable RowScope.(modifier: Modifier) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // The slot gets a bare Modifier, so the outer modifier only shapes the enclosing Column
        // and any sizing of the title must happen inside the slot.
        titleArea(Modifier)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            // The 16dp padding is horizontal only and applies just to the button row. spacedBy
            // puts 8dp between each pair of buttons, so three buttons get two gaps, 16dp in all.
            Row(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Passing this as the receiver gives the slot its RowScope, so its buttons can use
                // weight or align.
                buttonsArea.invoke(this, Modifier)
            }
            // The gap is 16dp above the buttons and 7dp below them. With the 1dp divider, that
            // makes 8dp from the buttons to the bottom edge.
            Spacer(modifier = Modifier.size(7.dp))
            // The divider sits outside the padded Row, so it runs the full width of the Column.
            Divider(
                modifier = Modifier,
                thickness = 1.dp,
                color = MPColor.puff,
            )
        }
    }
}


@Composable
fun WhatToWatchHeaderTitleLayout(
    isMuted: Boolean,
    onCloseClicked: () -> Unit,
    onToggleMuteClicked: () -> Unit,
    titleArea: @Composable RowScope.() -> Unit,
) {
    // SpaceBetween pins the close button to the start and the mute button to the end. Any leftover
    // width is split evenly on both sides of the title slot.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            shape = Shape.circleShape,
            colors = transparentButtonColors(),
            onClick = onCloseClicked,
        ) {
            Image(
                painter = painterResource(id = co.prisator.designsystem.R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.content_description_close_button),
                colorFilter = ColorFilter.tint(MPColor.slate)
            )
        }
        // The slot is called with the RowScope receiver, so a title can take weight to fill the
        // middle.
        titleArea.invoke(this)
        Button(
            shape = Shape.circleShape,
            colors = transparentButtonColors(),
            onClick = onToggleMuteClicked,
        ) {
            // Both the icon and its description flip on isMuted. When muted, it shows the
            // volume-off icon and describes the unmute action that a tap would request.
            Image(
                painter = painterResource(
                    id = if (isMuted) {
                        R.drawable.ic_volume_off
                    } else {
                        R.drawable.ic_volume_on
                    }
                ),
                contentDescription = stringResource(
                    id = if (isMuted) {
                        R.string.content_description_unmute_conversation
                    } else {
                        R.string.content_description_mute_conversation
                    }
                ),
                colorFilter = ColorFilter.tint(MPColor.slate)
            )
        }
    }
}

@Composable
fun WhatToWatchLearnMoreTitle(
    title: String,
    onLearnMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One line with an ellipsis truncates a long title rather than wrapping it and making the
        // header taller.
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleTextStyle
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The style and colour are provided once for all three texts on this line, not set on
            // each Text.
            CompositionLocalProvider(
                LocalTextStyle provides MPTextStyle.medium11,
                LocalContentColor provides MPColor.gull
            ) {
                Text(
                    text = stringResource(id = R.string.what_to_watch_ai_powered),
                )
                Text(
                    text = "・",
                    modifier = Modifier.padding(
                        horizontal = 2.dp,
                        vertical = 0.dp
                    )
                )
                // Only this text is clickable; the AI label and the separator do not respond to
                // taps.
                Text(
                    text = stringResource(
                        id = R.string.what_to_watch_learn_more,
                    ),
                    modifier = Modifier.clickable {
                        onLearnMoreClicked.invoke()
                    }
                )
            }
        }
    }
}
