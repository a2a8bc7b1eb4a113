/*
 * Models every row the storage hub list can show as a sealed hierarchy, each giving an id. Polo
 * rows share conversation, archive, bookmark and timestamp fields, and a selection state from
 * which cover and checkbox flags are derived. Message and video polos add their own content.
 * Loading, footer, upsell and header rows take their id from the object itself or from their
 * single payload. Upsell rows share one emphasized part and fetch their button text through the
 * application instance.
 */
package co.prisator.marcopolo.ui.screens.storageHub.adapter

import androidx.annotation.DrawableRes
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import java.time.LocalDate

sealed interface StorageHubRowEntity {

    /**
     * Singleton rows return themselves. Data rows return their key value, which compares by value.
     */
    val id: Any

    data object LoadingRow : StorageHubRowEntity {
        override val id: Any
            get() = this
    }

    /**
     * A polo row, identified by its xid
     */
    sealed interface Polo : StorageHubRowEntity {
        /**
         * Two polo entries with the same xid have equal ids even when their bookmark or selection
         * state differs.
         */
        override val id: Any
            get() = this.xid
        val xid: String
        val conversationId: Long
        val archiveMark: Long?
        val isBookmarked: Boolean
        val selectionState: SelectionState
        val createdAt: Long

        enum class SelectionState {
            Unselected,
            Selected,
            Disabled,
            None
        }

        /**
         * Only None hides the cover. Disabled still shows it but turns it off.
         */
        val isSelectionCoverVisible: Boolean get() = selectionState != SelectionState.None
        val isSelectionCoverEnabled: Boolean get() = selectionState != SelectionState.Disabled
        val isSelectionCoverSelected: Boolean get() = selectionState == SelectionState.Selected

        /**
         * True only for Unselected and Selected. For None, the checkbox is hidden, while
         * isCheckboxEnabled is still true and isCheckboxChecked is false.
         */
        val isCheckboxVisible: Boolean get() = !(selectionState == SelectionState.None || selectionState == SelectionState.Disabled)
        val isCheckboxEnabled: Boolean get() = selectionState != SelectionState.Disabled
        val isCheckboxChecked: Boolean get() = selectionState == SelectionState.Selected
    }

    /**
     * A polo with a message
     */
    data class MessagePolo(
        override val xid: String,
        override val conversationId: Long,
        override val archiveMark: Long?,
        override val isBookmarked: Boolean,
        override val selectionState: Polo.SelectionState,
        override val createdAt: Long,
        val message: String,
        @DrawableRes val textBackgroundRes: Int
    ) : Polo

    /**
     * A video polo
     */
    data class VideoPolo(
        override val xid: String,
        override val conversationId: Long,
        override val archiveMark: Long?,
        override val isBookmarked: Boolean,
        override val selectionState: Polo.SelectionState,
        override val createdAt: Long,
        val videoId: String,
        val readToken: String?,
        val label: String? = null,
        val labelColor: Int? = null
    ) : Polo

    /**
     * Footer row for frozen polos
     */
    data class FrozenFooter(val data: StorageHubViewModel.FrozenPolosData) : StorageHubRowEntity {
        /**
         * The id is the whole FrozenPolosData object, so whether two footers share an id depends
         * on that type's equality.
         */
        override val id: Any
            get() = data
    }

    sealed class UpsellEntity : StorageHubRowEntity {
        abstract val emphasizedString: EmphasizedString
        abstract val upsellButtonText: String

        /**
         * This list is initialized in the superclass constructor, before each object's own
         * initializers run. Because of that order, the eagerly built emphasizedString of
         * TrashUpsellEntity and ArchiveUpsellEntity already sees the filled list.
         */
        val emphasizedParts = listOf(
            EmphasizedString.EmphasizedPart(
                R.string.storage_hub_upsell_emphasized_part,
                colorRes = R.color.summer_sky,
                fontRes = R.font.gotham_rounded_bold
            )
        )

        object TrashUpsellEntity : UpsellEntity() {
            // The text is resolved from resources through the application instance on every read,
            // not cached. That instance must therefore be available whenever this is read.
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.storage_hub_trash_upsell_button_text)

            // Built once, when the object is first initialized, and then reused.
            override val emphasizedString: EmphasizedString = EmphasizedString(
                R.string.storage_hub_trash_upsell_message,
                parts = emphasizedParts
            )

            override val id: Any
                get() = this
        }

        object ArchiveUpsellEntity : UpsellEntity() {
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.storage_hub_archive_upsell_button_text)

            override val emphasizedString: EmphasizedString = EmphasizedString(
                R.string.storage_hub_archive_upsell_text,
                parts = emphasizedParts
            )

            override val id: Any
                get() = this
        }

        object BookmarkUpsellEntity : UpsellEntity() {
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.storage_hub_bookmarks_upsell_button_text)

            /**
             * Unlike the trash and archive upsells, a new EmphasizedString is created on every
             * access. The parts list is still the shared one.
             */
            override val emphasizedString: EmphasizedString
                get() = EmphasizedString(
                    R.string.storage_hub_bookmarks_upsell_text,
                    parts = emphasizedParts
                )

            override val id: Any
                get() = this
        }

        object TrashOverviewUpsellEntity : UpsellEntity() {
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.trash_overview_upsell_button_text)

            override val emphasizedString: EmphasizedString
                get() = EmphasizedString(
                    R.string.trash_overview_upsell_text,
                    parts = emphasizedParts
                )

            override val id: Any
                get() = this
        }
    }

    /**
     * The id is the given LocalDate. A month header and a date header built from the same date
     * therefore have equal ids.
     */
    data class MonthHeader(val month: LocalDate) : StorageHubRowEntity {
        override val id: Any
            get() = month
    }

    /**
     * The id is the date itself, so two headers for the same day compare equal.
     */
    data class DateHeader(val date: LocalDate) : StorageHubRowEntity {
        override val id: Any
            get() = date
    }
}
