/*
 * Checks the expired-video cleanup job on a launched app. It seeds a stray file under
 * files/archive and a just-received video reaction whose video download is complete. It then calls
 * ExpiredVideoCleanupService.run, which must leave a pending JobScheduler job under
 * JobId.Cleanup's ordinal. Once HostJobScheduler finishes that work, the stray file must be gone,
 * the fresh video must still be complete, and LAST_STORAGE_LOG_TIME_MS must be set.
 */
package co.prisator.marcopolo.services

import android.app.job.JobScheduler
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.HostJobScheduler
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ui.screens.conversation.reactions.ReactionEmoji
import co.prisator.marcopolo.utils.XIDUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ExpiredVideoCleanupJobTest {
    @Test
    fun cleanupClearsLeftOverArchivesAndLogsTheStorage() {
        val app = FirstScreen.launch().application as MPApplication
        // A file under files/archive that no stored row refers to; mkdirs creates the archive
        // folder first.
        val leftOver = File(app.filesDir, "archive/left-over.mp4").apply { parentFile!!.mkdirs(); writeText("x") }
        // The sync stored a video reaction from Grace, received just now, whose video is downloaded
        val chat = Conversation.queryOrCreateByXid("chat-grace", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
        val message = Message.queryOrCreateForConversation("message-grace-1", chat).get()
        val video = Video.queryOrCreateByXid(XIDUtils.createXID()).get()
        // The download state is set and the update awaited, so the stored row is COMPLETE before
        // the job reads it.
        video.setDownloadState(VideoDownloadState.COMPLETE)
        video.update().await()
        // The reaction links the message, a user xid, the CINEMA emoji key, a 2-second duration
        // and the video, so the video belongs to a fresh reaction.
        Reaction.queryOrCreateUnique(message, "user-grace", ReactionEmoji.CINEMA.key, Duration.ofSeconds(2), video, null, false).get()
        ExpiredVideoCleanupService.run(app)
        // Job ids are the ordinals of the JobId enum, so the pending job is looked up by
        // JobId.Cleanup.ordinal.
        assertNotNull(shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(JobId.Cleanup.ordinal))

        // JobScheduler runs the enqueued work as the app hands it, on a thread of its own
        HostJobScheduler.finish(ExpiredVideoCleanupService::class.java)

        assertFalse(leftOver.exists())
        // The reaction is newer than every cutoff, so its video stays
        assertEquals(VideoDownloadState.COMPLETE, Video.queryByXid(video.xid).get()!!.videoDownloadState)
        assertTrue(Preferences.getInstance().getInstant("LAST_STORAGE_LOG_TIME_MS") != null)
    }
}
