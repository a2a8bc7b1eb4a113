/*
 * Builds a mention's display text from the context in double quotes. The first case-insensitive
 * match of the mention word is swapped for a bold blue @ form; otherwise the plain quoted text is
 * shown.
 */
@file:JvmName("AiActivityCenterMentionKt")

package co.prisator.aiActivityCenter.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme

@Composable
fun AiActivityCenterMention.content(): AnnotatedString {
    val boldBlueStyle = DesignKitTheme.typography.subHeadlineBold.copy(color = DesignKitColor.blue)
    val quoted = "\"$context\""
    return runCatching {
        buildAnnotatedString {
            // The index counts the opening quote. For example, context "hi Ann" with "ann" gives
            // index 4, which yields "hi , then a bold @ann, then the closing quote.
            val atIndex = quoted.indexOf(mentionText, ignoreCase = true)
            if (atIndex != -1) {
                append(quoted.substring(0, atIndex)) // Before @
                withStyle(boldBlueStyle.toSpanStyle()) {
                    append("@$mentionText") // Highlighted mention
                }
                append(quoted.substring(atIndex + mentionText.length)) // After
            } else {
                append(quoted)
            }
        }
    }.getOrElse {
        buildAnnotatedString { append(quoted) }
    }
}
