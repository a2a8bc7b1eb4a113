/*
 * Builds the tile's view entity by formatting a localized title string with the person's name
 * through the resource provider.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.ui

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

data class BirthdayTileCellViewEntity(
    val title: String,
) {
    companion object {
        /**
         * A null name is formatted as an empty string, so the tile still gets a title.
         */
        fun convert(
            name: String?,
            resourceProvider: ResourceProviderIntf,
        ) = BirthdayTileCellViewEntity(resourceProvider.stringResource(
            R.string.conversation_list_birthday_tile_title,
            name ?: ""
        ))
    }
}
