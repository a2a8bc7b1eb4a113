/*
 * Maps four nullable Room columns about a related second onto one value object.
 */
package co.prisator.model.seconds

import androidx.room.ColumnInfo

data class RelatedSecondsData(
    @ColumnInfo(name = "_secondSxid")
    val secondXid: String?,
    @ColumnInfo(name = "_secondPublisherId")
    val secondPublisherXid: String?,
    @ColumnInfo(name = "_secondReplyText")
    val secondReplyText: String?,
    @ColumnInfo(name = "_secondReplyType")
    val _secondReplyType: SecondsReplyMessageType? = null
)
