/*
 * Keeps one lazily built shared instance that sends the expert-chat-created event through the
 * inherited track call.
 */
package co.prisator.marcopolo.logging

class ExpertAnalytics : AnalyticsBase() {

    companion object {
        @JvmStatic
        val instance: ExpertAnalytics by lazy { ExpertAnalytics() }
    }

    fun expertChatCreated() {
        track("EXPERT CHAT CREATED")
    }
}
