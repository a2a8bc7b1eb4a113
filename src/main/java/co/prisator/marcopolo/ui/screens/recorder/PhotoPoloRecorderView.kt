/*
 * Shows a photo decoded from raw bytes over a blurred copy of itself and notifies one listener
 * after each change. setImageData decodes the bytes, fills both the foreground image and the
 * background image that the blur view samples, then toggles this view's visibility. The listener
 * is called last, once the view holds its new state.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.PhotoPoloRecorderViewBinding
import java.io.ByteArrayInputStream

class PhotoPoloRecorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val _viewBinding: PhotoPoloRecorderViewBinding
    var onPhotoPoloChangedListener: OnPhotoPoloChangedListener? = null

    init {
        _viewBinding = PhotoPoloRecorderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @MainThread
    fun setImageData(data: ByteArray?, includeMargins: Boolean) {
        PlatformUtils.AssertMainThread()

        // Dropping margins replaces the image's layout params with match-parent and zero margins;
        // a later call with true does not restore the earlier margins.
        if (!includeMargins) {
            val params = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.setMargins(0, 0, 0, 0)
            _viewBinding.photoPoloImage.layoutParams = params
        }

        val visibility: Int
        if (data != null) {
            // decodeStream returns null for bytes it cannot decode, so such data still makes the
            // view visible with empty images.
            val bmp = BitmapFactory.decodeStream(ByteArrayInputStream(data))
            visibility = View.VISIBLE
            _viewBinding.photoPoloImage.setImageBitmap(bmp)
            _viewBinding.photoPoloBgImage.setImageBitmap(bmp)
            _viewBinding.photoPoloBgBlur.setBlurredView(_viewBinding.photoPoloBgImage)
        } else {
            visibility = View.INVISIBLE
            _viewBinding.photoPoloImage.setImageBitmap(null)
            _viewBinding.photoPoloBgImage.setImageBitmap(null)
            _viewBinding.photoPoloBgBlur.setBlurredView(null)
        }

        setVisibility(visibility)

        onPhotoPoloChangedListener?.onPhotoPoloChanged()
    }

    interface OnPhotoPoloChangedListener {
        fun onPhotoPoloChanged()
    }
}
