/*
 * Shows the horizontal user header with a 28 dp avatar and a five-minute-old timestamp. It fills
 * the actions parameter with an empty composable, inside a padded box on the light background.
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
internal object AiActivityCenterUserHeaderWithActionsPreview {
    @Composable
    fun invoke() {
        val modifier =
            Modifier
                .background(DesignKitTheme.colorScheme.getBackgroundLight())
                .padding(16.dp)
        Box(modifier = modifier) {
            val user = AvatarUser.fake(0, "Sarah Johnson")
            // 300 seconds is five minutes, so this is the most recent timestamp of the three
            // header setups.
            val instant = Instant.now().minusSeconds(300)
            // The actions slot gets a lambda that emits nothing, so the slot is supplied but draws
            // no content.
            AiActivityCenterUserHeader(
                user = user,
                timestamp = instant,
                avatarSize = 28.dp,
                layout = UserHeaderLayout.HORIZONTAL,
                actions = {
                },
            )
        }
    }
}
