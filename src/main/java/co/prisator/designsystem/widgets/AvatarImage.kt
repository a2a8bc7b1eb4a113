/*
 * Draws avatar images on a background color picked from the avatar id, using one of two loaders.
 * The Coil-based loader keeps its padding and content scale in remembered state, and its success
 * and error callbacks rewrite that state, so the image is redrawn with the new values. The
 * deprecated Fresco-based loader shows a centered head drawable while loading and on failure. The
 * file also has previews of both the placeholder and the Coil variant.
 */
package co.prisator.designsystem.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.fresco.FrescoImage
import com.skydoves.landscapist.fresco.FrescoImageState

/**
 * Avatar image backed by [coil.compose.AsyncImage], drawn on the avatar's background color.
 * The image is inset by [placeholderPadding] until it loads; on success the padding is removed
 * and the image is cropped, on error [placeholderPadding] and [placeholderContentScale] are used.
 */
@Composable
fun AvatarImage(
    url: String?,
    contentDescription: String?,
    @DrawableRes placeholder: Int,
    avatarId: Int,
    modifier: Modifier = Modifier,
    fallback: Int = placeholder,
    error: Int = placeholder,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
    placeholderPadding: Dp = 6.dp,
    placeholderContentScale: ContentScale = ContentScale.Fit,
) {
    // Starts at placeholderPadding so the placeholder drawable sits inset. The remember call has
    // no keys, so a later change to placeholderPadding is only picked up when onError writes it.
    val padding =
        remember { mutableStateOf(placeholderPadding) }
    // Starts at the caller's contentScale rather than placeholderContentScale, so the placeholder
    // uses contentScale until the first success or error callback runs.
    val contentScaleState =
        remember { mutableStateOf(contentScale) }

    // The background modifier comes before the padding modifier, so the avatar color fills the
    // whole area and the padding only insets the image. On success the caller's contentScale is
    // replaced: the default Fit becomes Crop and the 6.dp inset drops to 0.dp. The internal state
    // is updated before the caller's callback is invoked, in both the success and error branches.
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier
            .background(AvatarColor.fromId(avatarId))
            .padding(padding.value),
        placeholder = painterResource(placeholder),
        error = painterResource(error),
        fallback = painterResource(fallback),
        onLoading = onLoading,
        onSuccess = { state ->
            padding.value = 0.dp
            contentScaleState.value = ContentScale.Crop
            onSuccess?.invoke(state)
        },
        onError = { state ->
            padding.value = placeholderPadding
            contentScaleState.value = placeholderContentScale
            onError?.invoke(state)
        },
        alignment = alignment,
        contentScale = contentScaleState.value,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
        clipToBounds = clipToBounds
    )
}

/**
 * matchParentSize makes the box take the parent's size without affecting how the parent is
 * measured. The Center alignment on the image overrides the box's TopStart alignment, so the head
 * drawable is always centered.
 */
@Composable
fun BoxScope.AvatarPlaceholder(contentDescription: String) {
    Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(id = R.drawable.avatar_head),
            contentDescription = contentDescription,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Preview
@Composable
fun Preview_AvatarPlaceholder() {
    // A non-square 64 by 80 dp frame shows that the head drawable stays centered on both axes.
    Box(Modifier.size(64.dp, 80.dp)) {
        AvatarPlaceholder("foo")
    }
}

@Suppress("MagicNumber")
@Preview(name = "medium")
@Composable
fun AvatarImagePreview() {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val previewPlaceholder = R.drawable.avatar_head
        // With a null url, Coil draws the fallback painter, which defaults to the placeholder
        // here. The default 6.dp padding shows the avatar color as a border inside the medium
        // shape.
        AvatarImage(
            url = null,
            contentDescription = "medium border preview",
            placeholder = previewPlaceholder,
            modifier = Modifier.clip(Shape.medium),
            avatarId = 0
        )
        Spacer(modifier = Modifier.size(16.dp))
        // Setting placeholderPadding to 0.dp removes the inset, so the head drawable fills the 128
        // dp circle edge to edge when the url cannot be loaded.
        AvatarImage(
            url = "unknown url",
            contentDescription = "circular shape preview",
            placeholder = previewPlaceholder,
            modifier = Modifier
                .clip(Shape.circleShape)
                .size(128.dp),
            avatarId = 0,
            placeholderPadding = 0.dp
        )
    }
}

/**
 * Avatar image backed by [FrescoImage], drawn on the avatar's background color and showing
 * [AvatarPlaceholder] while loading and on failure.
 */
@Deprecated(message = "FrescoImage doesn't support animated image. Use the AvatarImage backed by " +
    "Coil's AsyncImage instead.")
/**
 * Only the avatar background color is added to the caller's modifier; everything else is passed
 * straight to FrescoImage. By default the image is centered and cropped. The default loading and
 * failure slots both show AvatarPlaceholder with the same contentDescription, and
 * previewPlaceholder supplies the drawable shown in previews.
 */
@Suppress("UndocumentedPublicFunction")
@Composable
fun AvatarImage(
    url: String?,
    contentDescription: String,
    modifier: Modifier = Modifier,
    avatarId: Int = 0,
    options: ImageOptions? = ImageOptions(
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop
    ),
    loading: (@Composable BoxScope.(FrescoImageState.Loading) -> Unit)? = {
        AvatarPlaceholder(contentDescription)
    },
    failure: (@Composable BoxScope.(FrescoImageState.Failure) -> Unit)? = {
        AvatarPlaceholder(contentDescription)
    },
    @DrawableRes previewPlaceholder: Int = R.drawable.avatar_head
) = FrescoImage(
    imageUrl = url,
    modifier = modifier.background(AvatarColor.fromId(avatarId)),
    imageOptions = options,
    loading = loading,
    failure = failure,
    previewPlaceholder = previewPlaceholder
)
