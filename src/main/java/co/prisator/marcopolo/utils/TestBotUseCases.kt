/*
 * Moves stored messages from legacy test-bot video URL overrides to the matching region-20
 * test-bot video names, then drops the migrated entries from the stored override maps. The URL and
 * thumbnail override maps are read from the key-value store. URL overrides that match a known
 * legacy URL are turned into old-id to new-name pairs through TestBotVideos. Each message that has
 * a video is then updated through MessageDao, and both maps are written back.
 */
package co.prisator.marcopolo.utils

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.datalayer.repository.message.MessageDao

class TestBotUseCases(
    private val testBotVideoUtils: TestBotVideos,
    private val preferences: KeyValueStore,
    private val messageDao: MessageDao,
) {

    suspend fun migrateLegacyVideosToPonySpec(): Boolean {
        val videoOverrides = preferences.getObject("VIDEO_DOWNLOAD_URL_OVERRIDES")
                as? HashMap<String, String>
        val thumbOverrides = preferences.getObject("THUMB_PATH_OVERRIDES")
                as? HashMap<String, String>

        // No stored URL map, or one that isn't a HashMap, means there is nothing to migrate, so
        // this counts as success.
        if (videoOverrides == null) {
            return true
        }

        val legacyVideoOverrides = videoOverrides.map {
            if (testBotVideoUtils.isLegacyVideoUrl(it.value)) {
                LegacyVideoDownloadUrlOverride(it.key, it.value)
            } else {
                null
            }
        }.filterNotNull()

        val migrationDetails = legacyVideoOverrides.map {
            // This non-local return exits the whole function with false before any database write.
            // It happens if any legacy URL lacks a region-20 counterpart.
            val videoName = testBotVideoUtils.getRegion20VideoName(it.url) ?: return false
            LegacyVideoMigrationDetails(it.id, videoName)
        }

        migrationDetails.forEach {
            // Overrides with no matching message are skipped and stay in the map.
            val messageWithVideo = messageDao.getMessageWithVideoId(it.legacyVideoId) ?: return@forEach

            val message = messageWithVideo.message
            val video = messageWithVideo.video

            // Entries are removed only when the message has a video row. Otherwise the override
            // survives for a later run.
            if (video != null) {
                messageDao.updateMessageAndVideo(
                    message,
                    video,
                    it.newVideoId,
                    testBotVideoUtils.defaultTestBotVideoReadToken
                )

                videoOverrides.remove(it.legacyVideoId)
                thumbOverrides?.remove(it.legacyVideoId)
            }
        }

        // Both maps are written back even when nothing was removed.
        preferences.setObject("VIDEO_DOWNLOAD_URL_OVERRIDES", videoOverrides)
        preferences.setObject("THUMB_PATH_OVERRIDES", thumbOverrides)

        return true
    }

    data class LegacyVideoDownloadUrlOverride(
        val id: String,
        val url: String
    )

    data class LegacyVideoMigrationDetails(
        val legacyVideoId: String,
        val newVideoId: String
    )
}
