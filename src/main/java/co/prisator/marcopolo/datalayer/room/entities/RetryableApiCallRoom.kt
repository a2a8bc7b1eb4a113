/*
 * Persists an API call as a Room row. The row holds the request and body text, a category, a file
 * path, the microservice type and a backoff timing id.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.MicroserviceType

@Entity(tableName = TABLE_NAME_RETRYABLE_API_CALL)
public class RetryableApiCallRoom(

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    public val id: Int,

    @ColumnInfo(name = "_request")
    public val request: String?,

    @ColumnInfo(name = "_body")
    public val body: String?,

    @ColumnInfo(name = "_category")
    public val category: String?,

    @ColumnInfo(name = "_filePath")
    public val filePath: String?,

    @ColumnInfo(name = "_microserviceType", defaultValue = "NONE")
    public val mircoServiceType: MicroserviceType = MicroserviceType.NONE,

    @ColumnInfo(name = "_backoffTiming_id")
    public val backoffTimingId: Int?,

    @ColumnInfo(name = "_hydrated", defaultValue = "1")
    public val isHydrated: Boolean? = true
)

public const val TABLE_NAME_RETRYABLE_API_CALL = "retryableapicall"
