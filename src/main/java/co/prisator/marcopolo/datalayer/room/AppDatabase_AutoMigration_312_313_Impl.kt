/*
 * Moves the schema from version 312 to 313 without running any SQL, so stored data stays
 * unchanged.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_312_313_Impl : Migration(312, 313) {
  public override fun migrate(connection: SQLiteConnection): Unit {
    // DO NOTHING / NO-OP
  }
}
