/*
 * Models the notification preferences screen as plain data: enums name each row and section, and
 * each section entity pairs string-resource texts with its rows, each either a toggle or a row
 * with a click callback.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import androidx.annotation.StringRes
import co.prisator.common.utils.StringResObject

object NotificationPreferencesCenter {
    enum class Row {
        ACCOUNT_EMAIL,
        ACCOUNT_PUSH_NOTIFICATION,
        ACCOUNT_SYSTEM_DISABLED_PUSH_NOTIFICATION,

        TRANSCRIPT_PUSH_NOTIFICATION,

        TRASH_IN_APP,
        TRASH_EMAIL,
        TRASH_PUSH_NOTIFICATION,

        MARKETING_PUSH_NOTIFICATION
    }

    /**
     * Each section carries its own string key, for example "trash-reminders" for TRASH_REMINDERS.
     */
    enum class Section(val deeplinkValue: String) {
        ACCOUNT("account"),
        TRASH_REMINDERS("trash-reminders"),
        MARKETING("marketing")
    }

    data class SectionViewEntity(
        @StringRes val title: Int,
        @StringRes val subtitle: Int,
        val isHighlighted: Boolean,
        val rowViewEntities: List<RowViewEntity>
    )

    sealed interface RowViewEntity {
        val id: Row

        /**
         * All fields are read-only, so a changed checked or inProgress state needs a new entity;
         * the row reports user changes only through onCheckedChangeListener.
         */
        data class ToggleViewEntity(
            override val id: Row,
            val checked: Boolean,
            val subtitle: StringResObject?,
            val inProgress: Boolean,
            val onCheckedChangeListener: (Boolean) -> Unit,
        ) : RowViewEntity

        data class SystemDisabledPushNotificationRow(
            override val id: Row,
            val onClickListener: () -> Unit
        ) : RowViewEntity
    }
}
