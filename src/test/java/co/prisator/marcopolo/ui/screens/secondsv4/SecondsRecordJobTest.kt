package co.prisator.marcopolo.ui.screens.secondsv4

import apiserver.ServerRule
import apiserver.held
import co.prisator.datalayer.seconds.data.Type
import co.prisator.datalayer.seconds.data.videoName
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.SimpleFileManager
import co.prisator.marcopolo.video.PhoneEglHelper
import co.prisator.marcopolo.video.PhoneHardware
import co.prisator.marcopolo.video.PhoneMediaCodec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Seconds' record: the Seconds tab's record button, held as a person holds it, records a Second, which is stored and uploaded. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp", shadows = [PhoneMediaCodec::class, PhoneEglHelper::class])
class SecondsRecordJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule { SecondsSteps.serverHoldsSubscription(it, "5b3c1f0e-grace", "Grace", "Hopper") }
    }

    @Test
    fun aRecordedSecondIsStoredAndUploaded() {
        PhoneHardware.setUp()
        val home = FirstScreen.signUp()
        PhoneHardware.gpu()
        SecondsSteps.openSecondsTab(home)
        // the user allows the camera
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(2000)
        PhoneHardware.showPreviews(home)

        // the user holds the record button; the display draws the button's animation, then the Second's 1.5 s run
        FirstScreen.longTouch(home.findViewById(R.id.record_button)!!)
        FirstScreen.drawFrames(home, 300)
        FirstScreen.pump(3000)

        // the Second is stored for the user ...
        val me = User.currentUserXID()!!
        val dao = RoomStack.database.secondDao()
        FirstScreen.waitFor("the recorded Second to be stored for the user") { runBlocking { dao.getAllForPublisher(me).first() }.isNotEmpty() }
        var second = runBlocking { dao.getAllForPublisher(me).first() }.single()
        assertEquals(Type.Video, second.type)
        // ... and uploaded: its video's bytes to the video service, then the Second naming that video
        FirstScreen.waitFor("the recorded Second to be uploaded") {
            second = runBlocking { dao.getAllForPublisher(me).first() }.single()
            !second.uploadNeeded
        }
        // (the recording's file as the native core's MP4 writer left it: its stand-in writes no bytes)
        val recorded = SimpleFileManager(MPApplication.getInstance(), "SecondUploads").getFileNamed(second.videoName)!!
        assertArrayEquals(recorded.readBytes(), URL(api.server.baseUrl() + "videos/${second.videoXid}/mp4/video").readBytes())
        assertEquals(mapOf("video_id" to second.videoXid, "added" to second.added), api.server.held("seconds/seconds/${second.secondXid}"))
    }
}
