/*
 * Adds mock values to the companions of the dormant storyline types and the album storyline cell
 * entity, for previews and tests. Each getter builds a new instance on every read.
 */
@file:JvmName("DormantStorylineMocksKt")

package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCellViewEntity
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

/**
 * Both conversation mocks share id 0 and xid "4" and differ only in chat type.
 */
val DormantStorylineConversation.Companion.oneOnOneMock: DormantStorylineConversation
    get() = DormantStorylineConversation(
        id = 0,
        xid = "4",
        type = DormantStorylineConversation.ChatType.OneOnOne(
            firstName = "Robin"
        )
    )

val DormantStorylineConversation.Companion.groupMock: DormantStorylineConversation
    get() = DormantStorylineConversation(
        id = 0,
        xid = "4",
        type = DormantStorylineConversation.ChatType.Group(
            title = "Monetization Engineering",
        )
    )

val DormantStorylineSecondsSubscription.Companion.mock: DormantStorylineSecondsSubscription
    get() = DormantStorylineSecondsSubscription(
        publisherXid = "",
    )

/**
 * The thumbnail wraps the mock green card second with a summer sky border, and the cell shows the
 * same first name as the one-on-one mock.
 */
val SecondsAlbumStorylineCellViewEntity.Companion.mock: SecondsAlbumStorylineCellViewEntity.Visible
    get() = SecondsAlbumStorylineCellViewEntity.Visible(
        secondPreview = SecondThumbnailView.Entity.fromSecondWithBorder(
            DormantStorylineMockSecond(),
            R.color.summer_sky
        ),
        name = "Robin",
        userId = "",
    )
