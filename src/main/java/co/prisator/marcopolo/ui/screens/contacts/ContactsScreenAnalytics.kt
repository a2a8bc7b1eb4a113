/*
 * Sends contacts screen analytics events through the tracker of the shared Analytics instance,
 * reached through the lazily built singleton. The InviteSource overloads map the source to a card
 * source label and then call the String versions.
 */
package co.prisator.marcopolo.ui.screens.contacts

import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

class ContactsScreenAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    fun skip(cardSource: String) {
        tracker.track(
            "CARD INVITE SKIP",
            LegacyAnalyticTracker.PropertiesBuilder().put("CardSource", cardSource)
        )
    }

    fun skip(source: InviteSource) {
        skip(source.toContactsScreenAnalytics())
    }

    fun invite(cardSource: String) {
        tracker.track(
            "CARD INVITE SEND",
            LegacyAnalyticTracker.PropertiesBuilder().put("CardSource", cardSource)
        )
    }

    fun invite(source: InviteSource) {
        invite(source.toContactsScreenAnalytics())
    }

    fun addFromContactsPicker() {
        tracker.track("CONTACT PICKER SHOW")
    }

    /**
     * Only CHATS_TAB_BOTTOM_CARD maps to chats tab; every other source is reported as add contacts
     * tab.
     */
    private fun InviteSource.toContactsScreenAnalytics(): String = when {
        this == InviteSource.CHATS_TAB_BOTTOM_CARD -> "chats tab"
        else -> "add contacts tab"
    }

    companion object {
        @JvmStatic
        val instance: ContactsScreenAnalytics by lazy {
            // Built on first access and throws if Analytics.instance is still null then; the
            // tracker is captured once and reused by later calls.
            val instance = Analytics.instance!!
            ContactsScreenAnalytics(instance.tracker)
        }
    }
}
