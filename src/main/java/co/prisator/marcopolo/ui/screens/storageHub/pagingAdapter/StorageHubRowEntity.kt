/*
 * Models every kind of row the storage hub list can show, as a sealed hierarchy. It covers month
 * and date headers, a footer that wraps frozen-polo data, fixed upsell rows and note or video
 * message rows. Upsell rows get their highlighted text and button label from app resources.
 * Message rows turn one selection state into visibility, enabled and checked flags. V2ArchiveType
 * repeats the same row kinds as a second family in which each row exposes an id.
 */
package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter

import androidx.annotation.DrawableRes
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.designsystem.text.EmphasizedString
import java.time.LocalDate

/**
 * Single entity for displaying/updating/etc. rows.
 */
sealed interface StorageHubRowEntity {
    data class MonthHeaderRowEntity(val month: LocalDate) : StorageHubRowEntity
    data class DateHeaderRowEntity(val date: LocalDate) : StorageHubRowEntity
    data class FrozenFooterRowEntity(val data: StorageHubViewModel.FrozenPolosData) : StorageHubRowEntity

    sealed class UpsellEntity : StorageHubRowEntity {
        /**
         * Each upsell object builds its own copy of this list. The superclass initializer runs
         * before the subclass's, so the stored emphasizedString initializers in TrashUpsellEntity
         * and ArchiveUpsellEntity already see a non-null list.
         */
        val emphasizedParts = listOf(
            EmphasizedString.EmphasizedPart(
                res = R.string.storage_hub_upsell_emphasized_part,
                colorRes = R.color.summer_sky,
                fontRes = R.font.gotham_rounded_bold,
            )
        )

        abstract val emphasizedString: EmphasizedString
        abstract val upsellButtonText: String

        object TrashUpsellEntity : UpsellEntity() {
            /**
             * Stored once when the object is first initialized, whereas TrashOverviewUpsellEntity
             * and BookmarkUpsellEntity build a new EmphasizedString on every read.
             */
            override val emphasizedString: EmphasizedString = EmphasizedString(
                res = R.string.storage_hub_trash_upsell_message,
                parts = emphasizedParts,
            )
            /**
             * A getter, not a stored value, so the string is looked up through the application
             * instance on each read. It needs MPApplication.getInstance() to be usable whenever
             * this is read.
             */
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.storage_hub_trash_upsell_button_text)
        }

        object TrashOverviewUpsellEntity : UpsellEntity() {
            override val emphasizedString: EmphasizedString
                get() = EmphasizedString(
                    res = R.string.trash_overview_upsell_text,
                    parts = emphasizedParts,
                )
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.trash_overview_upsell_button_text)
        }

        object BookmarkUpsellEntity : UpsellEntity() {
            override val emphasizedString: EmphasizedString
                get() = EmphasizedString(
                    res = R.string.storage_hub_bookmarks_upsell_text,
                    parts = emphasizedParts,
                )
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.storage_hub_bookmarks_upsell_button_text)
        }

        object ArchiveUpsellEntity : UpsellEntity() {
            override val emphasizedString: EmphasizedString = EmphasizedString(
                res = R.string.storage_hub_archive_upsell_text,
                parts = emphasizedParts,
            )
            override val upsellButtonText: String
                get() = MPApplication.getInstance().getString(R.string.storage_hub_archive_upsell_button_text)
        }
    }

    sealed class MessageViewEntity : StorageHubRowEntity {
        abstract val xid: String
        abstract val conversationId: Long
        abstract val archiveMark: Long?
        abstract val createdAt: Long
        abstract val noteViewVisible: Boolean
        abstract val videoViewVisible: Boolean
        abstract val isBookmarked: Boolean
        abstract val selectionState: SelectionState

        enum class SelectionState {
            Unselected, Selected, Disabled, None
        }

        /**
         * Each lazy flag is computed on the first read and then cached. That only works because
         * selectionState is a constructor val that never changes; copy() makes a new instance with
         * fresh caches. For example, Disabled gives a cover that is visible but not enabled, and
         * no checkbox.
         */
        val isSelectionCoverEnabled by lazy { selectionState != SelectionState.Disabled }
        val isSelectionCoverVisible by lazy { selectionState != SelectionState.None }
        val isSelectionCoverSelected by lazy { selectionState == SelectionState.Selected }

        val isCheckboxEnabled by lazy { selectionState != SelectionState.Disabled }
        /**
         * Unlike the cover, the checkbox is hidden for Disabled as well as None. Unselected shows
         * it unchecked and Selected shows it checked. For None, every visible flag is false but
         * the enabled flags stay true.
         */
        val isCheckboxVisible by lazy { selectionState != SelectionState.None && selectionState != SelectionState.Disabled }
        val isCheckboxChecked by lazy { selectionState == SelectionState.Selected }
    }

    data class NoteMessageViewEntity(
        override val xid: String,
        override val conversationId: Long,
        override val archiveMark: Long?,
        override val createdAt: Long,
        override val isBookmarked: Boolean,
        override val selectionState: MessageViewEntity.SelectionState,
        val text: String?,

        @DrawableRes
        val textBackgroundRes: Int,
    ) : MessageViewEntity() {
        /**
         * These fixed flags are declared in the class body, so they are left out of the data
         * class's equals, hashCode and copy. Exactly one of the two is true for each subclass.
         */
        override val noteViewVisible = true
        override val videoViewVisible = false
    }

    /**
     * Same as NoteMessageViewEntity but with the view flags reversed. videoXID and readToken may
     * both be null here.
     */
    data class VideoMessageViewEntity(
        override val xid: String,
        override val conversationId: Long,
        override val archiveMark: Long?,
        override val createdAt: Long,
        override val isBookmarked: Boolean,
        override val selectionState: MessageViewEntity.SelectionState,
        val videoXID: String?,
        val readToken: String?,
    ) : MessageViewEntity() {
        override val noteViewVisible = false
        override val videoViewVisible = true
    }

    /**
     * Also a StorageHubRowEntity, so both families can share one row type. FrozenFooter and Upsell
     * wrap the first family's entities rather than copy their fields.
     */
    sealed interface V2ArchiveType : StorageHubRowEntity {
        val id: Any

        object LoadingRow : V2ArchiveType {
            /**
             * The id is the singleton itself, so every LoadingRow has the same id.
             */
            override val id: Any get() = this
        }
        data class MonthHeader(val month: LocalDate) : V2ArchiveType {
            override val id: Any get() = month
        }
        data class DateHeader(val date: LocalDate) : V2ArchiveType {
            override val id: Any get() = date
        }
        data class FrozenFooter(val entity: FrozenFooterRowEntity) : V2ArchiveType {
            /**
             * The id is the wrapped entity, so two footers have equal ids when their
             * FrozenFooterRowEntity values are equal.
             */
            override val id: Any get() = entity
        }
        data class Upsell(val entity: UpsellEntity) : V2ArchiveType {
            override val id: Any get() = entity
        }

        sealed interface Polo : V2ArchiveType {
            val xid: String
            /**
             * The id is the xid alone, so a MessagePolo and a VideoPolo with the same xid have
             * equal ids.
             */
            override val id: Any get() = xid
            val conversationId: Long
            val archiveMark: Long?
            val isBookmarked: Boolean
            val selectionState: SelectionState
            /**
             * Same rules as the MessageViewEntity flags, but these are getters that are worked out
             * again on every read instead of being cached lazily.
             */
            val isSelectionCoverEnabled: Boolean get() = selectionState != SelectionState.Disabled
            val isSelectionCoverVisible: Boolean get() = selectionState != SelectionState.None
            val isSelectionCoverSelected: Boolean get() = selectionState == SelectionState.Selected
            val isCheckboxEnabled: Boolean get() = selectionState != SelectionState.Disabled
            val isCheckboxVisible: Boolean get() = selectionState != SelectionState.None && selectionState != SelectionState.Disabled
            val isCheckboxChecked: Boolean get() = selectionState == SelectionState.Selected
            val createdAt: Long

            /**
             * A separate enum with the same constants as MessageViewEntity.SelectionState. Values
             * from one cannot be passed where the other is expected; they have to be mapped by
             * name or case.
             */
            enum class SelectionState {
                Unselected, Selected, Disabled, None
            }
        }

        /**
         * message is non-null here, while NoteMessageViewEntity.text may be null.
         */
        data class MessagePolo(
            override val xid: String,
            override val conversationId: Long,
            override val archiveMark: Long?,
            override val isBookmarked: Boolean,
            override val selectionState: Polo.SelectionState,
            override val createdAt: Long,
            val message: String,

            @DrawableRes
            val textBackgroundRes: Int,
        ) : Polo

        /**
         * videoId must be non-null, unlike the nullable videoXID in VideoMessageViewEntity.
         * readToken may still be null.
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
        ) : Polo

    }
}
