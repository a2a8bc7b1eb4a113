/*
 * Draws a full-width rounded row, holding a circled add icon and a label, that serves as the
 * button for adding members, plus a preview of it. The enabled flag decides whether the row reacts
 * to taps and which theme colours the icon circle and label use. The background colour and
 * optional shadow change only its look.
 */
package co.prisator.proPlan.memberManagement.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R

@Composable
fun AddMembersButton(
    enabled: Boolean,
    onClick: () -> Unit,
    backgroundColor: Color = DesignKitTheme.colorScheme.getBackgroundLight(),
    showShadow: Boolean = false,
) {
    // The click modifier comes before background and padding, so the whole rounded area, padding
    // included, takes taps. When disabled, the chain passes through untouched, so there is no
    // click handling and no ripple. The shadow is applied before the background so both follow the
    // same large shape.
    Row(
        modifier = Modifier
            .let { if (enabled) it.clickable { onClick() } else it }
            .let { if (showShadow) it.shadow(5.dp, Shape.large) else it }
            .background(backgroundColor, Shape.large)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before background so the fill is circular, and padding after size insets the
        // glyph to 24dp inside the 40dp circle. The description is null because the label beside
        // it names the action.
        Icon(
            painter = painterResource(R.drawable.ic_add_circled),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(40.dp)
                .background(
                    if (enabled) {
                        DesignKitTheme.colorScheme.onPrimary
                    } else {
                        DesignKitTheme.colorScheme.tertiary
                    },
                )
                .padding(8.dp),
            tint = DesignKitTheme.colorScheme.getBackgroundLight(),
        )
        Spacer(Modifier.width(16.dp))
        DesignKitText(
            text = stringResource(R.string.pro_plan_member_management_add_members),
            style = { body },
            color = {
                if (enabled) {
                    getPrimaryText()
                } else {
                    tertiary
                }
            },
        )
    }
}

@DesignKitPreviews
@Composable
fun AddMembersButton_Preview() {
    DesignKitTheme {
        // The preview keeps the default background and no shadow, so only the enabled, flat look
        // is shown.
        AddMembersButton(
            enabled = true,
            onClick = { },
        )
    }
}
