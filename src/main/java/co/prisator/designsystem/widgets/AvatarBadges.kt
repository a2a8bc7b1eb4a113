package co.prisator.designsystem.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape

/**
 * A pill holding a short [text], for the corner of a small avatar.
 */
@Composable
fun BadgeSmall(text: String, modifier: Modifier = Modifier) {
    Badge(text, DesignKitTheme.typography.uberSmallBold, modifier.padding(1.dp))
}

/**
 * A pill holding a short [text], for the corner of a medium or large avatar.
 */
@Composable
fun BadgeMedium(text: String, modifier: Modifier = Modifier) {
    Badge(text, DesignKitTheme.typography.footnoteBold, modifier.padding(2.dp))
}

@Composable
private fun Badge(text: String, style: TextStyle, modifier: Modifier) {
    Text(
        text = text,
        style = style,
        color = DesignKitColor.white,
        modifier = modifier
            .background(DesignKitColor.red, Shape.circleShape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/**
 * Draws a ring of diameter [size] around the centre of the avatar when [user] subscribes (Plus or
 * Pro); other users get no ring.
 */
fun Modifier.vip(user: AvatarUser, size: Dp): Modifier =
    when (user.subscriptionLevel) {
        UserSubscriptionLevel.Plus, UserSubscriptionLevel.Pro ->
            drawBehind {
                val stroke = 2.dp.toPx()
                drawCircle(
                    color = DesignKitColor.plusOrange,
                    radius = (size.toPx() - stroke) / 2,
                    style = Stroke(width = stroke),
                )
            }
        else -> this
    }
