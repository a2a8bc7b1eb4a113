/*
 * Draws a pro member's large contact avatar through LargeContactsAvatar, adding a white circular
 * border and passing a 32 dp lock illustration as the avatar's content.
 */
package co.prisator.proPlan.settings.ui.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.widgets.LargeContactsAvatar

@Composable
fun LargeProMemberUserAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    placeholderColor: Color = Color.Unspecified,
    contentColor: Color = DesignKitTheme.colorScheme.secondary,
) {
    // The caller's modifier is extended rather than replaced, so the 3 dp white circle border is
    // chained after any size or padding the caller set; placeholderColor defaults to Unspecified
    // and is passed through unchanged.
    LargeContactsAvatar(
        imageUrl = imageUrl,
        name = name,
        modifier = modifier.border(3.dp, DesignKitColor.white, CircleShape),
        color = placeholderColor,
        textColor = contentColor,
        content = {
            LockIllustrationView(
                modifier = Modifier.size(32.dp),
            )
        }
    )
}

@Preview
@Composable
private fun Preview_LargeProMembershipUserAvatar() {
    DesignKitTheme {
        // The 25 dp padding gives the preview room around the bordered avatar.
        Box(Modifier.padding(25.dp)) {
            LargeProMemberUserAvatar(
                imageUrl = "",
                name = "John Doe",
            )
        }
    }
}
