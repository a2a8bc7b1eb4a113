/*
 * Draws the transcription summarize banner: a centred headline, a one-line "Tap [icon] …"
 * instruction and an illustration, stacked inside NewColumn on a deep ocean background. Only the
 * trailing instruction text changes with the BannerUserType passed in. The close callback is
 * handed straight to NewColumn, and the composable keeps no state of its own. The preview draws
 * one banner for each enum entry, so each variant can be checked side by side.
 */
package co.prisator.marcopolo.ui.screens.home.banners.transcription

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.widgets.NewColumn
import co.prisator.marcopolo.R

@Composable
fun TranscriptionTrySummarizeComposable(
    userType: BannerUserType,
    onCloseTapped: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is chained after the caller's modifier, so any size or padding the caller
    // passes is applied before the fill.
    NewColumn(
        modifier = modifier.background(MPColor.deepOcean),
        onCloseTapped = onCloseTapped
    ) {
        Text(
            text = stringResource(R.string.transcript_banner_preview_new_polos),
            color = MPColor.walter,
            style = MPTextStyle.w400_S24_H28,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))

        // "Tap [icon] <tier-specific text>" on one line
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.transcript_banner_tap),
                color = MPColor.walter,
                style = MPTextStyle.w350_S15_H18
            )
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(R.drawable.ic_transcription_preview),
                contentDescription = "transcript icon"
            )
            Spacer(modifier = Modifier.width(8.dp))
            // This is the only tier-dependent part: for example, BASIC resolves
            // transcript_banner_try_it_basic and PLUS resolves transcript_banner_try_it_plus.
            Text(
                text = stringResource(userType.textRes),
                color = MPColor.walter,
                style = MPTextStyle.w350_S15_H18
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Image(
            painter = painterResource(R.drawable.img_transcription_try_summarize),
            contentDescription = ""
        )
    }
}

@Preview
@Composable
fun TranscriptionTrySummarizeBannerView_Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because this loops over BannerUserType.entries, a new enum constant gets its own preview
        // row without edits here; the empty lambda makes close taps do nothing in the preview.
        BannerUserType.entries.forEach { type ->
            TranscriptionTrySummarizeComposable(type, {})
            Spacer(Modifier.height(20.dp))
        }
    }
}
