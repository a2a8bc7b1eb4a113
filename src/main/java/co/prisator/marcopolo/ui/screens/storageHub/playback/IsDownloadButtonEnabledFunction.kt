package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom

/**
 * Download is enabled only when the flag is set and the message is not a note polo.
 */
internal class IsDownloadButtonEnabledFunction : suspend (Boolean, MessageRoom) -> Boolean {

    /**
     * A note polo never gets download enabled, even when stored on device.
     */
    override suspend fun invoke(isStoredOnDevice: Boolean, messageRoom: MessageRoom) =
        isStoredOnDevice && !messageRoom.isNotePolo
}
