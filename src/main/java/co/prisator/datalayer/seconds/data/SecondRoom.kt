/*
 * Room row for a timeline entry that is either a video second or a text card, keyed by the pair of
 * secondXid and publisherXid. The secondary constructors build rows from server DTOs, from push
 * payloads or from content made on the device. Rows made on the device set added to the current
 * time in seconds and set uploadNeeded. userXid and updateModel are derived views of the row;
 * updateModel copies every column except videoXid, isTimelineReady and willNotUpload.
 */
package co.prisator.datalayer.seconds.data

import androidx.room.ColumnInfo
import androidx.room.Entity

import co.prisator.datalayer.push.data.PushPayload
import co.prisator.datalayer.user.UserXid

import java.util.Date

/**
 * Because the key is composite, the same secondXid under two publishers gives two separate rows.
 * The defaultValue settings define column defaults in the schema.
 */
@Entity(tableName = "SecondRoom", primaryKeys = ["secondXid", "publisherXid"])
data class SecondRoom(
    override val secondXid: String,
    override val publisherXid: String,
    @ColumnInfo(defaultValue = "0")
    override val added: Long,

    override val digest: String? = null,
    @ColumnInfo(defaultValue = "")
    override val text: String = "",
    override val color: Color? = null,
    override val type: Type,
    override val videoXid: String? = null,
    @ColumnInfo(defaultValue = "0")
    val uploadNeeded: Boolean = false,

    @ColumnInfo(defaultValue = "0")
    val isTimelineReady: Boolean = false,

    @ColumnInfo(defaultValue = "0")
    val willNotUpload: Boolean = false,
) : SecondIntf {
    /**
     * Rows built here are always of type Video; text and color keep their defaults, and videoXid
     * is null when the DTO has no video.
     */
    constructor(second: SecondDTO, publisherXid: String, isTimelineReady: Boolean) : this(
        secondXid = second.secondXid,
        publisherXid = publisherXid,
        added = second.added,
        digest = second.digest,
        type = Type.Video,
        videoXid = second.video?.videoXid,
        isTimelineReady = isTimelineReady,
    )

    /**
     * Cards store cardXid in the secondXid column, so cards and video seconds share one key space
     * for each publisher.
     */
    constructor(card: CardDTO, publisherXid: String, isTimelineReady: Boolean) : this(
        secondXid = card.cardXid,
        publisherXid = publisherXid,
        added = card.added,
        text = card.text,
        color = card.color,
        type = Type.Card,
        isTimelineReady = isTimelineReady,
    )

    /**
     * added is in whole seconds, with the remainder dropped: a Date().time of 12345 ms gives 12.
     * The row is marked for upload and marked ready for the timeline at once.
     */
    constructor(secondXid: String, publisherXid: String, videoXid: String? = null) : this(secondXid = secondXid,
                                                                                   publisherXid =
                                                                                   publisherXid,
                                                                                   added = Date()
                                                                                       .time / 1000,
                                                                                   type = Type.Video,
                                                                                   videoXid =
                                                                                   videoXid,
                                                                                   uploadNeeded =
                                                                                   true,
                                                                                   isTimelineReady =
                                                                                   true)

    constructor(secondXid: String, publisherXid: String, text: String, color: Color) : this(
        secondXid = secondXid,
        publisherXid = publisherXid,
        added = Date().time / 1000,
        text = text,
        color = color,
        type = Type.Card,
        uploadNeeded = true,
        isTimelineReady = true,
    )

    /**
     * Rows from push payloads leave uploadNeeded and isTimelineReady false and videoXid null.
     */
    constructor(secondAdd: PushPayload.SecondAdd) : this(
        secondXid = secondAdd.secondXid,
        added = secondAdd.added,
        publisherXid = secondAdd.publisherXid,
        digest = secondAdd.digest,
        type = Type.Video,
    )

    constructor(cardAdd: PushPayload.CardAdd) : this(
        secondXid = cardAdd.cardXid,
        added = cardAdd.added,
        publisherXid = cardAdd.publisherXid,
        text = cardAdd.text,
        color = cardAdd.color,
        type = Type.Card,
    )

    val userXid: UserXid
        get() = UserXid(publisherXid)

    /**
     * A new SecondUpdate is built on every read; changes to the returned copy do not affect this
     * row.
     */
    val updateModel
        get(): SecondUpdate = SecondUpdate(secondXid = secondXid,
                                           publisherXid = publisherXid,
                                           added = added,
                                           digest = digest,
                                           text = text,
                                           color = color,
                                           type = type,
                                           uploadNeeded = uploadNeeded)
}
