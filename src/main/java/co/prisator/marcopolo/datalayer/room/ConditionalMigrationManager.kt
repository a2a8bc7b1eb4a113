package co.prisator.marcopolo.datalayer.room

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.utils.TestBotUseCases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Manages one-time migrations that depend on runtime dependencies
 * (hbmx KeyValueStore, TestBotUseCases, StorageHubUseCases).
 * Completed migrations are recorded in the preferences store.
 */
public class ConditionalMigrationManager(
    private val scope: CoroutineScope,
    private val preferences: KeyValueStore,
    private val testBotUseCases: TestBotUseCases,
    private val storageHubUseCases: StorageHubUseCases,
) : LogProducer {
    /**
     * Migrates legacy TestBot videos to the Pony spec once; the flag is only
     * set when the migration reports success.
     */
    private suspend fun updateLegacyTestBotVideosToNewPonySpec() {
        val didMigrate = preferences.getBoolean("DID_MIGRATE_LEGACY_TEST_BOT_VIDEOS_TO_PONY_SPEC")
        if (didMigrate) {
            return
        }

        val isMigrated = testBotUseCases.migrateLegacyVideosToPonySpec()
        // The flag is set only on success, so a false result makes the next call try again.
        if (isMigrated) {
            log.info("TestBot videos migrated to Pony region 20 spec!")
            preferences.setBoolean("DID_MIGRATE_LEGACY_TEST_BOT_VIDEOS_TO_PONY_SPEC", true)
        }
    }

    internal suspend fun migrateStorylineMarks() {
        val didMigrate = preferences.getBoolean("MIGRATED_STORYLINE_MARKS_V3")
        if (didMigrate) {
            return
        }
        storageHubUseCases.migrateStorylineMarks()
        // This is reached only if the migration returns without throwing. A throw leaves the flag
        // unset, so it runs again next time.
        preferences.setBoolean("MIGRATED_STORYLINE_MARKS_V3", true)
    }

    /**
     * Invokes the conditional migrations. The TestBot migration runs in the
     * background; the storyline marks migration is waited for before returning.
     */
    public fun invokeMigrationIfNeeded() {
        // This is not awaited, so it can still be running after this method returns.
        scope.launch {
            updateLegacyTestBotVideosToNewPonySpec()
        }
        // The caller blocks until the storyline marks migration calls `completion`.
        object : Task.WaitTask<Unit>() {
            override fun accessAndWait(completion: (Unit) -> Unit) {
                scope.launch {
                    migrateStorylineMarks()
                    completion(Unit)
                }
            }
        }.submitOnNewThreadAndWait().getSynchronouslyOnMain()
    }
}
