/*
 * Turns each page of a limit/offset query over SecondRoom into SecondRoom objects for the paging
 * library. The base LimitOffsetPagingSource builds the paged query and watches the listed tables,
 * and this subclass only supplies convertRows, which runs the prepared page query and maps each
 * row. The color and type columns are parsed by the owning SecondDao_Impl's string-to-enum
 * functions, so both classes must agree on the stored names.
 */
package co.prisator.marcopolo.datalayer.repository.second

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.Type

/**
 * dao supplies the database and the enum parsers. tables names what the base class watches, and
 * SecondDao_Impl passes only SecondRoom.
 */
internal class SecondRoomPagingSource(
  query: RoomRawQuery,
  private val dao: SecondDao_Impl,
  database: RoomDatabase,
  vararg tables: String,
) : LimitOffsetPagingSource<SecondRoom>(query, database, *tables) {
  protected override suspend
      fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<SecondRoom>
      = performSuspending(dao.db, true, false) {
      _connection: SQLiteConnection ->
    val _sql: String = limitOffsetQuery.sql
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Binds the arguments carried by limitOffsetQuery, including the caller's publisherXid,
      // before the first step.
      limitOffsetQuery.getBindingFunction().invoke(_stmt)
      try {
              // Columns are found by name, so the order of the SELECT * columns does not matter; a
              // missing column throws and fails the page load.
              val _columnIndexOfSecondXid: Int = getColumnIndexOrThrow(_stmt, "secondXid")
              val _columnIndexOfPublisherXid: Int = getColumnIndexOrThrow(_stmt, "publisherXid")
              val _columnIndexOfAdded: Int = getColumnIndexOrThrow(_stmt, "added")
              val _columnIndexOfDigest: Int = getColumnIndexOrThrow(_stmt, "digest")
              val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
              val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
              val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
              val _columnIndexOfVideoXid: Int = getColumnIndexOrThrow(_stmt, "videoXid")
              val _columnIndexOfUploadNeeded: Int = getColumnIndexOrThrow(_stmt, "uploadNeeded")
              val _columnIndexOfIsTimelineReady: Int = getColumnIndexOrThrow(_stmt, "isTimelineReady")
              val _columnIndexOfWillNotUpload: Int = getColumnIndexOrThrow(_stmt, "willNotUpload")
              val _result: MutableList<SecondRoom> = mutableListOf()
              // Each step yields one row of the page, and an empty page gives an empty list.
              while (_stmt.step()) {
                val _item: SecondRoom
                val _tmpSecondXid: String
                _tmpSecondXid = _stmt.getText(_columnIndexOfSecondXid)
                val _tmpPublisherXid: String
                _tmpPublisherXid = _stmt.getText(_columnIndexOfPublisherXid)
                val _tmpAdded: Long
                _tmpAdded = _stmt.getLong(_columnIndexOfAdded)
                val _tmpDigest: String?
                if (_stmt.isNull(_columnIndexOfDigest)) {
                  _tmpDigest = null
                } else {
                  _tmpDigest = _stmt.getText(_columnIndexOfDigest)
                }
                val _tmpText: String
                _tmpText = _stmt.getText(_columnIndexOfText)
                val _tmpColor: Color?
                if (_stmt.isNull(_columnIndexOfColor)) {
                  _tmpColor = null
                } else {
                  val _tmp: String
                  _tmp = _stmt.getText(_columnIndexOfColor)
                  // An unknown color text makes the parser throw IllegalArgumentException, which
                  // fails the whole page instead of skipping the row.
                  _tmpColor = dao.__Color_stringToColor(_tmp)
                }
                // type is read without the null check that color has, because the SecondRoom field
                // it fills is non-nullable.
                val _tmpType: Type
                val _tmp_1: String
                _tmp_1 = _stmt.getText(_columnIndexOfType)
                _tmpType = dao.__Type_stringToType(_tmp_1)
                val _tmpVideoXid: String?
                if (_stmt.isNull(_columnIndexOfVideoXid)) {
                  _tmpVideoXid = null
                } else {
                  _tmpVideoXid = _stmt.getText(_columnIndexOfVideoXid)
                }
                val _tmpUploadNeeded: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfUploadNeeded).toInt()
                // Booleans are stored as integers, and any nonzero value reads as true, so both 1
                // and 2 give true.
                _tmpUploadNeeded = _tmp_2 != 0
                val _tmpIsTimelineReady: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfIsTimelineReady).toInt()
                _tmpIsTimelineReady = _tmp_3 != 0
                val _tmpWillNotUpload: Boolean
                val _tmp_4: Int
                _tmp_4 = _stmt.getLong(_columnIndexOfWillNotUpload).toInt()
                _tmpWillNotUpload = _tmp_4 != 0
                _item = SecondRoom(_tmpSecondXid,_tmpPublisherXid,_tmpAdded,_tmpDigest,_tmpText,_tmpColor,_tmpType,_tmpVideoXid,_tmpUploadNeeded,_tmpIsTimelineReady,_tmpWillNotUpload)
                _result.add(_item)
              }
              _result
      } finally {
        // The statement is closed even if mapping throws.
        _stmt.close()
      }
  }
}
