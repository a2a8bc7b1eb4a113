/*
 * Splits the given user xids into those matched in one-on-ones and everything else, labelled
 * UNKNOWN. The rest comes from list-minus-set difference, so both keys are always present,
 * possibly with empty lists.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO.KnownVia
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import kotlinx.coroutines.flow.first

class GetSubscribersKnownViaUseCase(
    private val userRepository: UserRepositoryOrmliteIntf
) {
    suspend operator fun invoke(userXids: List<String>): Map<KnownVia, List<String>> {
        val oneOnOneXids = userRepository.getMatchingInOneOnOne(userXids)
            .first()
            .mapNotNull { it.xid }

        return mapOf(
            KnownVia.ONE_ON_ONE to oneOnOneXids,
            KnownVia.UNKNOWN to userXids - oneOnOneXids.toSet()
        )
    }
}
