/*
 * Sends analytics events for the new-message screen. Each method builds a PropertiesBuilder with
 * its event's properties and passes it to track under a fixed event name. The two enums supply the
 * string values stored in those properties. Their toString returns the same text, but the methods
 * read _propertyValue directly. One shared instance is created lazily on first access through the
 * companion.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.newMessage

import co.prisator.marcopolo.logging.AnalyticsBase

class NewMessageAnalytics : AnalyticsBase() {
    enum class NmuiChatType(val _propertyValue: String) {
        ONE_ON_ONE("1:1"),
        GROUP("group");

        override fun toString(): String {
            return _propertyValue
        }

    }

    enum class NmuiSource(val _propertyValue: String) {
        CREATE_GROUP_TILE("create_group_tile"),
        NMUI_BUTTON("nmui_button"),
        GENERIC_PANEL("generic_panel"),
        SEARCH_BUTTON("search_button");

        override fun toString(): String {
            return _propertyValue
        }

    }

    fun invalidPhonePrompt(phone: String?) {
        val builder = PropertiesBuilder()
        builder.put("Phone", phone)
        track("NMUI INVALID PHONE PROMPT", builder)
    }

    fun open(source: NmuiSource) {
        val builder = PropertiesBuilder()
        builder.put("Source", source._propertyValue)
        track("NMUI OPEN", builder)
    }

    fun openChat(type: NmuiChatType, anyUnregistered: Boolean) {
        val builder = PropertiesBuilder()
        builder.put("Type", type._propertyValue)
        // Stored as a boolean rather than text, so the same key works for both openChat and
        // startChat.
        builder.put("HasUnregistered", anyUnregistered)
        track("NMUI OPEN CHAT", builder)
    }

    fun startChat(type: NmuiChatType, anyUnregistered: Boolean) {
        val builder = PropertiesBuilder()
        builder.put("Type", type._propertyValue)
        builder.put("HasUnregistered", anyUnregistered)
        track("NMUI START CHAT", builder)
    }

    companion object {
        @JvmStatic
        val instance: NewMessageAnalytics by lazy { NewMessageAnalytics() }
    }
}
