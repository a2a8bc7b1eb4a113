/*
 * Writes badge flags for the new-chat entry into SharedPreferences, with each method batching its
 * writes in one editor.
 */
package com.prisator.home_screen.newchat.data

import android.content.SharedPreferences

class NewChatDataSource(private val preferences: SharedPreferences) {
    fun clearHomeNewChatBadges() {
        val editor = preferences.edit()
        editor.putBoolean("BCAST_SHOULD_BADGE_HOME_NEW_CHAT", false)
        editor.putBoolean("SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON", false)
        // apply commits both flags together and writes them to disk in the background.
        editor.apply()
    }

    fun dismissCreateSharecastBadge() {
        val editor = preferences.edit()
        editor.putBoolean("TRY_BCAST_NEW_BADGE_DISMISSED", true)
        editor.apply()
    }
}
