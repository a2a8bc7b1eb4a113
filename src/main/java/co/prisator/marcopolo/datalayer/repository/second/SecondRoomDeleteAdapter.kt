/*
 * Deletes a SecondRoom matched on both secondXid and publisherXid, binding those two fields in
 * WHERE-clause order. The entity's other fields are ignored, and a missing row deletes nothing.
 */
package co.prisator.marcopolo.datalayer.repository.second

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.seconds.data.SecondRoom

internal class SecondRoomDeleteAdapter : EntityDeleteOrUpdateAdapter<SecondRoom>() {
  protected override fun createQuery(): String =
      "DELETE FROM `SecondRoom` WHERE `secondXid` = ? AND `publisherXid` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: SecondRoom) {
    statement.bindText(1, entity.secondXid)
    statement.bindText(2, entity.publisherXid)
  }
}
