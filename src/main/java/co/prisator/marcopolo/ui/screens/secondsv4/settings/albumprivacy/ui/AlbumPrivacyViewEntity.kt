/*
 * Maps an AlbumPrivacy mode to visibility values for two check marks; at most one shows, and any
 * other mode hides both.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import android.view.View
import co.prisator.datalayer.seconds.data.AlbumPrivacy

data class AlbumPrivacyViewEntity(
    val imageCheckEveryoneVisibility: Int,
    val imageCheckOnlyCertainPeopleVisibility: Int
) {
    constructor(privacyMode: AlbumPrivacy) : this(
        if (privacyMode == AlbumPrivacy.AUTO_ADD_ALL_KNOWN) View.VISIBLE else View.INVISIBLE,
        if (privacyMode == AlbumPrivacy.SELECTED) View.VISIBLE else View.INVISIBLE
    )
}
