/*
 * Renders a playback scrubber row with an elapsed-time label, a slider with an empty thumb slot
 * and a total-time label. The caller owns both durations: a drag only reports a new Duration
 * through onPositionChange, and the track moves only once the caller passes that value back as
 * position, since no state is kept here.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.common.utils.formatToTime
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import java.time.Duration

/**
 * Positions go through Float milliseconds and back through toLong, so a drag landing on 1234.7f
 * reports 1234 ms.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Scrubber(
    position: Duration,
    duration: Duration,
    modifier: Modifier = Modifier,
    onPositionChange: (Duration) -> Unit = {},
) {
    // Both labels have a fixed 64 dp width, so the slider does not shift as the time text changes
    // length.
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = position.formatToTime(),
            modifier = Modifier.width(64.dp),
            color = MPColor.walter,
            textAlign = TextAlign.Center,
            style = MPTextStyle.w350_S13_H16,

            )
        // Slider works in milliseconds between zero and the full duration
        Slider(
            modifier = Modifier.fillMaxWidth(fraction = .8f),
            value = position.toMillis().toFloat(),
            onValueChange = { onPositionChange(Duration.ofMillis(it.toLong())) },
            valueRange = 0f..duration.toMillis().toFloat(),
            colors = SliderDefaults.colors(
                activeTrackColor = MPColor.walter,
                inactiveTrackColor = MPColor.walter.copy(alpha = .25f),
            ),
            thumb = {},
        )
        // Uses the same style and color as the position label so the two ends match.
        Text(
            text = duration.formatToTime(),
            modifier = Modifier.width(64.dp),
            color = MPColor.walter,
            textAlign = TextAlign.Center,
            style = MPTextStyle.w350_S13_H16,
        )
    }
}

/**
 * A 10 s position in a 30 s duration draws the track one third filled, on black behind the
 * walter-colored text.
 */
@Preview
@Composable
fun Preview_Scrubber() {
    Scrubber(
        position = Duration.ofSeconds(10),
        duration = Duration.ofSeconds(30),
        Modifier.background(MPColor.black).fillMaxWidth()
    )
}
