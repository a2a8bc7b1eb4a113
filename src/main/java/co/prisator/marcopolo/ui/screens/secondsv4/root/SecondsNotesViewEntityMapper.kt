/*
 * Builds a SecondsNotesViewEntity from a NoteBackground, using that type's extension properties to
 * pick the resources.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.buttonRes
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.textColorRes

class SecondsNotesViewEntityMapper(
    private val _resourceProvider: ResourceProviderIntf
) {
    /**
     * Only the text colour goes through the resource provider. That way the entity holds the
     * colour value that setTextColor needs, while both backgrounds stay as resource ids.
     */
    fun convert(background: NoteBackground): SecondsNotesViewEntity {
        return SecondsNotesViewEntity(
            background.backgroundRes,
            background.buttonRes,
            _resourceProvider.colorResource(background.textColorRes)
        )
    }
}
