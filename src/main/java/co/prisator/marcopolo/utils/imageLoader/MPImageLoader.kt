/*
 * Wraps Glide in a small API bound to one lifecycle owner chosen through the Builder companion. It
 * can display into ImageViews, give a Bitmap future, preload local bytes into the cache or
 * download image bytes. Requests pass ImageLoaderRequest or GlideLocalImageLoadModel as models,
 * which the loaders for those types turn into network or in-memory streams. The two suspend
 * methods bridge Glide's callback targets to coroutines.
 */
package co.prisator.marcopolo.utils.imageLoader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Future
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MPImageLoader private constructor(
    private val context: Context? = null,
    private val activity: FragmentActivity? = null,
    private val fragment: Fragment? = null,
    private val view: View? = null
) {
    /**
     * Create the Glide Request Manager
     * It prefers activity over the fragment
     */
    private val glide: RequestManager
        get() = when {
            // Evaluated on every access, so each call asks Glide for the RequestManager again.
            // Context is tested first, and since with(activity) stores the activity as context,
            // that branch also serves activities.
            context != null -> Glide.with(context!!)
            activity != null -> Glide.with(activity!!)
            fragment != null -> Glide.with(fragment!!)
            view != null -> Glide.with(view!!)
            else -> throw InstantiationException("It requires at least context, activity, fragment or view that is not null!")
        }

    /**
     * centerCrop scales the image to fill the view and crops the overflow.
     */
    fun centerInto(request: ImageLoaderRequest, imageView: ImageView): ViewTarget<ImageView, Drawable> {
        return glide
            .load(request)
            .centerCrop()
            .into(imageView)
    }

    fun into(@DrawableRes imageRes: Int, imageView: ImageView): ViewTarget<ImageView, Drawable> {
        return glide
            .load(imageRes)
            .into(imageView)
    }

    fun clear(imageView: ImageView) {
        // Cancels any request on the view and frees its resources.
        glide.clear(imageView)
    }

    /**
     * submit() with no size loads the bitmap at its original size; the caller blocks on Future.get
     * to obtain it.
     */
    fun asBitmap(request: ImageLoaderRequest): Future<Bitmap> {
        return glide
            .asBitmap()
            .load(request)
            .submit()
    }

    /**
     * Suspends until Glide has decoded the bytes and resumes with Unit on success and failure
     * alike, so callers learn only that the attempt ended.
     */
    suspend fun preload(thumbBytes: ByteArray, request: ImageLoaderRequest) =
        suspendCancellableCoroutine<Unit> { continuation ->
        glide
            .load(GlideLocalImageLoadModel(thumbBytes, request))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The isActive check stops a continuation that was already resumed or
                    // cancelled from being resumed again.
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }

                // Required by CustomTarget; no view holds the drawable, so nothing needs
                // releasing.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }

    /**
     * Downloads the image into Glide's cache as a file and returns its contents, or null when
     * loading fails or the file cannot be read.
     */
    suspend fun fetch(request: ImageLoaderRequest): ByteArray? =
        suspendCancellableCoroutine { continuation ->
            glide
                .asFile()
                .load(request)
                .into(object : CustomTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        if (continuation.isActive) {
                            try {
                                // use closes the stream even when readBytes throws.
                                val bytes = FileInputStream(resource).use { it.readBytes() }
                                continuation.resume(bytes)
                            } catch (e: IOException) {
                                continuation.resume(null)
                            }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

    /**
     * Each with overload sets exactly one constructor argument, so the glide getter never reaches
     * its exception branch through these.
     */
    companion object Builder {
        fun with(context: Context) = MPImageLoader(context = context)
        fun with(activity: FragmentActivity) = MPImageLoader(context = activity)
        fun with(fragment: Fragment) = MPImageLoader(fragment = fragment)
        fun with(view: View) = MPImageLoader(view = view)
    }
}
