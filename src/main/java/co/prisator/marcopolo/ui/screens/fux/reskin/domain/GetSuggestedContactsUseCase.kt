/*
 * Contract for producing the list of contacts to suggest.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

interface GetSuggestedContactsUseCase {
    suspend operator fun invoke(): List<FuxContact>
}
