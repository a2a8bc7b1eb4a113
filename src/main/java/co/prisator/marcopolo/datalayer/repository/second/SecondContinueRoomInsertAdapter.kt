/*
 * Writes one SecondContinueRoom per call with INSERT OR REPLACE, binding publisherXid, olderThan
 * and newerThan to placeholders 1 to 3 in column order; a row that conflicts with a stored one
 * replaces it.
 */
package co.prisator.marcopolo.datalayer.repository.second

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondContinueRoom

internal class SecondContinueRoomInsertAdapter :
    EntityInsertAdapter<SecondContinueRoom>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SecondContinueRoom` (`publisherXid`,`olderThan`,`newerThan`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SecondContinueRoom) {
    statement.bindText(1, entity.publisherXid)
    statement.bindLong(2, entity.olderThan)
    statement.bindLong(3, entity.newerThan)
  }
}
