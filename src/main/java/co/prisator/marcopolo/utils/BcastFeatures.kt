package co.prisator.marcopolo.utils

import co.prisator.datalayer.common.Preferences

object BcastFeatures {

    fun badgeNewChat() {
        // Badge the create-sharecast entry and the home new-chat entry
        Preferences.getInstance().setBoolean("BCAST_SHOULD_BADGE_CREATE_SHARECAST", true)
        Preferences.getInstance().setBoolean("BCAST_SHOULD_BADGE_HOME_NEW_CHAT", true)
        // Reset the dismissed state of the "Try BCAST" badge
        Preferences.getInstance().setBoolean("TRY_BCAST_NEW_BADGE_DISMISSED", false)
    }
}
