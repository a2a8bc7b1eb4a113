/*
 * Tells the sharing user list which mode to run in. Only GIVE_PLUS_PASS carries data, a
 * conversation.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import co.prisator.marcopolo.models.Conversation

sealed class SharingUserListType {
    class GIVE_PLUS_PASS(val conversation: Conversation) : SharingUserListType()
    class FAMILY_PLAN : SharingUserListType()
    class STANDARD : SharingUserListType()
}
