package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape

@Composable
fun CircularAvatar(
    imageUrl: String?,
    name: String?,
    modifier: Modifier = Modifier,
    size: DpSize = circularAvatar,
    placeholderColor: Color = Color.Unspecified,
    contentColor: Color = DesignKitTheme.colorScheme.secondary,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // The placeholder colour is chosen from the name, and the initials drawn over it come from the
    // name too. The clip goes after the caller's modifier, so any padding the caller adds lies
    // outside the clipped area.
    Avatar(
        imageUrl = imageUrl,
        initials = getPlaceholderInitials(name),
        size = size,
        textColor = contentColor,
        style = DesignKitTheme.typography.subHeadlineBold,
        placeholderColor = getAvatarPlaceholderColor(placeholderColor, name),
        modifier = modifier.clip(Shape.medium),
        content = content,
    )
}

@DesignKitPreviews
@Composable
fun CircularAvatar_Preview() {
    DesignKitTheme {
        // imageUrl is null here so the preview shows the initials of the name.
        CircularAvatar(
            imageUrl = null,
            name = "Argutusean Hamiltoy",
        )
    }
}
