/*
 * Builds a painter for an animated GIF drawable resource by loading it through Coil with a
 * GIF-capable decoder. In Compose preview or inspection mode it returns a plain static resource
 * painter instead.
 */
package co.prisator.designsystem.utils

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size

@Composable
fun gifPainterResource(
    @DrawableRes resId: Int,
): Painter {
    val isPreview = LocalInspectionMode.current
    // In inspection mode, Coil's asynchronous loading is skipped and painterResource draws the
    // drawable directly.
    if (isPreview) {
        return painterResource(resId)
    }
    val context = LocalContext.current
    // The decoder depends on the API level: ImageDecoderDecoder is used from Android P (API 28)
    // up, and GifDecoder is used below that.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    val imageRequest = ImageRequest.Builder(context)
        .data(resId)
        // Use `Size.ORIGINAL` to load the GIF with its intrinsic size.
        .size(Size.ORIGINAL)
        .build()

    // The request is loaded asynchronously with the loader configured above, so the GIF decoders
    // are applied to it.
    return rememberAsyncImagePainter(imageRequest, imageLoader)
}
