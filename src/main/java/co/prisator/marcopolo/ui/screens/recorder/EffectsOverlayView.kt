/*
 * Stacks a doodle layer, caption text, a photo view and a broadcast marker into one overlay and
 * reports its rendered image. Each child reports edits through its listener interface, and every
 * such callback funnels into updateCachedImage, which redraws and hands the view's drawing cache
 * to the single registered OnEffectsOverlayChangedListener. setPaletteViewModel wires a
 * PaletteViewModel so its selected menu, text colour and text decide which child is active. Child
 * listeners are set in init and on attach and cleared on detach, so callbacks flow only while the
 * view is in a window.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.EffectsOverlayViewBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteMenu
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteViewModel

class EffectsOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    DoodleView.OnDoodleChangedListener,
    CaptionTextView.OnCaptionChangedListener,
    PhotoPoloRecorderView.OnPhotoPoloChangedListener,
    BroadcastMarkerView.OnBroadcastViewChangedListener {

    private val observable = ViewObservable(this)

    /**
     * The no-argument Handler binds to the constructing thread's looper; it only carries the
     * delayed marker hide, which is cancelled whenever the marker is hidden explicitly.
     */
    private val broadcastMarkerVisibilityHandler = Handler()

    interface OnEffectsOverlayChangedListener {
        fun onEffectsOverlayChanged(bitmap: Bitmap?)
    }

    /**
     * Null until setPaletteViewModel runs; while null, caption edits are not written back to any
     * model.
     */
    private var _paletteViewModel: PaletteViewModel?

    private val viewBinding: EffectsOverlayViewBinding

    init {
        _paletteViewModel = null

        // Inflating with attachToParent true adds the layout's children directly under this
        // FrameLayout.
        viewBinding = EffectsOverlayViewBinding.inflate(LayoutInflater.from(context), this, true)

        viewBinding.recorderFragmentDoodleView.setOnDoodleChangedListener(this)
        viewBinding.recorderFragmentCaptionText.setOnCaptionChangedListener(this)
        viewBinding.recorderFragmentPhotoPolo.onPhotoPoloChangedListener = this
        viewBinding.broadcastConversationMarkerView.setOnBroadcastViewChangedListener(this)
    }

    /**
     * Detaching clears every child listener so no child calls back into a detached view;
     * onAttachedToWindow sets them again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.recorderFragmentDoodleView.setOnDoodleChangedListener(null)
        viewBinding.recorderFragmentCaptionText.setOnCaptionChangedListener(null)
        viewBinding.recorderFragmentPhotoPolo.onPhotoPoloChangedListener = null
        viewBinding.broadcastConversationMarkerView.setOnBroadcastViewChangedListener(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.recorderFragmentDoodleView.setOnDoodleChangedListener(this)
        viewBinding.recorderFragmentCaptionText.setOnCaptionChangedListener(this)
        viewBinding.recorderFragmentPhotoPolo.onPhotoPoloChangedListener = this
        viewBinding.broadcastConversationMarkerView.setOnBroadcastViewChangedListener(this)
    }


    override fun onPhotoPoloChanged() {
        updateCachedImage()
    }

    override fun onCaptionChanged() {
        // Mirrors the typed caption into the model's text, whose observer in setPaletteViewModel
        // then shows or hides the caption view.
        if (viewBinding.recorderFragmentCaptionText.text != null) {
            _paletteViewModel?.text?.set(viewBinding.recorderFragmentCaptionText.text.toString())
        }
        updateCachedImage()
    }

    override fun onDoodleChanged() {
        updateCachedImage()
    }

    override fun onBroadcastMarkerChanged() {
        updateCachedImage()
    }

    @MainThread
    fun isCaptionEnabled(): Boolean {
        PlatformUtils.AssertMainThread()
        // A shown but empty caption counts as disabled; only non-empty text returns true.
        return !viewBinding.recorderFragmentCaptionText.text.isNullOrEmpty()
    }

    @MainThread
    fun showCaptionTextView() {
        PlatformUtils.AssertMainThread()
        viewBinding.recorderFragmentCaptionText.show()
    }

    @MainThread
    fun clearCaptionTextView() {
        PlatformUtils.AssertMainThread()
        viewBinding.recorderFragmentCaptionText.hide()

    }

    @MainThread
    fun isDoodleEnabled(): Boolean {
        PlatformUtils.AssertMainThread()
        return viewBinding.recorderFragmentDoodleView.isEnabled
    }

    @MainThread
    fun setDoodleEnabled(enabled: Boolean) {
        PlatformUtils.AssertMainThread()
        viewBinding.recorderFragmentDoodleView.isEnabled = enabled
    }

    @MainThread
    fun setBroadcastMarkerData(conversation: Conversation) {
        PlatformUtils.AssertMainThread()
        viewBinding.broadcastConversationMarkerView.setData(conversation)
    }

    @MainThread
    fun showBroadcastMarkerView(show: Boolean) {
        // Hiding also cancels any delayed hide queued by
        // updateBroadcastMarkerViewForRecordingStart, so a stale timer cannot fire later.
        viewBinding.broadcastConversationMarkerView.shouldShow(show)
        if (!show) {
            broadcastMarkerVisibilityHandler.removeCallbacksAndMessages(null)
        }
    }

    @MainThread
    fun updateBroadcastMarkerViewForRecordingStart() {
        PlatformUtils.AssertMainThread()
        viewBinding.broadcastConversationMarkerView.showCloseButton(false)
        // Hide the marker a few seconds after recording starts
        broadcastMarkerVisibilityHandler.postDelayed({ showBroadcastMarkerView(false) }, 3000)
    }

    @JvmOverloads
    @MainThread
    fun setPhotoPoloData(
        data: ByteArray?,
        includeMargins: Boolean = true
    ) {
        PlatformUtils.AssertMainThread()
        viewBinding.recorderFragmentPhotoPolo.setImageData(data, includeMargins)
    }

    private var onEffectsOverlayChangedListener: OnEffectsOverlayChangedListener? = null

    @MainThread
    fun setOnEffectsOverlayChangedListener(listener: OnEffectsOverlayChangedListener?) {
        PlatformUtils.AssertMainThread()
        onEffectsOverlayChangedListener = listener
        // Pushes an image at once so a newly set listener gets the current overlay without waiting
        // for the next edit; with a null listener updateCachedImage does nothing.
        updateCachedImage()
    }

    val captionTextView: CaptionTextView
        get() = viewBinding.recorderFragmentCaptionText


    @MainThread
    private fun updateCachedImage() {
        PlatformUtils.AssertMainThread()
        // The listener is checked inside the runOnMain block, so it is the listener present when
        // the block runs that receives the image.
        PlatformUtils.runOnMain {
            if (onEffectsOverlayChangedListener != null) {
                invalidate()
                // buildDrawingCache renders the hierarchy into the view's own cache bitmap, which
                // getDrawingCache returns and may be null, matching the Bitmap? parameter.
                buildDrawingCache()
                onEffectsOverlayChangedListener?.onEffectsOverlayChanged(
                    getDrawingCache()
                )
            }
        }
    }

    fun setPaletteViewModel(paletteViewModel: PaletteViewModel) {
        _paletteViewModel = paletteViewModel

        observable.bind(paletteViewModel.selectedPaletteMenu) {
            // Doodling is switched off on every menu change and back on only for DOODLE; TEXT
            // shows the caption, and any other menu leaves the caption as it is.
            setDoodleEnabled(false)
            if(it == PaletteMenu.TEXT) {
                showCaptionTextView()
            } else if(it == PaletteMenu.DOODLE) {
                setDoodleEnabled(true)
            }
        }
        viewBinding.recorderFragmentDoodleView.setPaletteViewModel(_paletteViewModel!!)

        observable.bind(_paletteViewModel!!.textColor) {
            // textColor values carry a colour resource id, resolved against this view's context.
            viewBinding.recorderFragmentCaptionText.setTextColor(
                ContextCompat.getColor(context, it.colorValue))
        }
        observable.bind(_paletteViewModel!!.text) {
            // Null or empty model text hides the caption, so clearing the text in the model
            // removes it.
            if (!it.isNullOrEmpty()){
                showCaptionTextView()
            } else {
                clearCaptionTextView()
            }
        }
    }
}
