/*
 * Draws a rounded, clickable pill holding a bold label followed by a small chevron. Its background
 * depends only on isRead, and a tap anywhere on the pill calls onClick.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.R
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.tertiaryButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.themes.AiActivityCenterTheme

/**
 * A compact pill with a label and a chevron. Like [GradientCard], an unread item gets the gradient
 * background and a read one the plain tertiary fill.
 */
@Composable
fun GradientButton(
    text: String,
    isRead: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order of modifiers matters. clip comes first, so the background and the click ripple
    // take the 16 dp rounded shape. clickable comes before padding, so the padded area is part of
    // the touch target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .then(
                if (isRead) Modifier.background(DesignKitTheme.colorScheme.tertiaryButton)
                else Modifier.background(AiActivityCenterTheme.unreadBackgroundGradient()),
            )
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is not limited in lines, so a long text widens or wraps the pill.
        DesignKitText(
            text = text,
            style = { footnoteBold },
            color = { primaryText },
        )
        // Keeps 4 dp between the label and the chevron.
        Spacer(modifier = Modifier.width(4.dp))
        // The chevron is decorative: with a null content description, accessibility services
        // announce only the label.
        Icon(
            painter = painterResource(R.drawable.ic_disclosure_indicator_16),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = DesignKitTheme.colorScheme.secondaryText,
        )
    }
}
