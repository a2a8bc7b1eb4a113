/*
 * Holds the fixed test-bot video catalogue and picks the next video to send in a conversation. The
 * order of videos in region20VideoList matters in two ways. It drives the send sequence, and it is
 * matched by position to legacyVideos so that an old download URL can be mapped to a new video
 * name. Both lists are built lazily from hard-coded names.
 */
package co.prisator.marcopolo.utils

import androidx.annotation.WorkerThread
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.models.Conversation

private const val NON_REPEAT_VIDEO_COUNT = 2

class TestBotVideos {
    /**
     * The migration writes this read token into every video it updates.
     */
    val defaultTestBotVideoReadToken = "anything"

    fun areVideos(): Boolean = region20VideoList.isNotEmpty()

    @WorkerThread
    fun getNextVideoAsync(conversation: Conversation, taskResult: TaskResult<Video>) {
        // The conversation's message count serves as the number of videos already received, so it
        // picks the index of the next one.
        val count = conversation.queryAllMessagesCount(false).get().toInt()
        val index = getNextVideoIndex(count, region20VideoList)
        taskResult.onResult(region20VideoList[index])
    }

    // Once every video has been sent, cycle through all but the first NON_REPEAT_VIDEO_COUNT videos.
    private fun getNextVideoIndex(receivedCount: Int, videos: List<Video>): Int {
        var count = receivedCount

        // With 5 videos, counts 0 to 4 map to themselves. Count 5 gives (5-2)%3+2 = 2 and count 7
        // gives 4, so indexes 2, 3 and 4 repeat.
        if (count >= videos.size) {
            count -= NON_REPEAT_VIDEO_COUNT
            count %= videos.size - NON_REPEAT_VIDEO_COUNT
            count += NON_REPEAT_VIDEO_COUNT
        }

        return count
    }

    /**
     * This is an exact string comparison against the legacy download URLs.
     */
    fun isLegacyVideoUrl(value: String): Boolean {
        return legacyVideos.map { it.videoUrl }.contains(value)
    }

    fun getRegion20VideoName(legacyVideoUrl: String): String? {
        // Legacy and region-20 lists correspond by position. An unknown URL gives -1, and
        // getOrNull turns that into null.
        val videoIndex = legacyVideos.indexOfFirst { it.videoUrl == legacyVideoUrl }
        return region20VideoList.getOrNull(videoIndex)?.name
    }

    /**
     * Test-bot videos are recognised by region-20 name alone.
     */
    fun isTestBotVideoXid(xid: String): Boolean = region20VideoList.map { it.name }.contains(xid)

    /**
     * Only legacy entries carry download and thumbnail URLs, both built from the video name.
     */
    private fun initializeLegacyVideos(videoNames: List<String>): List<Video> =
        videoNames.map { video ->
            Video(
                video,
                "http://static.tips-host.example/images/tips/2019-02-12/$video.mp4",
                "http://static.tips-host.example/images/tips/2019-02-12/$video.jpg"
            )
        }

    /**
     * Region-20 entries carry only a name, so their URL fields stay null.
     */
    private fun createVideoList(videoNames: List<String>): List<Video> =
        videoNames.map { video -> Video(video) }

    data class Video(val name: String, val videoUrl: String? = null, val thumbUrl: String? = null)

    private val legacyVideos by lazy {
        initializeLegacyVideos(
            listOf(
                "1-welcome",
                "2-hey-awesome",
                "3-long-press",
                "4-groups",
                "5-just-wave"
            )
        )
    }

    private val region20VideoList by lazy {
        createVideoList(
            listOf(
                "testbot2019-02-12_1.20",
                "testbot2019-02-12_2.20",
                "testbot2019-02-12_3.20",
                "testbot2019-02-12_4.20",
                "testbot2019-02-12_5.20"
            )
        )
    }
}
