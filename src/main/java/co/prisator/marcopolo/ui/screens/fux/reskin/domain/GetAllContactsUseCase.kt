/*
 * Contract for loading all contacts; callers may omit the search query, which then defaults to an
 * empty string.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

interface GetAllContactsUseCase {
    suspend operator fun invoke(searchQuery: String = ""): List<FuxContact>
}
