/*
 * Holds a composable preview lambda that lays out two AvatarPreviewImage cases side by side in a
 * Row. One is given a plain text string as its image address, with a centered caption placed
 * behind it. The other is given a fake user's image URL.
 */
package co.prisator.designsystem.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.text.DesignKitText

internal val avatarPreviewImagePreviewContent: @Composable (() -> Unit) =
    @Composable {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Box draws its children in order, so the caption goes down first and the image is
            // drawn over it; the caption shows wherever the image paints nothing.
            Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.TopStart) {
                DesignKitText(
                    text = "Failed to load",
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                )
                AvatarPreviewImage(avatarImage = "www.nothardcodedurl.com")
            }

            // fake(1) supplies the user whose imageUrl is passed, and this image gets the same
            // 80.dp size as the Box beside it.
            AvatarPreviewImage(
                avatarImage = AvatarUser.fake(1).imageUrl,
                modifier = Modifier.size(80.dp),
            )
        }
    }
