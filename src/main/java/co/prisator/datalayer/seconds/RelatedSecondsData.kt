/*
 * Maps Room query columns describing a reply to a second; every field is nullable, so rows without
 * a reply still load.
 */
package co.prisator.datalayer.seconds

import androidx.room.ColumnInfo

data class RelatedSecondsData(
    @ColumnInfo(name = "_secondSxid") val secondXid: String?,
    @ColumnInfo(name = "_secondPublisherId") val secondPublisherXid: String?,
    @ColumnInfo(name = "_secondReplyText") val secondReplyText: String?,
    @ColumnInfo(name = "_secondReplyType") val _secondReplyType: SecondsReplyMessageType? = null
)
