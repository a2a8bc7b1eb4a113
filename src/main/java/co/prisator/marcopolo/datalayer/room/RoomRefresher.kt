package co.prisator.marcopolo.datalayer.room

import android.annotation.SuppressLint
import androidx.room.InvalidationTracker
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.ORMLiteRefreshableDao

class RoomRefresher(
    private val invalidationTracker: InvalidationTracker,
    private val daoMap: Map<Class<*>, ORMLiteRefreshableDao>,
) : LogProducer {
    /**
     * Read once on first refresh. Later changes to the shared-connection setting are not seen.
     */
    private val isEnabled by lazy {
        RoomStack.isOrmLiteRoomConnectionShared
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    fun refresh(ormLiteClass: Class<*>) {
        if (!isEnabled) return
        try {
            // Classes with no registered DAO are skipped.
            daoMap[ormLiteClass] ?: return
            // ORMLite writes through Room's connection, so Room's triggers have marked the table;
            // refreshing makes Room observers of the changed tables re-query.
            invalidationTracker.refreshAsync()
        } catch (e: Exception) {
            // Refresh failures are ignored
        }
    }
}
