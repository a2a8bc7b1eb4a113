package co.prisator.marcopolo.ui.screens.fux.reskin.domain

class SkipContactUseCaseImpl(
    private val repository: FuxFindFriendsRepository
) : SkipContactUseCase {

    override suspend operator fun invoke(contact: FuxContact) {
        repository.addToSkipList(contact.userId)
    }
}
