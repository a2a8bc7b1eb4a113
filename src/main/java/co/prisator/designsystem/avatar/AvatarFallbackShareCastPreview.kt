/*
 * Supplies a composable lambda that renders one AvatarFallback for a share-cast avatar titled
 * "Morning Updates" with a null second argument, shaped by conversationShape.
 */
package co.prisator.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.prisator.contracts.conversation.AvatarType

internal object AvatarFallbackShareCastPreview {
    // Share-cast avatar fallback clipped to the conversation shape
    val content: @Composable () -> Unit = {
        AvatarFallback(AvatarType.ShareCast("Morning Updates", null), modifier = Modifier.conversationShape())
    }

}
