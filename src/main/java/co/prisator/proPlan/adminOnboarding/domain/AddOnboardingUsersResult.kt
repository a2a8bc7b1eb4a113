/*
 * Pairs the users that were added with the ID of the conversation to open.
 */
package co.prisator.proPlan.adminOnboarding.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.proPlan.common.SelectUsersUser

data class AddOnboardingUsersResult(
    val addedUsers: List<SelectUsersUser>,
    val convoToOpen: ConversationId
)
