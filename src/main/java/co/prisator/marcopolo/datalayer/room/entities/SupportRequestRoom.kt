/*
 * Defines the Room table for support requests, where each row holds a request's email address,
 * body, scenario and active test drive text, plus optional link ids and availability flags, under
 * an integer key that Room generates.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.SupportRequestScenario

const val TABLE_NAME_SUPPORT_REQUEST = "supportrequest"

@Entity(
    tableName = TABLE_NAME_SUPPORT_REQUEST
)
/**
 * Because autoGenerate is set, inserting with id 0 lets Room assign the key. The defaultValue
 * strings only set SQL column defaults, so Kotlin callers must still pass every parameter that has
 * no Kotlin default.
 */
class SupportRequestRoom(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int,
    @ColumnInfo(name = "_emailAddress", defaultValue = "") val emailAddress: String,
    @ColumnInfo(name = "_requestBody", defaultValue = "") val requestBody: String,
    @ColumnInfo(name = "_scenario", defaultValue = "LOGGED_IN") val scenario: SupportRequestScenario = SupportRequestScenario.LOGGED_IN,
    @ColumnInfo(name = "_activeTestDrive", defaultValue = "") val activeTestDrive: String,
    @ColumnInfo(name = "_backoffTiming_id") val backoffTimingId: Int?,
    @ColumnInfo(name = "_message_id") val messageId: String?,
    @ColumnInfo(name = "_second_id") val secondId: Int?,
    @ColumnInfo(name = "_fullTranscriptAvailable") val fullTranscriptAvailable: Boolean? = null,
    @ColumnInfo(name = "_summaryAvailable") val summaryAvailable: Boolean? = null,
    @ColumnInfo(name = "_hydrated", defaultValue = "1") val isHydrated: Boolean? = true
)
