/*
 * Holds the display state and tap action for one settings list row. The title and badge flag
 * passed to the constructor become the starting values of observable LiveData, while the icon,
 * section position and click handler stay fixed. RowTitle supplies the string used when the row is
 * reported, through its toString.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData

class UserSettingsListCellViewModel(
    var analyticsRowTitle: RowTitle,
    title: String,
    needToShowBadge: Boolean,
    @DrawableRes val iconNameId: Int,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
    val clickHandler: () -> Unit
) {

    val titleProperty = MutableLiveData<String?>()
    val showNotificationBadgeProperty = MutableLiveData<Boolean?>()
    val showNotificationBadgeCount = MutableLiveData<Int?>()

    init {
        // LiveData.setValue must run on the main thread, so build this object there.
        titleProperty.setValue(title)
        showNotificationBadgeProperty.setValue(needToShowBadge)
    }

    // These titles are used as reporting keys.
    enum class RowTitle(private val title: String) {
        USER_PROFILE("User Profile"),
        HELP_ABOUT_US("Help & About Us"),
        PRIVACY("Privacy"),
        NOTIFICATIONS("Notifications"),
        EMAILS("Emails"),
        ACCOUNT("Account"),
        BOOKMARKED_POLOS("Bookmarked Polos"),
        NONE(""),
        PLUS_SUBSCRIPTION("Plus Subscription"),
        TRY_MARCO_POLO_PLUS("Try Marco Polo Plus"),
        ADVANCED("Advanced"),
        SHARE_MP_STORY("Share your Marco Polo story");

        /**
         * Returns the reporting text instead of the constant name, so "$row" for HELP_ABOUT_US
         * gives "Help & About Us".
         */
        override fun toString(): String {
            return title
        }
    }
}
