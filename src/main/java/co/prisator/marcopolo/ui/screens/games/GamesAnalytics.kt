/*
 * Sends game screen events to analytics through `track`, inherited from AnalyticsBase, each under
 * a fixed upper-case name; some carry GameName or ConversationID properties. One shared instance
 * is created lazily on first access.
 */
package co.prisator.marcopolo.ui.screens.games

import co.prisator.marcopolo.logging.AnalyticsBase

class GamesAnalytics : AnalyticsBase() {

    companion object {
        @JvmStatic
        val instance: GamesAnalytics by lazy { GamesAnalytics() }
    }


    fun gameMenu() {
        track("GAME MENU")
    }

    fun gameStart(conversationID: String, gameName: String) {
        // The builder starts with ConversationID, then adds GameName before tracking.
        val builder = PropertiesBuilder("ConversationID", conversationID)
        builder.put("GameName", gameName)
        track("GAME START", builder)
    }

    fun gameChange() {
        track("GAME CHANGE")
    }

    fun gameInfo(gameName: String) {
        track("GAME INFO",
                PropertiesBuilder("GameName", gameName))
    }

    fun gameFeedback(gameName: String) {
        track("GAME FEEDBACK",
                PropertiesBuilder("GameName", gameName))
    }
}
