// Stand-in for landscapist-fresco (com.skydoves.landscapist.fresco, not served by any registry): loads the image
// with Coil (served) and shows the caller's loading and failure content while it has none.
package com.skydoves.landscapist.fresco

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.skydoves.landscapist.ImageOptions

@Composable
fun FrescoImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions? = null,
    @DrawableRes previewPlaceholder: Int = 0,
    loading: @Composable (BoxScope.(FrescoImageState.Loading) -> Unit)? = null,
    success: @Composable (BoxScope.(FrescoImageState.Success) -> Unit)? = null,
    failure: @Composable (BoxScope.(FrescoImageState.Failure) -> Unit)? = null,
) {
    val options = imageOptions ?: ImageOptions()
    if (LocalInspectionMode.current && previewPlaceholder != 0) {
        Image(
            painter = painterResource(previewPlaceholder),
            contentDescription = options.contentDescription,
            modifier = modifier,
            alignment = options.alignment,
            contentScale = options.contentScale,
            alpha = options.alpha,
            colorFilter = options.colorFilter,
        )
        return
    }
    val painter = rememberAsyncImagePainter(model = imageUrl, contentScale = options.contentScale)
    Box(modifier = modifier) {
        // Always drawn: Coil sizes and starts the request from the first draw.
        Image(
            painter = painter,
            contentDescription = options.contentDescription,
            modifier = Modifier.fillMaxSize(),
            alignment = options.alignment,
            contentScale = options.contentScale,
            alpha = options.alpha,
            colorFilter = options.colorFilter,
        )
        // Loading and Empty both report progress 0 in this stub, unlike landscapist-fresco, which
        // passes on Fresco's load progress.
        when (val state = painter.state) {
            is AsyncImagePainter.State.Error ->
                failure?.invoke(this, FrescoImageState.Failure(state.result.throwable))
            is AsyncImagePainter.State.Success ->
                success?.invoke(this, FrescoImageState.Success(state.painter))
            is AsyncImagePainter.State.Loading, AsyncImagePainter.State.Empty ->
                loading?.invoke(this, FrescoImageState.Loading(0f))
        }
    }
}
