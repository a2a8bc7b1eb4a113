/*
 * Fetches suggested contacts, passing 100 to the repository, and drops any contact whose userId
 * appears in the repository's skip list.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

class GetSuggestedContactsUseCaseImpl(
    private val repository: FuxFindFriendsRepository
) : GetSuggestedContactsUseCase {

    override suspend operator fun invoke(): List<FuxContact> {
        // The skip list is read once, so every contact is checked against the same snapshot.
        val skipList = repository.getSkipList()
        return repository.getSuggestedContacts(100).filterNot {
            it.userId in skipList
        }
    }
}
