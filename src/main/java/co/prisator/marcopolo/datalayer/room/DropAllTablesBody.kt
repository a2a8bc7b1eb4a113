/*
 * Drops every non-internal table inside one transaction, then sets user_version to 0.
 */
package co.prisator.marcopolo.datalayer.room

internal suspend fun dropAllTablesBody() {
    @Suppress("DEPRECATION")
    RoomStack.database.runInTransaction {
        val tables = mutableListOf<String>()
        // With '_' as the escape character, 'android__%' matches the literal prefix 'android_',
        // which excludes Android and SQLite metadata tables.
        val cursor = RoomStack.database.query(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android__%' " +
                "ESCAPE '_' AND name NOT LIKE 'sqlite__%' ESCAPE '_'",
            null,
        )
        cursor.use { c ->
            while (c.moveToNext()) {
                tables.add(c.getString(0))
            }
        }
        // Table names are gathered first, and the cursor is closed before any table is dropped.
        for (table in tables) {
            var quotedTable = "`$table`"
            var query = "DROP TABLE $quotedTable"
            val statement = RoomStack.database.query(query, null)
            // Reading count makes the query actually run.
            statement.use { it.count }
        }
        // clear version
        val sql = "PRAGMA user_version = 0"
        val statement = RoomStack.database.query(sql, null)
        statement.use { it.count }
    }
}
