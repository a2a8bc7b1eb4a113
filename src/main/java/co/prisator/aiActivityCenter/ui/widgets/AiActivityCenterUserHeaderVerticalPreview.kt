/*
 * Shows the user header in vertical layout with a 40 dp avatar, inside a padded box on the light
 * background. The timestamp is two hours old.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight
import java.time.Instant

@Suppress("unused")
internal object AiActivityCenterUserHeaderVerticalPreview {
    @Composable
    fun invoke() {
        // Padding is applied after the background, so the 16 dp margin keeps the light color
        // rather than the parent's.
        val modifier =
            Modifier
                .background(DesignKitTheme.colorScheme.getBackgroundLight())
                .padding(16.dp)
        Box(modifier = modifier) {
            val user = AvatarUser.fake(1, "Michael Chen")
            // 7200 seconds is two hours before the moment this body runs. The value is computed
            // again on each recomposition.
            val instant = Instant.now().minusSeconds(7200)
            AiActivityCenterUserHeader(
                user = user,
                timestamp = instant,
                avatarSize = 40.dp,
                layout = UserHeaderLayout.VERTICAL,
            )
        }
    }
}
