package co.prisator.marcopolo.ui.screens.conversation.lowEffort.domain

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AFAddCreationLocation

/**
 * Maps an analytics add location to a conversation creation location. Any value not listed here,
 * including ones added to the enum later, falls through to NEW_CHAT, so a new location must be
 * added to this list or it will be recorded as a new chat.
 */
internal fun AFAddCreationLocation.toConversationCreationLocation(): ConversationCreationLocation = when (this) {
    // Find friends
    AFAddCreationLocation.FIND_FRIENDS_JOINED -> ConversationCreationLocation.FIND_FRIENDS_JOINED
    AFAddCreationLocation.FIND_FRIENDS_YOU_KNOW -> ConversationCreationLocation.FIND_FRIENDS_YOU_KNOW
    AFAddCreationLocation.FIND_FRIENDS_BIRTHDAYS -> ConversationCreationLocation.FIND_FRIENDS_BIRTHDAYS
    AFAddCreationLocation.FUX_FIND_FRIENDS -> ConversationCreationLocation.FUX_FIND_FRIENDS
    AFAddCreationLocation.PEOPLE_TAB -> ConversationCreationLocation.PEOPLE_TAB
    // Low effort suggested tab
    AFAddCreationLocation.ACTIVE_FRIEND -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE
    AFAddCreationLocation.FRIEND_JOINED -> ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED
    AFAddCreationLocation.TODAYS_BIRTHDAYS -> ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS
    // Pro plan management
    AFAddCreationLocation.PRO_PLAN_MANAGEMENT -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT
    AFAddCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS -> ConversationCreationLocation.PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS
    // Onboarding
    AFAddCreationLocation.ONBOARDING_WHO_BROUGHT_YOU -> ConversationCreationLocation.ONBOARDING_WHO_BROUGHT_YOU
    else -> ConversationCreationLocation.NEW_CHAT // default
}
