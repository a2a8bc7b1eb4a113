/*
 * Shows an avatar preview as a cropped image, asking AvatarPreviewImages to map the image string
 * to a drawable resource id through the current Context.
 */
package co.prisator.designsystem.avatar

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitTheme

@Composable
fun AvatarPreviewImage(
    avatarImage: String? = null,
    modifier: Modifier = Modifier,
) {
    val previewResourceId = AvatarPreviewImages.getPreviewResourceId(
        LocalContext.current,
        avatarImage,
    )
    // If we don't have an image, render nothing.
    if (previewResourceId != null) {
        // Crop scales the image to fill the bounds set by the caller's modifier, which is applied
        // only to this Image.
        Image(
            painter = painterResource(id = previewResourceId),
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = modifier,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun AvatarPreviewImage_Preview() {
    DesignKitTheme {
        // With no avatarImage the lookup returns null at its first check, so this preview draws
        // nothing.
        AvatarPreviewImage()
    }
}
