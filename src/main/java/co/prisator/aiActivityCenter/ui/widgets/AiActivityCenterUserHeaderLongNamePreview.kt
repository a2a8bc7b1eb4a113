/*
 * Shows the user header in horizontal layout for a fake user with a long full name and a 32 dp
 * avatar. The header sits inside a padded box on the light background, with a timestamp one day
 * old.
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
internal object AiActivityCenterUserHeaderLongNamePreview {
    @Composable
    fun invoke() {
        // Background comes before padding, so the 16 dp inset is filled with the light color too.
        val modifier =
            Modifier
                .background(DesignKitTheme.colorScheme.getBackgroundLight())
                .padding(16.dp)
        Box(modifier = modifier) {
            val user = AvatarUser.fake(2, "Christopher Alexander Martinez")
            // 86400 seconds is 24 hours. Instant.now() is not remembered, so the time is taken
            // again each time this body runs.
            val instant = Instant.now().minusSeconds(86400)
            AiActivityCenterUserHeader(
                user = user,
                timestamp = instant,
                avatarSize = 32.dp,
                layout = UserHeaderLayout.HORIZONTAL,
            )
        }
    }
}
