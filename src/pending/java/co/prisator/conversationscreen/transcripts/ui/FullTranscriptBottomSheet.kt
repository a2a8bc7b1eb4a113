/*
 * Shows a transcript's title, date and text inside a tall black modal bottom sheet, and offers a
 * preview entry point. FullTranscriptBottomSheet owns the sheet state and the dismiss callback,
 * and hands all content to FullTranscriptView. TranscriptPreview also calls FullTranscriptView
 * directly with fake data, so the layout can be previewed without the sheet. The view places a
 * fixed heading above a scrolling row that holds the avatar and a column of text.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.conversationscreen.transcripts.domain.FullTranscriptBottomSheetInfo
import co.prisator.designsystem.Color
import co.prisator.designsystem.Shape
import co.prisator.designsystem.TextStyle
import co.prisator.designsystem.widgets.AvatarImage

@Preview
@Composable
fun TranscriptPreview() {
    FullTranscriptView(transcript = FullTranscriptBottomSheetInfo.fake)
}

@Composable
fun FullTranscriptBottomSheet(
    transcript: FullTranscriptBottomSheetInfo,
    onDismissRequest: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state instead of
    // stopping at a half-height step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.fillMaxHeight(.85f),
        sheetState = sheetState,
        containerColor = Color.black,
    ) {
        FullTranscriptView(transcript = transcript)
    }
}

@Composable
fun FullTranscriptView(transcript: FullTranscriptBottomSheetInfo) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.black)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The heading is outside the scrolling Row, so it stays in place while long transcript
        // text scrolls beneath it.
        Text(
            modifier = Modifier.padding(bottom = 24.dp),
            text = stringResource(id = co.prisator.conversationscreen.R.string.transcript_panel_full_transcript_title),
            style = TextStyle.bold17,
            color = Color.walter,
        )
        // The scroll modifier is on the Row, so the avatar and the text column scroll together as
        // one unit.
        Row(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            AvatarImage(
                photoUrl = transcript.imageUrl,
                photoContentDescription = "${transcript.title} photo",
                modifier =
                    Modifier
                        .clip(Shape.circleShape)
                        .size(28.dp),
                userId = transcript.userId.toInt(),
                previewImageRes = co.prisator.conversationscreen.R.drawable.img_user_preview,
            )

            Spacer(Modifier.size(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Bottom alignment lines up the smaller date text with the baseline area of the
                // larger bold title next to it.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        modifier = Modifier.padding(end = 8.dp),
                        text = transcript.title,
                        style = TextStyle.bold17,
                        color = Color.walter,
                    )
                    Text(
                        text = transcript.date,
                        style = TextStyle.medium13,
                        color = Color.walter.copy(alpha = 0.65f),
                    )
                }

                // Padding of 6dp on all sides of an empty Spacer gives it 12dp of height, which
                // separates the header line from the body.
                Spacer(modifier = Modifier.padding(6.dp))

                Text(
                    text = transcript.content,
                    style = TextStyle.tallLight15,
                    color = Color.walter,
                )
            }
        }
    }
}
