package co.prisator.marcopolo.ui.screens.fux.reskin.domain

interface SkipContactUseCase {
    /**
     * Puts the contact on the skip list, so suggestions leave it out from then on.
     */
    suspend operator fun invoke(contact: FuxContact)
}
