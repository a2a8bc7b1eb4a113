/*
 * Forwards the search query unchanged to the repository and returns its list as is, with no
 * filtering or sorting here.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

class GetAllContactsUseCaseImpl(
    private val repository: FuxFindFriendsRepository,
) : GetAllContactsUseCase {

    override suspend fun invoke(searchQuery: String): List<FuxContact> =
        repository.getAllContacts(searchQuery)
}
