/*
 * Shows a user's avatar with a blurred copy behind it, a pulsing circle emitter and an optional
 * hint, and makes a JPEG copy of the avatar for a listener. setUser stores the user and clears the
 * cached bytes. Both onLayout and setUser call loadAvatarBitmapIfNeeded, which waits for a size
 * and a user and skips work when bytes are cached. The avatar drawable is drawn at the view's
 * size, downscaled and compressed in a Task.submit block. The result is stored and delivered in
 * PlatformUtils.runOnMain only if the user has not changed.
 */
package co.prisator.marcopolo.ui.widgets.recorder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AudioOnlyOverlayViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.utils.UserUtils
import java.io.ByteArrayOutputStream

@StabilityInferred(parameters = 0)
class AudioOnlyOverlayView : RelativeLayout {
    /**
     * Its xid decides whether a later setUser call is a repeat and whether a finished encode still
     * applies.
     */
    private var _user: User? = null
    private var _previewPhotoLoadingListener: PreviewPhotoLoadingListener? = null
    /**
     * JPEG bytes of the current user's avatar, null until an encode for that user finishes.
     */
    private var _userAvatarData: ByteArray? = null
    private val _viewBinding: AudioOnlyOverlayViewBinding

    private val scrimView: View
        get() = _viewBinding.audioOnlyOverlayViewScrim

    private val userImageView: UserImageView
        get() = _viewBinding.audioOnlyOverlayViewUserImageView

    private val userImageViewForBlur: UserImageView
        get() = _viewBinding.audioOnlyOverlayViewUserImageViewForBlur

    private val circlePulseEmitterView: CirclePulseEmitterView
        get() = _viewBinding.audioOnlyOverlayViewCircleView

    private val hintTextView: TextView
        get() = _viewBinding.audioOnlyOverlayViewHintTextView

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        _viewBinding = AudioOnlyOverlayViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The blur view shows the same avatar, blurred with radius 24, behind the sharp one.
        userImageViewForBlur.blurRadius = 24
        userImageViewForBlur.setPlaceholder(R.drawable.bg_transparent)
        userImageView.setPlaceholder(R.drawable.bg_transparent)
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        super.onLayout(changed, l, t, r, b)
        // Width and height are first known here, so an avatar set before measuring is rendered
        // now.
        loadAvatarBitmapIfNeeded()
    }

    @Suppress("DEPRECATION")
    fun setUser(user: User) {
        // Same user: just hand the already loaded avatar data to the listener again
        if (_user?.xid == user.xid) {
            _userAvatarData?.let {
                _previewPhotoLoadingListener?.onPreviewPhotoLoaded(it)
            }
            return
        }

        _user = user
        // Clearing the cache lets loadAvatarBitmapIfNeeded render the new user's avatar.
        _userAvatarData = null

        // A user without an icon gets no image in the blur view but a solid color from UserUtils,
        // with placeholders cleared so the color shows.
        if (user.iconID == null) {
            userImageViewForBlur.setUser(null)
            userImageViewForBlur.setPlaceholder(null)
            userImageView.setPlaceholder(null)
            val color = resources.getColor(UserUtils.getUserAvatarBackgroundColor(user))
            userImageViewForBlur.setBackgroundColor(color)
        } else {
            // Placeholders come back here because an earlier user without an icon may have cleared
            // them.
            userImageViewForBlur.setPlaceholder(R.drawable.bg_transparent)
            userImageView.setPlaceholder(R.drawable.bg_transparent)
            userImageViewForBlur.setUser(user)
        }

        userImageView.setUser(user)

        loadAvatarBitmapIfNeeded()
    }

    fun setPreviewPhotoLoadingListener(listener: PreviewPhotoLoadingListener) {
        _previewPhotoLoadingListener = listener
    }

    fun startPulseAnimation() {
        circlePulseEmitterView.startAnimation()
    }

    fun stopPulseAnimation() {
        circlePulseEmitterView.stopAnimation()
    }

    fun showHint(show: Boolean) {
        hintTextView.isVisible = show
    }

    private fun getAvatarBitmap(
        @DrawableRes drawableRes: Int,
    ): Bitmap {
        // Stretches the drawable to the view's current size, so width and height must be non-zero;
        // loadAvatarBitmapIfNeeded checks this first.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun loadAvatarBitmapIfNeeded() {
        // The cache check also stops every later layout pass from encoding the same avatar again.
        if (width == 0 || height == 0 || _user == null || _userAvatarData != null) return

        val avatarImage = getAvatarBitmap(UserUtils.getUserAvatar(_user!!, false))
        avatarImage?.let { handleLoadingBitmap(it) }
    }

    private fun handleLoadingBitmap(bitmap: Bitmap) {
        // Captured at submit time so the main-thread step can tell whether setUser switched users
        // meanwhile.
        val user = _user
        Task.submit {
            val ratio = bitmap.width.toFloat() / bitmap.height
            // Images up to 1024 px on each side keep their size; larger ones get width min(1024,
            // width) and height width / ratio, e.g. 2048x1024 (ratio 2) becomes 1024x512.
            val (width, height) =
                if (bitmap.width > 1024 || bitmap.height > 1024) {
                    if (ratio > 1) {
                        val wUpperLimit = minOf(1024, bitmap.width)
                        val hUpperLimit = (wUpperLimit / ratio).toInt()
                        wUpperLimit to hUpperLimit
                    } else {
                        val wUpperLimit = minOf(1024, bitmap.width)
                        val hUpperLimit = (wUpperLimit / ratio).toInt()
                        wUpperLimit to hUpperLimit
                    }
                } else {
                    bitmap.width to bitmap.height
                }

            val scaledBitmap =
                try {
                    // Scales the whole source to width x height. If this throws, the task ends
                    // with null without caching anything.
                    Bitmap.createScaledBitmap(
                        bitmap,
                        width,
                        height,
                        true,
                    )
                } catch (_: Exception) {
                    null
                }
            if (scaledBitmap == null) return@submit null

            val out = ByteArrayOutputStream()
            try {
                // JPEG at quality 70; finally closes the stream even when compression throws.
                scaledBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    70,
                    out,
                )
                out.flush()
            } catch (e: Exception) {
                this@AudioOnlyOverlayView.log.warn("Error writing audio profile image", e)
            } finally {
                out.close()
            }
            scaledBitmap.recycle()
            val avatarData = out.toByteArray()
            PlatformUtils.runOnMain {
                // A result for a user who has since been replaced is dropped, so it never reaches
                // the cache or the listener.
                if (_user?.xid == user?.xid) {
                    _userAvatarData = avatarData
                    _previewPhotoLoadingListener?.onPreviewPhotoLoaded(avatarData)
                }
            }
            avatarData
        }
    }

    /**
     * Gets the JPEG avatar bytes after each new encode, and again when setUser is called for the
     * same user.
     */
    interface PreviewPhotoLoadingListener {
        fun onPreviewPhotoLoaded(byteArray: ByteArray)
    }
}
