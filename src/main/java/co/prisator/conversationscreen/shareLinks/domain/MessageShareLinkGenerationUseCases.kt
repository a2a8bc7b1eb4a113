/*
 * Wraps a repository call that makes a share link for one message in a Result, turning errors into
 * failure values.
 */
package co.prisator.conversationscreen.shareLinks.domain

import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf

import java.util.concurrent.CancellationException

class MessageShareLinkGenerationUseCases(
    private val proMembershipRepository: ProMembershipRepositoryIntf,
) {
    suspend fun generateMessageShareLink(
        conversationXid: String,
        messageXid: String,
    ): Result<String> {
        return try {
            proMembershipRepository.generateMessageShareLink(conversationXid, messageXid).let {
                // A null link becomes a failure via checkNotNull.
                Result.success(checkNotNull(it))
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation isn't swallowed as a failure.
            throw cancellation
        } catch (unknown: Throwable) {
            Result.failure(unknown)
        }
    }
}
