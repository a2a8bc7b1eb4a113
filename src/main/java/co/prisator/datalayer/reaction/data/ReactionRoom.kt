/*
 * Defines the Room table of reactions, one row each, linking a message and creator by text ids and
 * holding a symbol, optional text, time values and boolean flags that ReactionDao reads.
 */
package co.prisator.datalayer.reaction.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Also interpolated into the ReactionDao query, so both follow one table name.
 */
const val TABLE_NAME_REACTION = "reaction"

@Entity(
    tableName = TABLE_NAME_REACTION,
)
/**
 * Kotlin defaults serve constructor calls, while each defaultValue is the SQL column default in
 * the schema. isHydrated is nullable, so its column may hold NULL even though it defaults to 1.
 */
@Suppress("detekt:MatchingDeclarationName", "LongParameterList")
class ReactionRoom(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Int,
    @ColumnInfo(name = "_video_id")
    val videoId: String? = null,
    @ColumnInfo(name = "_messageXID")
    val messageXid: String?,
    @ColumnInfo(name = "_creatorXID")
    val creatorXid: String?,
    @ColumnInfo(name = "_symbol", defaultValue = "")
    val symbol: String,
    @ColumnInfo(name = "_modifiedAtSec", defaultValue = "0")
    val modifiedAtSec: Long = 0,
    @ColumnInfo(name = "_playheadAtMs", defaultValue = "0")
    val playheadAtMs: Long = 0,
    @ColumnInfo(name = "_createdAt", defaultValue = "0")
    val createdAt: Long = 0,
    @ColumnInfo(name = "_text")
    val text: String? = null,
    @ColumnInfo(name = "_uniqueId", defaultValue = "")
    val uniqueId: String,
    @ColumnInfo(name = "_viewed", defaultValue = "0")
    val viewed: Boolean = false,
    @ColumnInfo(name = "_recordingIncomplete", defaultValue = "0")
    val recordingIncomplete: Boolean = false,
    @ColumnInfo(name = "_put", defaultValue = "0")
    val put: Boolean = false,
    @ColumnInfo(name = "_putNeeded", defaultValue = "0")
    val putNeeded: Boolean = false,
    @ColumnInfo(name = "_hydrated", defaultValue = "1")
    val isHydrated: Boolean? = true,
)
