/*
 * Room entity that implements UserTitleInfo by mapping each property to an underscore-prefixed
 * column. Nullable fields default to null, and the two Boolean flags default to false in Kotlin
 * and to 0 in the column definition. The inherited isContact is true whenever the _deviceContactID
 * column holds a value.
 */
package co.prisator.model.user

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class UserTitleInfoRoom(
    @ColumnInfo(name = "_firstName") override val firstName: String? = null,
    @ColumnInfo(name = "_lastName") override val lastName: String? = null,
    @ColumnInfo(name = "_phone") override val phone: String? = null,
    @ColumnInfo(name = "_deviceContactID") override val contactId: String? = null,
    @ColumnInfo(name = "_addedByPhoneNumber", defaultValue = "0") override val addedByPhoneNumber: Boolean = false,
    @ColumnInfo(name = "_deleted", defaultValue = "0") override val isDeleted: Boolean = false,
    @ColumnInfo(name = "_inviter_id") override val inviterId: Long? = null,
) : UserTitleInfo
