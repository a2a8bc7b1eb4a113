/*
 * Defines two composable lambdas stored as values: a ProBadge bordered in the theme's light
 * background color, and a column of Avatar calls that passes that badge as content to one of them.
 * The column covers both the Avatar form that takes each field directly and the form that takes an
 * AvatarUser.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight

/**
 * Typed with a BoxScope receiver, which is what lets the second Avatar call below accept it as its
 * content argument.
 */
internal val avatarProBadgeOverlay: @Composable BoxScope.() -> Unit = {
    ProBadge(
        borderColor = DesignKitTheme.colorScheme.backgroundLight
    )
}

internal val avatarVariantsPreview: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The first three calls pass imageUrl, initials, a DpSize, a clip shape and a text style
        // directly; the third uses 30 by 80 dp, so its width and height differ.
        Avatar(imageUrl = null, initials = "S", size = DpSize(width = 24.dp, height = 24.dp), modifier = Modifier.clip(Shape.small), style = DesignKitTheme.typography.footnoteBold)
        Avatar(imageUrl = "www.preview.com", initials = "S", size = chatsAvatarSize, modifier = Modifier.clip(shape = Shape.large), placeholderColor = MPColor.flamenco, textColor = DesignKitTheme.colorScheme.secondary, style = DesignKitTheme.typography.headline1, content = avatarProBadgeOverlay)
        Avatar(imageUrl = "www.preview.com", initials = "S", size = DpSize(width = 30.dp, height = 80.dp), modifier = Modifier.clip(shape = Shape.large), placeholderColor = MPColor.flamenco, textColor = DesignKitTheme.colorScheme.secondary, style = DesignKitTheme.typography.headline1)
        // These four pair fake users with ids 1 and 2 against sizes of 28 and 30 dp, each clipped
        // to a circle.
        Avatar(user = AvatarUser.fake(id = 2), size = 28.dp, modifier = Modifier.clip(shape = Shape.circleShape))
        Avatar(user = AvatarUser.fake(id = 1), size = 28.dp, modifier = Modifier.clip(shape = Shape.circleShape))
        Avatar(user = AvatarUser.fake(id = 1), size = 30.dp, modifier = Modifier.clip(shape = Shape.circleShape))
        Avatar(user = AvatarUser.fake(id = 2), size = 30.dp, modifier = Modifier.clip(shape = Shape.circleShape))
    }
}
