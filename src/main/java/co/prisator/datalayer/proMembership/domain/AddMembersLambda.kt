/*
 * Adds a batch of phone numbers as members. Each phone is turned into a user concurrently in the
 * caller's scope, and the outcomes are merged into one result of added user ids and failed phones.
 * The added ids are then sent to the repository in a single member update, and users that update
 * reports as skipped move from added to skipped.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.NormalizedPhone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class AddMembersLambda(
    private val phoneNumbers: List<NormalizedPhone>,
    private val repository: ProMembershipRepository,
    private val location: ConversationCreationLocation,
    private val level: ContactsPermissionLevel
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ): AddByPhoneResult {
        // Create users by phone in parallel; each phone ends up either added or failed.
        val addPhoneResultListRaw = phoneNumbers.map {
            // Each async block yields a one-element result. The phone goes to failed both on a
            // failed create and on a null uxid, but only a failed create is logged and tracked.
            scope.async {
                repository.createUserAndInviteConversation(it.raw, location, level)
                    .onFailure { error ->
                        repository.log.error("Failed to create user by phone.", error)
                        repository.analyticTracker.track(AnalyticSchema.ProPlanManage.AddMembersFail(error.message.orEmpty()))
                    }
                    .getOrNull()?.uxid
                    ?.let { AddByPhoneResult(added = listOf(it)) }
                    ?: AddByPhoneResult(failed = listOf(it))
            }
        }.awaitAll()

        val addPhoneResult = AddByPhoneResult(
            // Users that were found or created by phone.
            added = addPhoneResultListRaw.flatMap { it.added },
            // Phones for which no user could be created.
            failed = addPhoneResultListRaw.flatMap { it.failed }
        )

        // If every phone failed, or the list was empty, no update is sent.
        if (addPhoneResult.added.isEmpty()) throw ProMembershipRepository.AddMemberException.InvalidXid()

        // A failed update is tracked, then rethrown by getOrThrow. For example, added [a, b] with
        // b skipped gives added [a] and skipped [b], while failed is unchanged.
        return repository.updateMembers(
            addedUserXids = addPhoneResult.added.toSet(),
            removedUserXids = emptySet()
        ).onFailure { error ->
            repository.analyticTracker.track(AnalyticSchema.ProPlanManage.AddMembersFail(error.message.orEmpty()))
        }.getOrThrow().skippedAddedUsers.map { it.xid }.let {
            // Skipped users are reported separately and filtered out of the added users.
            addPhoneResult.copy(
                skipped = it,
                added = addPhoneResult.added.subtract(it.toSet()).toList()
            )
        }
    }
}
