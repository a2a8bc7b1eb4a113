/*
 * Picks which variant to show when album playback ends, and passes userXid to the manual
 * add-subscriber use case. The variant reads an existing subscription first, then the album
 * privacy setting, each as one snapshot of a repository flow.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import co.prisator.datalayer.user.UserXid
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.datalayer.seconds.data.SecondsNewSubscribersDTO
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.AddSubscriberManuallyUseCase
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.domain.SecondsEndOfPlaybackVariant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SecondsAlbumPlaybackUseCases(
    private val userXid: String,
    private val settingsRepository: SecondsSettingsRepositoryIntf,
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val addSubscriberManuallyUseCase: AddSubscriberManuallyUseCase
) : SecondsAlbumPlaybackUseCasesIntf {
    /**
     * Privacy is read only when no subscriber record exists. Examples: a record present gives
     * TAKE_A_SECOND; no record with SELECTED gives INVITE_USER_TO_SUBSCRIBE; no record with
     * UNKNOWN gives TAKE_A_SECOND.
     */
    override suspend fun getEndOfPlaybackVariant(): SecondsEndOfPlaybackVariant {
        val isFriendSubscribedToMySeconds = isFriendSubscribedToMySeconds()
        if (isFriendSubscribedToMySeconds) return SecondsEndOfPlaybackVariant.TAKE_A_SECOND
        val isPrivacyRespected = isPrivacyRespected()
        if (isPrivacyRespected) return SecondsEndOfPlaybackVariant.INVITE_USER_TO_SUBSCRIBE
        return SecondsEndOfPlaybackVariant.TAKE_A_SECOND
    }

    /**
     * Tags the new subscriber with the TAKEOVER source and returns the use case's Result
     * unchanged.
     */
    override suspend fun subscribeToCurrentUserSeconds(): Result<Unit> =
        addSubscriberManuallyUseCase(userXid, SecondsNewSubscribersDTO.SubscriberSource.TAKEOVER)

    /**
     * The when has no else branch, so a new AlbumPrivacy value needs a branch here before this
     * compiles.
     */
    private suspend fun isPrivacyRespected(): Boolean {
        val privacy = settingsRepository.albumPrivacySetting.first()
        return when (privacy) {
            AlbumPrivacy.UNKNOWN -> false
            AlbumPrivacy.SELECTED,
            AlbumPrivacy.AUTO_ADD_ALL_KNOWN -> true
        }
    }

    /**
     * Suspends until the flow's first emission and ignores later ones. A null subscriber counts as
     * not subscribed.
     */
    private suspend fun isFriendSubscribedToMySeconds() =
        subscriberRepository.getSubscriberByXid(UserXid(userXid)).map { it != null }.first()
}
