/*
 * Shows an image through Fresco from a pair of URIs, a low-resolution one and a primary one, plus
 * an optional drawable placeholder. Callers store values in two observable properties, and the
 * handlers bound to them through a ViewObservable rebuild the placeholder or the Drawee
 * controller. The URI handler reads blurRadius, useSmallDiskCache, trackDownloadCountForIcon, the
 * animation flag and the static-decode flag at the moment it runs. Those must therefore be set
 * before the URIs they should affect. Load failures are posted to the main thread and handed to
 * the subclass through onLoadFailure.
 */
package co.prisator.marcopolo.ui.widgets.imageviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.annotation.MainThread

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.FrescoUtils

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

abstract class BaseImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SimpleDraweeView(context, attrs), LogProducer {

    /**
     * Primary URI of the last load handled. It is compared against to skip repeat loads and passed
     * to onLoadFailure.
     */
    private var _primaryIconUri: Uri? = null
    abstract fun onLoadFailure(uriFailure: Uri?)

    /**
     * Applied as a box blur to the primary request only, and only when above zero.
     */
    var blurRadius = 0
    /**
     * When true, both the low-resolution and the primary request use Fresco's small disk cache.
     */
    var useSmallDiskCache = false
    /**
     * When true, primary URIs with a non-null scheme other than file or res are counted through
     * FrescoUtils.
     */
    var trackDownloadCountForIcon = false

    private val _iconPlaceholder = Property<Int?>(null)
    /**
     * First is the low-resolution URI, second the primary one.
     */
    private val _iconUris = Property(Pair<Uri?, Uri?>(null, null))

    private var _viewObservable = ViewObservable(this)
    private var _animationEnabled = true
    private var _forceStaticDecode = false

    init {
        // In edit mode nothing is bound here, so the edit-mode branch in bindObservables is
        // reached only through setViewObservable.
        if (!isInEditMode) {
            bindObservables()
        }
    }

    // Intentionally skips the superclass visibility handling.
    @SuppressLint("MissingSuperCall")
    override fun onVisibilityAggregated(isVisible: Boolean) {
    }

    /**
     * Unbinds everything from the old observable, then binds both properties to the given one, so
     * the old observable no longer drives this view.
     */
    @MainThread
    fun setViewObservable(observable: ViewObservable) {
        PlatformUtils.AssertMainThread()
        _viewObservable.unbindAll()
        _viewObservable = observable
        bindObservables()
    }

    /**
     * Lets an outside owner call the view's attach callback directly.
     */
    fun onAttached() {
        onAttachedToWindow()
    }

    /**
     * Lets an outside owner call the view's detach callback directly.
     */
    fun onDetached() {
        onDetachedFromWindow()
    }

    private fun bindObservables() {
        if (isInEditMode()) {
            setActualImageResource(R.drawable.avatar_11)
            return
        }
        _viewObservable.bind(_iconPlaceholder) { placeholder ->
            val hierarchy = hierarchy
            if (placeholder != null) {
                hierarchy.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP)
            } else {
                hierarchy.setPlaceholderImage(null)
            }
        }
        _viewObservable.bind(_iconUris) { uris: Pair<Uri?, Uri?> ->
            val uriToUseLoFi = uris.first
            val uriToUseHiFi = uris.second
            // skip reloading when the primary uri hasn't changed
            if (uriToUseHiFi != null && uriToUseHiFi == _primaryIconUri) {
                // The check looks only at the primary URI. For example, setIconUris(a, b) followed
                // by setIconUris(c, b) is skipped, so the new low-resolution URI c is never
                // loaded. A null primary is never skipped.
                return@bind
            }
            _primaryIconUri = uriToUseHiFi
            // When both URIs are null the controller is cleared, which hides the image.
            // _primaryIconUri stays null, so the next non-null primary loads.
            if (uriToUseLoFi == null && uriToUseHiFi == null) {
                // for hiding the image
                controller = null
                return@bind
            }
            // Passing the old controller lets Fresco reuse it rather than build a new one.
            var builder = Fresco.newDraweeControllerBuilder()
                .setOldController(controller)
                .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                    override fun onFailure(id: String, throwable: Throwable) {
                        log.trace("animated gif failed! $id ${_primaryIconUri.toString()}", throwable)
                        // The callback is posted to the main looper. _primaryIconUri is read when
                        // the posted block runs, so a URI set in between is the one reported.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post { onLoadFailure(_primaryIconUri) }
                    }

                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // TODO: Is this ImageInfo maybe some useful information?
                    }
                })
            // With only a low-resolution URI, the controller carries just that request.
            if (uriToUseLoFi != null) {
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uriToUseLoFi)
                if (useSmallDiskCache) {
                    requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL)
                }
                builder = builder.setLowResImageRequest(requestBuilder.build())
            }
            val uri = _primaryIconUri
            if (uri != null) {
                val scheme = uri.scheme
                // An http URI is counted, while a file or res URI is not.
                if (trackDownloadCountForIcon && scheme != null && scheme != "file" && scheme != "res") {
                    FrescoUtils.trackDownloadedImageCount(_primaryIconUri)
                }
                // Preview-frame decoding is always requested. Static decoding is added only after
                // setForceStaticDecode(true).
                val options = ImageDecodeOptions.newBuilder()
                    .setDecodePreviewFrame(true)
                if (_forceStaticDecode) {
                    options.setForceStaticImage(true)
                }
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(options.build())
                if (blurRadius > 0) {
                    requestBuilder.setPostprocessor(IterativeBoxBlurPostProcessor(blurRadius))
                }
                if (useSmallDiskCache) {
                    requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL)
                }
                // Animations auto-play only when enabled on this view and not disabled by the
                // thumbAnimationDisable feature flag.
                builder = builder.setImageRequest(requestBuilder.build())
                    .setAutoPlayAnimations(_animationEnabled && !FeatureManager.thumbAnimationDisable.get())
            }
            controller = builder.build()
        }
    }

    /**
     * Only stores the flag and returns whether it changed. The current controller is untouched
     * until the URI handler runs again, for example through refreshAnimationState.
     */
    @MainThread
    fun setAnimationEnabled(animationEnabled: Boolean): Boolean {
        PlatformUtils.AssertMainThread()
        val ret = animationEnabled != _animationEnabled
        _animationEnabled = animationEnabled
        return ret
    }

    /**
     * Clearing the remembered primary URI defeats the repeat-load check. Notifying observers then
     * rebuilds the controller with the current URIs and flags.
     */
    fun refreshAnimationState() {
        _primaryIconUri = null
        _iconUris.notifyObservers()
    }

    fun setRoundAsCircle(round: Boolean) {
        hierarchy.roundingParams = if (round) RoundingParams.asCircle() else null
    }

    /**
     * True only when rounding params are set and round as a circle.
     */
    val isCircular: Boolean
        get() {
            val roundingParams: RoundingParams? = hierarchy.roundingParams
            return roundingParams != null && roundingParams.roundAsCircle
        }

    fun setIconUris(fallbackImageUri: Uri?, primaryImageUri: Uri?) {
        _iconUris.set(Pair(fallbackImageUri, primaryImageUri))
    }

    fun setIconPlaceholder(@DrawableRes iconPlaceholder: Int?) {
        _iconPlaceholder.set(iconPlaceholder)
    }

    /**
     * Takes effect on the next load that is not skipped.
     */
    fun setForceStaticDecode(forceStaticDecode: Boolean) {
        _forceStaticDecode = forceStaticDecode
    }

}
