/*
 * Renders a full-width, tappable rounded card that shows text with a trailing disclosure icon, its
 * background chosen by read state. The String overload wraps plain text in an AnnotatedString and
 * hands off to the AnnotatedString version, which does all layout. The preview draws an unread
 * card inside the design theme.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.R
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.tertiaryButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.themes.AiActivityCenterTheme

@Composable
fun GradientCard(
    text: AnnotatedString,
    isRead: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: clip comes before background and clickable, so both the fill and the
    // press ripple keep the 12dp rounded corners. Padding comes after clickable, so the padded
    // area is still part of the touch target.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .then(
                // Unread cards get the gradient background, read ones a plain fill
                if (isRead) Modifier.background(DesignKitTheme.colorScheme.tertiaryButton)
                else Modifier.background(AiActivityCenterTheme.unreadBackgroundGradient()),
            )
            .clickable { onClick() }
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DesignKitText(
                text = text,
                style = { subHeadline },
                color = { primaryText },
                modifier = Modifier.weight(1f),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(R.drawable.ic_disclosure_indicator_16),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = DesignKitTheme.colorScheme.secondaryText,
            )
        }
    }
}

/**
 * Convenience overload for plain text; it builds an AnnotatedString with no styling and passes
 * every other argument through unchanged.
 */
@Composable
fun GradientCard(
    text: String,
    isRead: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    GradientCard(
        text = buildAnnotatedString { append(text) },
        isRead = isRead,
        onClick = onClick,
        modifier = modifier,
    )
}

@ThemePreviews
@Composable
fun GradientCard_Preview() {
    DesignKitTheme {
        // isRead is false so the preview shows the gradient background.
        GradientCard(
            text = buildAnnotatedString { append("Alex and Sam just started a new chat") },
            isRead = false,
            onClick = {},
        )
    }
}
