/*
 * One row of open_graph_metadata per messageXid, holding when the Open Graph data was fetched plus
 * its optional title, description, image and page URL.
 */
package co.prisator.datalayer.opengraph.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.contracts.datalayer.data.MessageXid
import java.time.Instant

@Entity(
    tableName = "open_graph_metadata",
)
data class OpenGraphMetaDataRoom(
    @PrimaryKey
    val messageXid: MessageXid,
    val lastRetrievedAt: Instant,
    val title: String? = null,
    val textDescription: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
)
