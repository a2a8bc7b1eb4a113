/*
 * Room entity storing one suggested contact per row, keyed by id; only phone is non-null, so it is
 * the one field that is always present.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room takes the table name from the class name because none is given, and each column name has an
 * underscore prefix.
 */
@Entity
data class SuggestedContactRoom(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val id:Int,
    @ColumnInfo(name = "_firstName")
    val firstName: String?,
    @ColumnInfo(name = "_lastName")
    val lastName: String?,
    @ColumnInfo(name = "_phone")
    val phone: String,
    @ColumnInfo(name = "_photoURI")
    val photoURI:String?,
)
