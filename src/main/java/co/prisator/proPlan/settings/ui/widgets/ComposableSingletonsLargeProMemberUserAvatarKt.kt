/*
 * Supplies two fixed composable lambdas used by the large pro member avatar. The badge lambda is a
 * BoxScope extension, so it can only run inside a Box. There it shifts itself 6dp right and down
 * and draws a dark circle with a white 3dp ring around white extra-bold text. The second lambda
 * places one avatar in a padded 72dp-wide column for preview.
 */
package co.prisator.proPlan.settings.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.extraBold

/**
 * Composable lambdas shared by the large pro member avatar: the "Pro" badge and its preview.
 */
object ComposableSingletonsLargeProMemberUserAvatarKt {
    // "Pro" badge drawn inside the avatar box, offset to its bottom-right corner
    internal val `lambda$-2146244139`: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .offset(x = 6.dp, y = 6.dp)
                .clip(CircleShape)
                .border(
                    width = 3.dp,
                    color = DesignKitColor.white,
                    shape = CircleShape
                )
                .background(DesignKitColor.lightModePrimaryText)
                .padding(horizontal = 8.dp, vertical = 4.dp),
        ) {
            // Clip comes before border and background so both follow the circle, and the padding
            // after them sets the badge size around this text.
            Text(
                text = "Pro",
                modifier = Modifier.align(Alignment.Center),
                style = extraBold.copy(color = DesignKitColor.white, fontSize = 16.sp)
            )
        }
    }

    /**
     * Preview content; the 72dp width limits how wide the avatar can lay out.
     */
    internal val `lambda$-273678323`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .width(72.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Uses sample inputs: null as the first argument and the string "CD" as the second.
            LargeProMemberUserAvatar(null, "CD")
        }
    }
}
