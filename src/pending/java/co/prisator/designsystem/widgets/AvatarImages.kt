package co.prisator.designsystem.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.extraBold
import co.prisator.designsystem.getBackgroundLight
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.fresco.FrescoImage
import com.skydoves.landscapist.fresco.FrescoImageState

/**
 * These sizes are in dp and are always square, because the avatars are clipped to circles.
 */
val circularAvatar = DpSize(32.dp, 32.dp)
val smallContactsAvatarSize = DpSize(40.dp, 40.dp)
val largeContactsAvatarSize = DpSize(64.dp, 64.dp)

/**
 * @see [ContactsAvatar]
 */
@Composable
fun SmallContactsAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    userSubscriptionLevel: UserSubscriptionLevel
) {
    // The Pro pill is wider than the round badges, so it is pushed further right. None draws no
    // badge, so its offset has no effect.
    val badgeOffsetX = when (userSubscriptionLevel) {
        UserSubscriptionLevel.Registered, UserSubscriptionLevel.Plus -> {
            4.dp
        }
        UserSubscriptionLevel.Pro -> {
            8.dp
        }
        UserSubscriptionLevel.None -> {
            0.dp
        }
    }
    // Registered and Plus badges are pinned to a 14.dp circle. For Pro and None, Dp.Unspecified
    // leaves size unconstrained, so the Pro pill takes the width of its text.
    val clampSize = when (userSubscriptionLevel) {
        UserSubscriptionLevel.Registered, UserSubscriptionLevel.Plus -> {
            14.dp
        }
        UserSubscriptionLevel.Pro -> {
            Dp.Unspecified
        }
        UserSubscriptionLevel.None -> {
            Dp.Unspecified
        }
    }
    val placeholderColor = getAvatarPlaceholderColor(color, name)

    // Delegates to the content overload with the badge as overlay content.
    SmallContactsAvatar(
        imageUrl = imageUrl,
        name = name,
        modifier = modifier,
        color = placeholderColor,
        textColor = textColor,
        content = {
            AvatarBadge(
                userSubscriptionLevel = userSubscriptionLevel,
                modifier = Modifier
                    .size(clampSize)
                    .offset(x = badgeOffsetX),
            )
        }
    )
}

/**
 * @see [ContactsAvatar]
 */
@Composable
fun SmallContactsAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    content: (@Composable BoxScope.() -> Unit)? = null,
) = Avatar(
    imageUrl = imageUrl,
    avatarInitials = getPlaceholderInitials(name),
    size = smallContactsAvatarSize,
    modifier = modifier.clip(Shape.circleShape),
    color = getAvatarPlaceholderColor(color, name),
    textColor = textColor,
    textStyle = DesignKitTheme.typography.subHeadlineBold,
    content = content,
)

/**
 * @see [ContactsAvatar]
 */
@Composable
fun LargeContactsAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    content: (@Composable BoxScope.() -> Unit)? = null,
) = Avatar(
    imageUrl = imageUrl,
    avatarInitials = getPlaceholderInitials(name),
    size = largeContactsAvatarSize,
    modifier = modifier.clip(Shape.circleShape),
    color = getAvatarPlaceholderColor(color, name),
    textColor = textColor,
    textStyle = DesignKitTheme.typography.headline2,
    content = content,
)

/**
 * A circular element representing a contact by [imageUrl] or by the initials of [name].
 */
@Composable
fun ContactsAvatar(
    imageUrl: String?,
    name: String?,
    size: DpSize,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = DesignKitTheme.colorScheme.secondary,
    textStyle: TextStyle = DesignKitTheme.typography.headline2,
    content: (@Composable BoxScope.() -> Unit)? = null,
) = Avatar(
    imageUrl = imageUrl,
    avatarInitials = getPlaceholderInitials(name),
    size = size,
    modifier = modifier.clip(Shape.circleShape),
    color = getAvatarPlaceholderColor(color, name),
    textColor = textColor,
    textStyle = textStyle,
    content = content
)

/**
 * Coil-backed avatar drawn on a background chosen by avatarId, which shows around the padded
 * placeholder. fallbackRes is shown for a null model and errorRes on failure. Both default to
 * placeholderRes.
 */
@Composable
fun AvatarImage(
    model: String?,
    contentDescription: String?,
    @DrawableRes placeholderRes: Int,
    avatarId: Int,
    modifier: Modifier = Modifier,
    @DrawableRes fallbackRes: Int = placeholderRes,
    @DrawableRes errorRes: Int = placeholderRes,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
    padding: Dp = 6.dp,
    errorScale: ContentScale = ContentScale.Fit,
) {
    // Holds the inset around the drawable. It starts at padding so the placeholder sits inside the
    // coloured circle, drops to 0.dp once an image loads so the photo fills the bounds, and
    // returns to padding on error. remember has no key, so a later change to padding reaches only
    // the onError branch.
    val shouldPadForPlaceholder = remember { mutableStateOf(padding) }
    val placeholderScale = remember { mutableStateOf(contentScale) }
    // The scale comes from state: contentScale until the first result, then Crop on success or
    // errorScale on error.
    val placeholder = placeholderScale.value
    // padding needs to be applied to the placeholder
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier
            .background(
                color = AvatarColor.fromId(avatarId)
            )
            .padding(shouldPadForPlaceholder.value),
        placeholder = painterResource(placeholderRes),
        error = painterResource(errorRes),
        fallback = painterResource(fallbackRes),
        onLoading = onLoading,
        onSuccess = {
            shouldPadForPlaceholder.value = 0.dp
            placeholderScale.value = ContentScale.Crop
            onSuccess?.invoke(it)
        },
        onError = {
            shouldPadForPlaceholder.value = padding
            placeholderScale.value = errorScale
            onError?.invoke(it)
        },
        alignment = alignment,
        contentScale = placeholder,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
        clipToBounds = clipToBounds,
    )
}

@Preview(name = "medium",)
@Composable
fun AvatarImagePreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null model makes Coil show the fallback drawable, here placeholderRes with the 6.dp
        // default padding.
        AvatarImage(
            model = null,
            contentDescription = "medium border preview",
            modifier = Modifier.clip(Shape.medium),
            placeholderRes = co.prisator.designsystem.R.drawable.avatar_head,
            avatarId = 0,
        )

        Spacer(modifier = Modifier.size(16.dp))

        // An unloadable model takes the onError path, so errorScale and the 0.dp padding apply.
        AvatarImage(
            model = "unknown url",
            contentDescription = "circular shape preview",
            modifier = Modifier
                .clip(Shape.circleShape)
                .size(128.dp),
            avatarId = 0,
            padding = 0.dp,
            placeholderRes = co.prisator.designsystem.R.drawable.avatar_head,
        )
    }
}

/**
 * Loading and failure both show the generic head over the avatarId background. previewPlaceholder
 * is used only when rendered in a preview.
 */
@Composable
@Deprecated("FrescoImage doesn't support animated image. Use the AvatarImage backed by Coil's AsyncImage instead.")
fun AvatarImage(
    imageUrl: String?,
    contentDescription: String,
    modifier: Modifier = Modifier,
    avatarId: Int = 0,
    options: ImageOptions = ImageOptions(
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
    ),
    loading: @Composable BoxScope.(FrescoImageState.Loading) -> Unit = { AvatarPlaceholder(contentDescription) },
    failure: @Composable BoxScope.(FrescoImageState.Failure) -> Unit = { AvatarPlaceholder(contentDescription) },
    @DrawableRes placeholderRes: Int = co.prisator.designsystem.R.drawable.avatar_head,
) {
    FrescoImage(
        imageUrl = imageUrl,
        modifier = modifier.background(AvatarColor.fromId(avatarId)),
        imageOptions = options,
        previewPlaceholder = placeholderRes,
        loading = loading,
        failure = failure,
    )
}

@Composable
internal fun MarcoPoloLogoBadge(
    modifier: Modifier = Modifier,
    borderColor: Color,
) {
    Image(
        modifier = modifier
            .border(width = 2.dp, color = borderColor, shape = CircleShape),
        painter = painterResource(R.drawable.ic_beach_ball),
        contentDescription = null,
    )
}

@Composable
fun AvatarBadge(
    userSubscriptionLevel: UserSubscriptionLevel,
    modifier: Modifier = Modifier,
    background: Color = getBackgroundLight(DesignKitTheme.colorScheme)
) {
    // None emits nothing, so the caller's size and offset modifiers are never applied.
    when (userSubscriptionLevel) {
        UserSubscriptionLevel.Registered -> {
            MarcoPoloLogoBadge(
                modifier = modifier,
                borderColor = background,
            )
        }
        UserSubscriptionLevel.Plus -> {
            PlusBadge(
                modifier = modifier,
                borderColor = background,
            )
        }
        UserSubscriptionLevel.Pro -> {
            ProBadge(
                modifier = modifier,
                borderColor = background,
            )
        }
        UserSubscriptionLevel.None -> Unit
    }
}

@Composable
internal fun PlusBadge(
    modifier: Modifier = Modifier,
    borderColor: Color,
) {
    // Clipping before the border and background keeps the white fill circular. wrapContentSize
    // centres the padded icon inside the fixed badge size.
    Box(
        modifier = modifier
            .clip(Shape.circleShape)
            .border(
                width = 0.5.dp,
                color = borderColor,
                shape = CircleShape
            )
            .background(DesignKitColor.white)
            .wrapContentSize(
                align = Alignment.Center
            ),
        content = {
            Image(
                modifier = Modifier
                    .padding(4.dp),
                painter = painterResource(R.drawable.ic_plus_inside_filled),
                contentDescription = null,
            )
        }
    )
}

@Composable
internal fun ProBadge(
    modifier: Modifier = Modifier,
    borderColor: Color,
) {
    // CircleShape rounds by half the height, so on this wider-than-tall padded box it forms a pill
    // around "Pro".
    Box(
        modifier = modifier
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = CircleShape
            )
            .background(DesignKitColor.lightModePrimaryText)
            .padding(
                start = 4.dp,
                top = 1.dp,
                end = 4.dp,
                bottom = 1.dp
            ),
        content = {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "Pro",
                style = extraBold.copy(
                    color = DesignKitColor.white,
                    fontSize = 9.sp
                )
            )
        }
    )
}

/**
 * matchParentSize lets the placeholder fill the parent without adding to its measured size. The
 * head image stays at its own size, centred.
 */
@Composable
internal fun BoxScope.AvatarPlaceholder(
    contentDescription: String,
) {
    Box(
        modifier = Modifier
            .matchParentSize()
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.Center),
            painter = painterResource(R.drawable.avatar_head),
            contentDescription = contentDescription
        )
    }
}

// Names starting with "+" are phone numbers and get "#"; otherwise the upper-cased
// initials of the first and the last word are used.
fun getPlaceholderInitials(name: String?): String = name?.let {
    // An empty name gives "". A null name skips let and gives "" through orEmpty below.
    if (name.isEmpty()) {
        ""
    } else {
        if (name.startsWith("+")) {
            // This return leaves getPlaceholderInitials itself, because let is inline, so the
            // split below is skipped.
            return "#"
        }
        val splitName = name.split(" ").filter { it.isNotEmpty() }
        // Splitting on single spaces and dropping empty pieces handles repeated or edge spaces, so
        // "  adam   b apple " gives "AA". A name made only of spaces gives "".
        val firstInitial = splitName.firstOrNull().orEmpty().firstOrNull()?.uppercaseChar() ?: return ""
        if (splitName.size > 1) {
            // first() cannot throw here because empty pieces were filtered out above.
            val secondInitial = splitName.lastOrNull().orEmpty().first().uppercaseChar()
            "$firstInitial$secondInitial"
        } else {
            "$firstInitial"
        }
    }
}.orEmpty()

@Preview
@Composable
private fun Preview_SmallContactsAvatar() {
    DesignKitTheme {
        SmallContactsAvatar(
            name = "Adam Apple",
            imageUrl = null,
            color = Color.Unspecified,
            textColor = DesignKitTheme.colorScheme.secondary,
        )
    }
}

@Preview
@Composable
private fun Preview_AvatarImageNew() {
    DesignKitTheme {
        AvatarImage(
            model = null,
            contentDescription = "A preview",
            avatarId = 1,
            padding = 10.dp,
            modifier = Modifier
                .size(64.dp),
            placeholderRes = R.drawable.ic_beach_ball,
        )
    }
}

@Preview
@Composable
fun Preview_AvatarPlaceholder() {
    // The box is taller than wide to show that the placeholder centres rather than stretches.
    Box(
        modifier = Modifier.size(
            width = 64.dp,
            height = 80.dp,
        ),
    ) {
        AvatarPlaceholder("foo")
    }
}
