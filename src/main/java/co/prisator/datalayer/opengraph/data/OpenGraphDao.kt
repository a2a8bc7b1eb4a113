/*
 * Declares the Room access to table open_graph_metadata: an upsert of one row, a Flow that watches
 * the row for one messageXid, and a delete of every row.
 */
package co.prisator.datalayer.opengraph.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import co.prisator.contracts.datalayer.data.MessageXid
import kotlinx.coroutines.flow.Flow

@Dao
interface OpenGraphDao {
    @Upsert
    suspend fun upsert(data: OpenGraphMetaDataRoom): Long

    @Query("SELECT * from open_graph_metadata WHERE messageXid = :mxid")
    fun getBy(mxid: MessageXid): Flow<OpenGraphMetaDataRoom?>

    @Query("DELETE FROM open_graph_metadata")
    suspend fun purgeAll()
}
