/*
 * Draws a full-height button, with its width taken from a dimension resource, that holds one
 * centred icon and calls onTapped when clicked. It tracks its own press state through an
 * interaction source that it shares with the Button, and switches the container colour while the
 * button is held down.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.marcopolo.R

@Composable
fun StorageHubButton(
    onTapped: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps one MutableInteractionSource across recompositions, so the pressed state read
    // below and the Button's own input handling watch the same source.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading the pressed state during composition recomposes the button on each press and
    // release: teflon while held, midnightGray otherwise.
    val buttonColor = if (interactionSource.collectIsPressedAsState().value) {
        MPColor.teflon
    } else {
        MPColor.midnightGray
    }
    Button(
        modifier =
            modifier
                .width(dimensionResource(R.dimen.storage_hub_button_width))
                .fillMaxHeight(),
        shape = RoundedCornerShape(11.dp),
        colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
        contentPadding = PaddingValues(0.dp),
        onClick = onTapped,
        interactionSource = interactionSource,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Top padding is 28dp and bottom padding is 16dp, so the centred icon sits (28 − 16) /
            // 2 = 6dp below the middle of the button.
            Icon(
                modifier = Modifier.padding(start = 28.dp, end = 28.dp, top = 28.dp, bottom = 16.dp),
                painter = painterResource(
                    id = R.drawable.ic_storage_hub_24,
                ),
                contentDescription = "",
                tint = MPColor.frost,
            )
        }
    }
}

/**
 * The preview gives a fixed 156dp height because the button fills the height of whatever contains
 * it.
 */
@Preview
@Composable
private fun StorageHubButtonPreview() {
    StorageHubButton(onTapped = {}, modifier = Modifier.height(156.dp))
}
