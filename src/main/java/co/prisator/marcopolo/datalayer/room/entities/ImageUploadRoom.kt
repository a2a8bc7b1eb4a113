/*
 * Describes one image upload row keyed by a string id. It holds the upload type, the content type,
 * integer links to a user, a conversation and a backoff timing row, and a flag for whether the
 * content is complete.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.ImageUploadType

const val TABLE_NAME_IMAGE_UPLOAD = "imageupload"

/**
 * The three link ids are plain nullable columns with no declared foreign key, so Room does not
 * check that the rows they name exist.
 */
@Entity(tableName = TABLE_NAME_IMAGE_UPLOAD)
class ImageUploadRoom(@PrimaryKey @ColumnInfo(name = "_id") val id: String,
                      @ColumnInfo(name = "_imageUploadType", defaultValue = "PROFILE") val imageUploadType: ImageUploadType = ImageUploadType.PROFILE,
                      @ColumnInfo(name = "_contentType", defaultValue = "") val contentType: String = "",
                      @ColumnInfo(name = "_user_id") val userId: Int?,
                      @ColumnInfo(name = "_conversation_id") val conversationId: Int?,
                      @ColumnInfo(name = "_backoffTiming_id") val backoffTimingId: Int?,
                      @ColumnInfo(name = "_contentComplete", defaultValue = "0") val contentComplete: Boolean = false,
                      @ColumnInfo(name = "_hydrated") val isHydrated: Boolean = false)
