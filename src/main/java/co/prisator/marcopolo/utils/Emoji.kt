/*
 * Checks whether a string is made up only of emoji, installing the Google emoji provider once on
 * first use so the check has emoji data.
 */
@file:JvmName("Emoji")

package co.prisator.marcopolo.utils

import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.EmojiUtils
import com.vanniktech.emoji.google.GoogleEmojiProvider

private var didInstallProvider: Boolean = false

fun String.isOnlyEmoji(): Boolean {
    installEmojiProvider()
    return EmojiUtils.isOnlyEmojis(this)
}

fun installEmojiProvider() {
    if (didInstallProvider) {
        return
    }

    didInstallProvider = true

    EmojiManager.install(GoogleEmojiProvider())
}
