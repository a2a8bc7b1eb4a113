/*
 * Draws a black, full-width bar with a fixed height and a centered, transparent text button that
 * passes taps to the caller. A preview renders it with a no-op callback. The composable holds no
 * state, so the caller decides what a tap does through onDeleteTapped.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

@Composable
internal fun DormantStorylineDeletableView(
    onDeleteTapped: () -> Unit,
) {
    // The height comes from a dimension resource, so the bar takes that resource's size instead of
    // sizing to its content.
    Column(
        modifier = Modifier
            .background(color = Color.Black)
            .height(dimensionResource(R.dimen.messages_height))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A transparent container color leaves only the red-toned text visible against the black
        // background.
        Button(
            onClick = onDeleteTapped,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
            ),
        ) {
            Text(
                text = stringResource(id = R.string.delete_chat),
                color = MPColor.flamenco,
                style = MPTextStyle.medium15,
            )
        }
    }
}

@Preview
@Composable
fun DeletableViewPreview() {
    DormantStorylineDeletableView(onDeleteTapped = {})
}
