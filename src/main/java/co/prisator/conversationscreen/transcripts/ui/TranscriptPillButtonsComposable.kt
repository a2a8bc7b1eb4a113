/*
 * Draws a centered row of pill buttons for a transcript panel: an optional CC toggle, a transcript
 * toggle and a mute toggle. The public composable holds no state. It passes the current mode and
 * mute state down to private buttons and sends their clicks back through the caller's callbacks.
 * Each button picks its icon and content description from the values it is given, so the row
 * changes only when the caller recomposes it with new ones. A preview draws one row per mode, with
 * the muted flag alternating between rows.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.conversationscreen.R
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle

@Composable
public fun TranscriptPillButtonsComposable(
    mode: TranscriptPanelSelectedMode,
    muteState: PlaybackMuteState,
    onModeClicked: (TranscriptPanelSelectedMode) -> Unit,
    onMuteClicked: () -> Unit,
    modifier: Modifier = Modifier,
    hideCc: Boolean = false,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // When hideCc is true, both the CC button and its trailing spacer are skipped, so the
        // transcript button starts the row with no leading gap.
        if (!hideCc) {
            CCButton(mode = mode, onModeClicked = onModeClicked)
            Spacer(modifier = Modifier.width(34.dp))
        }

        TranscriptButton(mode = mode, onModeClicked = onModeClicked)

        // This spacer is always added, even when VolumeButton draws nothing, in which case the row
        // ends with a 34 dp gap.
        Spacer(modifier = Modifier.width(34.dp))

        VolumeButton(muteState, onMuteClicked)
    }
}


@Composable
private fun CCButton(mode: TranscriptPanelSelectedMode, onModeClicked: (TranscriptPanelSelectedMode) -> Unit) {
    // Only the content color is overridden, and the rest comes from the outlinedButtonColors
    // defaults.
    val colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = MPColor.walter
    )

    Button(
        onClick = { onModeClicked(TranscriptPanelSelectedMode.CC) },
        modifier = Modifier
            .size(24.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp)
    ) {
        // When mode.isCC() is true the CC-on icon is paired with the show-CC description;
        // otherwise the CC-off icon is paired with the hide-CC description.
        if (mode.isCC()) {
            Icon(
                painter = painterResource(id = R.drawable.ic_cc_on),
                contentDescription = stringResource(id = R.string.content_description_show_cc),
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.ic_cc_off),
                contentDescription = stringResource(id = R.string.content_description_hide_cc),
            )
        }
    }
}

@Composable
private fun TranscriptButton(
    mode: TranscriptPanelSelectedMode,
    onModeClicked: (TranscriptPanelSelectedMode) -> Unit,
) {
    // One Triple is destructured so that colors, icon and description always switch together. In
    // full mode the button is filled with walter behind slate content and shows the close icon.
    // Otherwise it keeps the default container with walter content and shows the fill icon.
    val (colors, iconId, contentDescriptionId) = if (mode.isFull()) {
        Triple(
            ButtonDefaults.outlinedButtonColors(
                containerColor = MPColor.walter,
                contentColor = MPColor.slate,
            ),
            R.drawable.ic_close_small,
            R.string.content_description_hide_transcript,
        )
    } else {
        Triple(
            ButtonDefaults.outlinedButtonColors(
                contentColor = MPColor.walter,
            ),
            R.drawable.ic_fill,
            R.string.content_description_show_transcript,
        )
    }

    Button(
        onClick = { onModeClicked(TranscriptPanelSelectedMode.FULL) },
        modifier = Modifier
            .height(32.dp)
            .border(
                border = BorderStroke(
                    width = 2.dp,
                    color = MPColor.walter,
                ),
                shape = RoundedCornerShape(
                    size = 32.dp
                ),
            )
            .wrapContentSize(),
        colors = colors,
        contentPadding = PaddingValues(start = 10.dp, top = 9.dp, end = 8.dp, bottom = 7.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.transcript_panelV2_button),
                style = MPTextStyle.w350_S13_H16,
            )

            // The 4 dp gap keeps the label and the state icon apart inside the pill.
            Spacer(modifier = Modifier.width(4.dp))

            Icon(
                painter = painterResource(id = iconId),
                contentDescription = stringResource(id = contentDescriptionId),
            )
        }
    }
}

@Composable
private fun VolumeButton(muteState: PlaybackMuteState, onMuteClicked: () -> Unit) {
    // Any mute state other than Enabled emits nothing, so the control is removed from the row
    // rather than shown disabled.
    if (muteState is PlaybackMuteState.Enabled) {
        val colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
            contentColor = MPColor.walter
        )

        Button(
            onClick = onMuteClicked,
            modifier = Modifier
                .size(24.dp),
            colors = colors,
            contentPadding = PaddingValues(0.dp)
        ) {
            // While muted, the volume-off icon is paired with the unmute description; otherwise
            // the volume-on icon is paired with the mute description.
            if (muteState.isMuted) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_volume_off),
                    contentDescription = stringResource(id = R.string.content_description_unmute_conversation),
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_volume_on),
                    contentDescription = stringResource(id = R.string.content_description_mute_conversation),
                )
            }
        }
    }
}


@Preview
@Composable
public fun TranscriptPillButtonsComposableV2_Preview() {
    Column(
        modifier = Modifier.background(MPColor.black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // index % 2 == 0 marks even-indexed modes as muted, so the first, third and later
        // odd-numbered rows preview the volume-off icon and the others the volume-on icon.
        TranscriptPanelSelectedMode.entries.forEachIndexed { index, mode ->
            Text(text = mode.name, color = MPColor.walter)

            Spacer(modifier = Modifier.width(10.dp))

            TranscriptPillButtonsComposable(
                mode = mode,
                muteState = PlaybackMuteState.Enabled(isMuted = index % 2 == 0),
                onModeClicked = {},
                onMuteClicked = {},
            )

            // The 10 dp height spacer separates each previewed row from the next mode's label.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
