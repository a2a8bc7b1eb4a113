/*
 * Builds a non-persistent database into RoomStack.database with the Moshi-backed converter, then
 * seeds the default rows for the two seconds DAOs.
 */
package co.prisator.marcopolo.datalayer.room

import android.content.Context
import androidx.room.Room
import com.squareup.moshi.Moshi

internal suspend fun createInMemoryDatabase(applicationContext: Context) {
    RoomStack.database = Room.inMemoryDatabaseBuilder(applicationContext, AppDatabase::class.java)
        .addTypeConverter(Converters(Moshi.Builder().build()))
        .build()
    RoomStack.database.secondsGrowthDao().seed()
    RoomStack.database.secondsSettingsDao().seed()
}
