/*
 * Contract for getting the SECONDS share link as a Flow of strings.
 */
package co.prisator.marcopolo.datalayer.repository.shareLink

import kotlinx.coroutines.flow.Flow

interface ShareLinkRepositoryIntf {
    fun getSecondsShareLink(): Flow<String>
}
