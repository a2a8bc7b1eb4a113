/*
 * Empties every Room table, then re-adds the default seed rows.
 */
package co.prisator.marcopolo.datalayer.room

internal suspend fun clearAllTablesBody() {
    RoomStack.database.clearAllTables()
    RoomStack.seedDatabase()
}
