/*
 * Holds a composable lambda that lays out four user avatar fallbacks side by side in a full-width
 * padded row, each stacked above a text label in its own column. Every fallback is clipped to a
 * circle at a different size, from 32 to 96 dp, and three of them also get an initials style, so
 * the text scale can be compared with avatar size. The fallbacks draw on fake users 1 to 4.
 */
package co.prisator.designsystem.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitTheme

internal object AvatarFallbackSizesPreview {
    // Avatar fallbacks in four sizes, each labelled underneath
    val content: @Composable () -> Unit = {
        val modifier: Modifier = Modifier.fillMaxWidth().padding(16.dp)
        val arrangement: Arrangement.Horizontal = Arrangement.spacedBy(16.dp)
        val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
        Row(
            modifier,
            arrangement,
            verticalAlignment
        ) {
            // Each column declares its own arrangement and alignment locals, and the suffixed
            // names further down only keep them distinct within the same Row scope; all four pairs
            // hold the same values: 4 dp spacing and horizontal centring.
            val verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(4.dp)
            val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
            Column(
                Modifier,
                verticalArrangement,
                horizontalAlignment
            ) {
                // The smallest avatar shares the footnote style with its label, so its initials
                // are no larger than the caption text.
                AvatarFallback(
                    AvatarType.User(AvatarUser.fake(1)),
                    modifier = Modifier.size(32.dp).clip(CircleShape),
                    initialsTextStyle = DesignKitTheme.typography.footnote
                )
                Text(
                    text = "Small",
                    style = DesignKitTheme.typography.footnote
                )
            }
            val verticalArrangement2: Arrangement.Vertical = Arrangement.spacedBy(4.dp)
            val horizontalAlignment2: Alignment.Horizontal = Alignment.CenterHorizontally
            Column(
                Modifier,
                verticalArrangement2,
                horizontalAlignment2
            ) {
                // A 48 dp avatar whose initials use bodyBold, one step up from the small one.
                AvatarFallback(
                    AvatarType.User(AvatarUser.fake(2)),
                    modifier = Modifier.size(48.dp).clip(CircleShape),
                    initialsTextStyle = DesignKitTheme.typography.bodyBold
                )
                Text(
                    text = "Medium",
                    style = DesignKitTheme.typography.footnote
                )
            }
            val verticalArrangement3: Arrangement.Vertical = Arrangement.spacedBy(4.dp)
            val horizontalAlignment3: Alignment.Horizontal = Alignment.CenterHorizontally
            Column(
                Modifier,
                verticalArrangement3,
                horizontalAlignment3
            ) {
                // No initialsTextStyle is passed here, so the 64 dp avatar's initials use whatever
                // default AvatarFallback declares for that parameter.
                AvatarFallback(
                    AvatarType.User(AvatarUser.fake(3)),
                    modifier = Modifier.size(64.dp).clip(CircleShape)
                )
                Text(
                    text = "Large",
                    style = DesignKitTheme.typography.footnote
                )
            }
            val verticalArrangement4: Arrangement.Vertical = Arrangement.spacedBy(4.dp)
            val horizontalAlignment4: Alignment.Horizontal = Alignment.CenterHorizontally
            Column(
                Modifier,
                verticalArrangement4,
                horizontalAlignment4
            ) {
                // The largest, 96 dp, avatar uses title1 for its initials.
                AvatarFallback(
                    AvatarType.User(AvatarUser.fake(4)),
                    modifier = Modifier.size(96.dp).clip(CircleShape),
                    initialsTextStyle = DesignKitTheme.typography.title1
                )
                // All four labels use footnote whatever the avatar size, so only the avatars
                // differ from column to column.
                Text(
                    text = "XLarge",
                    style = DesignKitTheme.typography.footnote
                )
            }
        }
    }

}
