/*
 * Holds the data for one generic settings row: its title, icon, analytics label and tap handler,
 * plus flows for the badge count, visibility and early-access days left. The secondary constructor
 * maps the row-building arguments onto the primary one and then sets two flags that have no
 * primary parameter. copy rebuilds the row with a new section-start value and carries those flags
 * over. The title is also mirrored into LiveData when the object is created.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class SettingsListCellViewModel(
    var analyticsRowTitle: AnalyticsRowTitle,
    val title: String,
    val badgeCount: Flow<Int> = flowOf(0),
    @DrawableRes val iconNameId: Int,
    override val isFirstInSection: Boolean = false,
    override val isLastInSection: Boolean = false,
    val showBottomSeperator: Boolean = true,
    val isVisible: Flow<Boolean> = flowOf(true),
    val proEarlyAccessDaysRemaining: Flow<Int?> = flowOf(null),
    override val tapHandler: () -> Unit,
) : SettingsItemViewModel {
    override val type = SettingsItemType.GENERIC

    /**
     * Marks developer-only rows; set through the row-building constructor below.
     */
    var shouldStyleAsDebug: Boolean = false
        /**
         * The setter is private, so only the secondary constructor and copy can change this flag
         * after construction.
         */
        private set
    var showProBadge: Boolean = false
        private set

    /**
     * Row-building form used by the settings list: a top divider opens a section, the pro cell
     * flow decides visibility, and onTap handles the tap.
     */
    constructor(
        analyticsRowTitle: AnalyticsRowTitle,
        title: String,
        badgeCount: Flow<Int> = flowOf(0),
        @DrawableRes iconResId: Int = 0,
        showProCell: Flow<Boolean> = flowOf(true),
        topDivider: Boolean = false,
        shouldStyleAsDebug: Boolean = false,
        showProBadge: Boolean = false,
        proCellEarlyAccessDaysRemaining: Flow<Int?> = flowOf(null),
        onTap: () -> Unit,
    ) : this(
        analyticsRowTitle = analyticsRowTitle,
        title = title,
        badgeCount = badgeCount,
        iconNameId = iconResId,
        isFirstInSection = topDivider,
        isVisible = showProCell,
        proEarlyAccessDaysRemaining = proCellEarlyAccessDaysRemaining,
        tapHandler = onTap,
    ) {
        // The flags are assigned after delegation because the primary constructor has no
        // parameters for them.
        this.shouldStyleAsDebug = shouldStyleAsDebug
        this.showProBadge = showProBadge
    }

    val titleProperty = MutableLiveData<String>()

    /**
     * Arguments are passed by position in the primary constructor's order. Both flags are then
     * copied in the also block; without it, the copy would revert them to false.
     */
    fun copy(isFirstInSection: Boolean) =
        SettingsListCellViewModel(
            analyticsRowTitle,
            title,
            badgeCount,
            iconNameId,
            isFirstInSection,
            isLastInSection,
            showBottomSeperator,
            isVisible,
            proEarlyAccessDaysRemaining,
            tapHandler
        ).also {
            it.shouldStyleAsDebug = shouldStyleAsDebug
            it.showProBadge = showProBadge
        }

    /**
     * This block runs after titleProperty (declared above) is initialized. If it were moved above
     * that declaration, titleProperty would still be null here.
     */
    init {
        titleProperty.value = title
    }

    /**
     * The lazy delegate builds the mapped flow once, so every call returns the same instance. It
     * emits true for positive counts: 3 gives true, 0 gives false.
     */
    private val notificationBadgeVisible by lazy {
        badgeCount.map { it > 0 }
    }
    fun isNotificationBadgeVisible(): Flow<Boolean> {
        return notificationBadgeVisible
    }

    /**
     * toString returns the readable label rather than the constant name; for example, PRIVACY
     * prints "Privacy".
     */
    enum class AnalyticsRowTitle(private val title: String) {
        PROFILE("User Profile"),
        HELP_ABOUT_US("Help & About Us"),
        PUBLIC_BETA("Join Our Public Beta"),
        PRIVACY("Privacy"),
        SWAG_STORE("Shop Marco Polo Merch"),
        NOTIFICATIONS("Notifications"),
        EMAILS("Emails"),
        ACCOUNT("Account"),
        BOOKMARKED_POLOS("Bookmarked Polos"),
        NONE(""),
        PLUS_SUBSCRIPTION("Plus Subscription"),
        SUBSCRIPTION("Subscription"),
        PRO_BETA("Pro Beta"),
        KEEP_PLUS("Keep Plus"),
        TRY_MARCO_POLO_PLUS("Try Marco Polo Plus"),
        PICK_YOUR_PLAN("Pick Your Plan"),
        ADVANCED("Advanced"),
        SHARE_MP_STORY("Share your Marco Polo story"),
        WERE_HIRING("We're Hiring"),
        TRASH("Trash"),
        SOCIAL_HEALTH_EVENT("Social Health Event");

        override fun toString() = title
    }
}
