/*
 * Maps Seconds to a Room table keyed by the pair secondXid and publisherXid, so one secondXid can
 * appear under several publishers. The secondary constructors build rows from server DTOs, push
 * payloads or local creation, and each one sets type and the upload and timeline flags itself.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import androidx.room.ColumnInfo
import androidx.room.Entity

import co.prisator.marcopolo.datalayer.UserXid
import co.prisator.marcopolo.datalayer.api.models.seconds.CardDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.Color
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondDTO
import co.prisator.marcopolo.datalayer.push.PushPayload

import java.util.Date

/**
 * Database entity for a Second.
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
  val willNotUpload: Boolean = false
) : SecondIntf {
  /**
   * Server video: it never needs upload, videoXid is null when the DTO has no video, and text and
   * color stay empty.
   */
  constructor(
    second: SecondDTO,
    publisherXid: String,
    isTimelineReady: Boolean
  ) : this(
    secondXid = second.secondXid,
    publisherXid = publisherXid,
    added = second.added,
    digest = second.digest,
    text = "",
    color = null,
    videoXid = second.video?.videoXid,
    type = Type.Video,
    uploadNeeded = false,
    isTimelineReady = isTimelineReady
  )

  /**
   * Server card: videoXid stays at its null default, since cards carry text and color instead.
   */
  constructor(
    card: CardDTO,
    publisherXid: String,
    isTimelineReady: Boolean
  ) : this(
    secondXid = card.cardXid,
    publisherXid = publisherXid,
    added = card.added,
    digest = null,
    text = card.text,
    color = card.color,
    type = Type.Card,
    uploadNeeded = false,
    isTimelineReady = isTimelineReady
  )

  /**
   * Locally created video: added is the current Unix time in seconds, so 5,999 ms truncates to 5.
   * The row is marked for upload and is timeline-ready at once.
   */
  constructor(
    secondXid: String,
    publisherXid: String,
    videoXid: String? = null
  ) : this(
    secondXid = secondXid,
    publisherXid = publisherXid,
    added = Date().time / 1000,
    digest = null,
    text = "",
    color = null,
    videoXid = videoXid,
    type = Type.Video,
    uploadNeeded = true,
    isTimelineReady = true
  )

  /**
   * Locally created card, stamped and flagged like the local video constructor, with text and
   * color set.
   */
  constructor(
    secondXid: String,
    publisherXid: String,
    text: String,
    color: Color
  ) : this(
    secondXid = secondXid,
    publisherXid = publisherXid,
    added = Date().time / 1000,
    digest = null,
    text = text,
    color = color,
    type = Type.Card,
    uploadNeeded = true,
    isTimelineReady = true
  )

  /**
   * Push notice of a video: no videoXid is known yet, and the row is not timeline-ready.
   */
  constructor(secondAdd: PushPayload.SecondAdd) : this(
    secondXid = secondAdd.secondXid,
    publisherXid = secondAdd.publisherXid,
    added = secondAdd.added,
    digest = secondAdd.digest,
    text = "",
    color = null,
    videoXid = null,
    type = Type.Video,
    uploadNeeded = false,
    isTimelineReady = false
  )

  /**
   * Push notice of a card, likewise not timeline-ready and with no upload pending.
   */
  constructor(cardAdd: PushPayload.CardAdd) : this(
    secondXid = cardAdd.cardXid,
    publisherXid = cardAdd.publisherXid,
    added = cardAdd.added,
    digest = null,
    text = cardAdd.text,
    color = cardAdd.color,
    type = Type.Card,
    uploadNeeded = false,
    isTimelineReady = false
  )

  val userXid: UserXid
    get() = UserXid(publisherXid)

  /**
   * Built fresh on each read, it copies every column except videoXid, isTimelineReady and
   * willNotUpload.
   */
  val updateModel: SecondUpdate
    get() {
      return SecondUpdate(
        secondXid = secondXid,
        publisherXid = publisherXid,
        added = added,
        digest = digest,
        text = text,
        color = color,
        type = type,
        uploadNeeded = uploadNeeded
      )
    }
}

/**
 * File name for the video: secondXid "abc" gives "abc.mp4". It is derived for cards too.
 */
val SecondRoom.videoName: String
  get() {
    return secondXid + ".mp4"
  }
