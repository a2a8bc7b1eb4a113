package co.prisator.marcopolo.datalayer.room.entities.seconds

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.datalayer.seconds.data.SecondsSubscriberDTO

@Entity(tableName = "secondssubscriber")
data class SecondsSubscriberRoom(
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val subscriberXid: String,
    @ColumnInfo(name = "_addedUTC") val added: Long,
    @ColumnInfo(name = "_viewedAtUTC") val viewedAt: Long,
    val _subscriber_id: Long = 0,
    val _hydrated: Boolean? = true,
    val _subscriberType: Int? = null,
) {
    /**
     * Builds a row from a DTO and the subscriber's local user primary key, which goes into
     * _subscriber_id. The id stays 0 so Room assigns one on insert, and _hydrated and
     * _subscriberType keep their defaults of true and null.
     */
    constructor(dto: SecondsSubscriberDTO, userPrimaryKey: Long) :
        this(
            subscriberXid = dto.subscriberXid,
            added = dto.added,
            viewedAt = dto.viewedAt,
            _subscriber_id = userPrimaryKey,
        )
}
