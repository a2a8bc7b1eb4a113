package co.prisator.designsystem.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.prisator.contracts.conversation.AvatarType

/**
 * Kept once in an object, so this preview lambda is reused, not rebuilt.
 */
internal object ComposableSingletonsAvatarFallback1 {
    // Share-cast avatar fallback clipped to the conversation shape
    val lambda1: @Composable () -> Unit = {
        AvatarFallback(AvatarType.ShareCast("Morning Updates", null), modifier = Modifier.conversationShape())
    }

}
