package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape

@Composable
fun CircularAvatar(
    name: String?,
    initials: String?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = circularAvatar,
    placeholderColor: Color = Color.Unspecified,
    contentColor: Color = DesignKitTheme.colorScheme.secondary,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // initials is passed raw to the placeholder colour choice, not after getPlaceholderInitials.
    // The clip goes after the caller's modifier, so any padding the caller adds lies outside the
    // clipped area.
    Avatar(
        name = name,
        initials = getPlaceholderInitials(initials),
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        textStyle = DesignKitTheme.typography.subHeadlineBold,
        placeholderColor = getAvatarPlaceholderColor(placeholderColor, initials),
        modifier = modifier.clip(Shape.medium),
        content = content,
    )
}

@DesignKitPreviews
@Composable
fun CircularAvatar_Preview() {
    DesignKitTheme {
        // initials is null here so the preview shows the case where no initials are supplied.
        CircularAvatar(
            name = "Argutusean Hamiltoy",
            initials = null,
        )
    }
}
