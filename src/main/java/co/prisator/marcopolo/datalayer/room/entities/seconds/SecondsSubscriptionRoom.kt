/*
 * Stores one seconds subscription per publisher as a Room row keyed by the publisher's xid string.
 * Rows are built either field by field or from an API subscription DTO, which always produces a
 * REGULAR subscription and takes the latest-second time from the caller.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import co.prisator.marcopolo.datalayer.UserXid
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsSubscriptionDTO

/**
 * The column defaults give rows inserted without subscriptionType or latestSecondAdded the values
 * REGULAR and 0.
 */
@Entity(tableName = "SecondsSubscriptionRoom")
data class SecondsSubscriptionRoom(
    @PrimaryKey val userXid: String,
    val added: Long = 0,
    val isHidden: Boolean = false,
    val muteSecondsAdd: Boolean = false,
    val muteSecondsAddManual: Boolean? = null,
    val viewed: Long = 0,

    @ColumnInfo(defaultValue = "REGULAR")
    val subscriptionType: SubscriptionType = SubscriptionType.REGULAR,

    @ColumnInfo(defaultValue = "0")
    val latestSecondAdded: Long = 0

) {
    /**
     * A null latestSecondAdded becomes 0, so with viewed at 0 or above, hasUnwatchedSeconds reads
     * false.
     */
    constructor(subscription: SecondsSubscriptionDTO, latestSecondAdded: Long?) : this(
        userXid = subscription.userXid,
        added = subscription.added,
        isHidden = subscription.isHidden,
        muteSecondsAdd = subscription.muteSecondsAdd,
        muteSecondsAddManual = subscription.muteSecondsAddManual,
        viewed = subscription.viewed,
        subscriptionType = SubscriptionType.REGULAR,
        latestSecondAdded = latestSecondAdded ?: 0,
    )

    /**
     * Wraps the stored string in a new UserXid on every read.
     */
    val publisherXid get() = UserXid(userXid)
}
