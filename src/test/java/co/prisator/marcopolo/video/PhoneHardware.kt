package co.prisator.marcopolo.video

import android.app.Activity
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.SurfaceView
import android.view.View
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.widgets.GLTextureView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowStatFs
import java.util.Collections
import java.util.WeakHashMap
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

/**
 * A phone's hardware for the recording tests (with the shadows PhoneMediaCodec and PhoneEglHelper in the test's
 * @Config): a front camera, free storage, H.264 and AAC hardware encoders, and a GPU.
 */
object PhoneHardware {
    /** A hardware encoder of the phone for the format's type, listed in MediaCodecList and created by its name. */
    private fun phoneEncoder(format: MediaFormat, colors: IntArray, vararg levels: MediaCodecInfo.CodecProfileLevel) {
        val mime = format.getString(MediaFormat.KEY_MIME)!!
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hw.encoder.$mime").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setIsEncoder(true).setColorFormats(colors).setProfileLevels(arrayOf(*levels)).build()).build())
        ShadowMediaCodec.addEncoder("hw.encoder.$mime",
            ShadowMediaCodec.CodecConfig(1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2) { input, output -> output.put(input) })
    }

    /** The camera, storage and encoders. */
    fun setUp() {
        // a front camera (a legacy camera2 HAL, so the app takes the camera1 API) ...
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
    }

    /**
     * The GPU: the host's EGL (see com.google.android.gles_jni.EGLImpl in the tests; a job test has a process of its
     * own, so the GPU stays this test's).
     */
    fun gpu() {
        System.setProperty("host.gpu", "true")
    }

    /** The views that the compositor has handed a surface; it hands each one once. */
    private val surfaced = Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    /** The compositor hands the shown camera previews and players their surfaces, as a phone's does. */
    fun showPreviews(activity: Activity) {
        val views = FirstScreen.views(activity.window.decorView).filter { it.isShown && surfaced.add(it) }
        views.filterIsInstance<GLTextureView>().forEach {
            it.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), maxOf(it.width, 1), maxOf(it.height, 1))
        }
        views.filterIsInstance<SurfaceView>().forEach { view ->
            val holder = shadowOf(view).fakeSurfaceHolder
            holder.callbacks.toList().forEach {
                it.surfaceCreated(holder)
                it.surfaceChanged(holder, PixelFormat.RGBA_8888, maxOf(view.width, 1), maxOf(view.height, 1))
            }
        }
        FirstScreen.pump(1000)
    }
}
