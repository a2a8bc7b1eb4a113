/*
 * Room entity holding one row per subscribed publisher, keyed by userXid, with timestamps for when
 * the publisher last added and when the user last viewed. Rows come from the network DTO through
 * the secondary constructor.
 */
package co.prisator.datalayer.seconds.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.datalayer.user.UserXid

@Entity(tableName = "SecondsSubscriptionRoom")
data class SecondsSubscriptionRoom(
    @PrimaryKey
    val userXid: String,
    val added: Long = 0,
    val isHidden: Boolean = false,
    val muteSecondsAdd: Boolean = false,
    val muteSecondsAddManual: Boolean? = null,
    val viewed: Long = 0,
    @ColumnInfo(defaultValue = "REGULAR")
    val subscriptionType: SubscriptionType = SubscriptionType.REGULAR,
    @ColumnInfo(defaultValue = "0")
    val latestSecondAdded: Long = 0,
) {
    val publisherXid: UserXid
        get() = UserXid(userXid)

    /**
     * The type is fixed to REGULAR rather than read from the subscription, and a null
     * latestSecondAdded is stored as 0.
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
     * True only when latestSecondAdded is strictly greater than viewed: 500 against 400 gives
     * true, while equal values or the 0/0 defaults give false.
     */
    val hasUnwatchedSeconds: Boolean
        get() = this.latestSecondAdded > this.viewed
}
