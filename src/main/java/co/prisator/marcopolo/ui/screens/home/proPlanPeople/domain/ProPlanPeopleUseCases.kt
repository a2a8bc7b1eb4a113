/*
 * Domain layer for the pro plan people screen, built on the pro membership repository, a member
 * mapper and the conversation repository. It turns repository member and admin data into flows of
 * ProPlanMember lists ready for display. It also resolves a conversation with a chosen user so the
 * screen can open a chat.
 */
package co.prisator.marcopolo.ui.screens.home.proPlanPeople.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.domain.cid
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import co.prisator.proPlan.memberManagement.domain.ProPlanMemberMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProPlanPeopleUseCases(
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    private val mapper: ProPlanMemberMapper,
    private val conversationRepository: ConversationRepository,
) {
    /**
     * Built once when the object is constructed, so every collector shares this one mapped flow.
     */
    val members: Flow<List<ProPlanMember>> =
        mapper.toProPlanMembers(proMembershipRepository.members)

    // The single admin is exposed as a list so it can be shown like the members
    val admins: Flow<List<ProPlanMember>>
        get() = mapper.toProPlanMember(proMembershipRepository.admin).map {
            // No admin yields an empty list, so the admin section shows nothing instead of a null
            // entry; because admins is a getter, each read builds a fresh mapped flow.
            if (it == null) emptyList() else listOf(it)
        }

    /**
     * Reuses an existing conversation or creates one, tagging creation with the people tab
     * location, and returns only its id.
     */
    suspend fun findOrCreateConversation(uid: UserId): ConversationId =
        conversationRepository.findOrCreateConversation(
            uid, ConversationCreationLocation.PEOPLE_TAB
        ).cid
}
