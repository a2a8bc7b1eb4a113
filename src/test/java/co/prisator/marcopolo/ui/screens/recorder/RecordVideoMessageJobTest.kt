package co.prisator.marcopolo.ui.screens.recorder

import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.SurfaceView
import android.view.View
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.conversation.MessageCell
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.GLTextureView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowStatFs
import javax.microedition.khronos.opengles.GL

/**
 * A GLSurfaceView's GL interface: GL is the one javax.microedition.khronos class that Robolectric loads inside its
 * sandbox (EGL's classes stay outside), so the platform's EglHelper cannot take it from the host's EGL context; as
 * that context does, it gives no GL binding (the renderers draw through GLES20).
 */
@Implements(className = "android.opengl.GLSurfaceView\$EglHelper", isInAndroidSdk = false)
class PhoneEglHelper {
    @Implementation
    protected fun createGL(): GL? = null
}

/** A phone's hardware encoder: its first output is the codec's config data (H.264's SPS/PPS, AAC's ESDS). */
@Implements(MediaCodec::class)
class PhoneMediaCodec : ShadowMediaCodec() {
    private var configSent = false

    @Implementation
    override fun native_dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long): Int {
        val index = super.native_dequeueOutputBuffer(info, timeoutUs)
        if (index >= 0 && !configSent) {
            configSent = true
            info.set(info.offset, maxOf(info.size, 2), info.presentationTimeUs, info.flags or MediaCodec.BUFFER_FLAG_CODEC_CONFIG)
        }
        return index
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp", shadows = [PhoneMediaCodec::class, PhoneEglHelper::class])
class RecordVideoMessageJobTest {
    /** A hardware encoder of the phone for the format's type, listed in MediaCodecList and created by its name. */
    private fun phoneEncoder(format: MediaFormat, colors: IntArray, vararg levels: MediaCodecInfo.CodecProfileLevel) {
        val mime = format.getString(MediaFormat.KEY_MIME)!!
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hw.encoder.$mime").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setIsEncoder(true).setColorFormats(colors).setProfileLevels(arrayOf(*levels)).build()).build())
        ShadowMediaCodec.addEncoder("hw.encoder.$mime",
            ShadowMediaCodec.CodecConfig(1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2) { input, output -> output.put(input) })
    }

    private inline fun <reified T : View> all(view: View): List<T> = FirstScreen.views(view).filterIsInstance<T>()

    @Test
    fun aVideoRecordedInAConversationIsHandedOnAndShows() {
        // the phone's hardware: a front camera (a legacy camera2 HAL, so the app takes the camera1 API) ...
        val app = MPApplication.getInstance()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 2)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera("1", characteristics)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        // ... 4 GB of free storage ...
        ShadowStatFs.registerStats(app.filesDir, 1_000_000, 1_000_000, 1_000_000)
        // ... and hardware encoders: H.264 video (fed from a surface) and AAC audio
        phoneEncoder(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), intArrayOf(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar),
            MediaCodecInfo.CodecProfileLevel().apply {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel41 })
        phoneEncoder(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2), intArrayOf())

        FirstScreen.signUp()
        // ... and a GPU (the host's EGL: see com.google.android.gles_jni.EGLImpl in the tests; a job test has a process
        // of its own, so the GPU stays this test's)
        System.setProperty("host.gpu", "true")
        val me = User.currentUserXID()
        Thread {
            ConversationSyncManager().processConversation("c-grace", JSONObject()
                .put("conversation_id", "c-grace").put("group", false).put("modified_at", System.currentTimeMillis() / 1000)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)).put(JSONObject().put("user_id", "u-grace")
                    .put("first_name", "Grace").put("last_name", "Hopper").put("is_registered", true)))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        // the user opens the app again (its window has the focus, as on a phone) and taps Grace's row
        val home = FirstScreen.launch() as RootNavigationActivity
        home.onWindowFocusChanged(true)
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Grace Hopper")
        // the conversation records: the user allows the camera and microphone
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(3000)
        assertEquals("c-grace", home.conversationFragment!!.conversation!!.xid)
        // the compositor hands the shown camera previews their surfaces, as a phone's does
        all<GLTextureView>(home.window.decorView).filter { it.isShown }.forEach {
            it.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), maxOf(it.width, 1), maxOf(it.height, 1))
        }
        all<SurfaceView>(home.window.decorView).filter { it.isShown }.forEach { view ->
            val holder = shadowOf(view).fakeSurfaceHolder
            holder.callbacks.toList().forEach {
                it.surfaceCreated(holder)
                it.surfaceChanged(holder, PixelFormat.RGBA_8888, maxOf(view.width, 1), maxOf(view.height, 1))
            }
        }
        FirstScreen.pump(1000)

        // the user taps the record button, talks for a while and taps stop
        home.findViewById<View>(R.id.record_button_view_start)!!.performClick()
        FirstScreen.pump(3000)
        home.findViewById<View>(R.id.record_button_view_stop)!!.performClick()
        FirstScreen.pump(3000)

        // the recorded message is stored in Grace's conversation, its video handed to the transmission manager ...
        val conversation = Conversation.queryByXid("c-grace").synchronouslyOnMain!!
        val message = Conversation.queryMostRecentUndeletedMessage(conversation).synchronouslyOnMain!!
        assertEquals(me, message.creatorXID)
        assertTrue(message.video!!.durationMs > 0)
        assertEquals(VideoUploadState.READY, message.video!!.videoUploadState)
        // ... and shows in the conversation
        assertEquals(1, all<MessageCell>(home.window.decorView).size)
    }
}
