/*
 * Overlays a rendered view onto video through a one-node graph whose only filter is an alpha blend
 * taking the view's image as its second texture. Main-thread calls render the view to a bitmap at
 * the last output size and keep it in _drawingCache. onOutputSizeChanged then uploads that bitmap
 * as the mask texture and clears the slot. Size and cache are shared across threads under
 * _drawingCacheLock.
 */
package co.prisator.marcopolo.video.gl

import android.graphics.Bitmap
import android.view.View

import co.prisator.hbmx.PlatformUtils

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter
import jp.co.cyberagent.android.gpuimage.OpenGlUtils
import jp.co.cyberagent.android.gpuimage.Rotation

class UIViewVideoFilterGraph(name: String, englishName: String) : VideoFilterGraph(name, englishName) {

    private var _view: UIVideoFilterView? = null
    /**
     * -1 means no mask texture is loaded; destroy frees it only when set.
     */
    private var _maskTextureID: Int = -1
    /**
     * Last output size seen; zero means unknown, which stops updateDrawingCache rendering and lets
     * the next size change through.
     */
    private var _width: Int = 0
    private var _height: Int = 0
    private var _drawingCache: Bitmap? = null
    private val _drawingCacheLock = Object()
    private val _blendFilter: GPUImageAlphaBlendFilter

    init {
        val node = VideoFilterNode()
        _initialNodes.add(node)
        _terminalNode = node

        _blendFilter = GPUImageAlphaBlendFilter(1.0f)
        _blendFilter.setRotation(Rotation.NORMAL, false, false)
        _terminalNode.addFilter(_blendFilter)
    }

    override fun onActivate() {
        super.onActivate()

        PlatformUtils.AssertMainThread()
        val view = _view
        if (view != null) {
            view.visibility = View.VISIBLE
            updateDrawingCache()
        }
    }

    override fun onDeactivate() {
        super.onDeactivate()

        PlatformUtils.AssertMainThread()
        synchronized(_drawingCacheLock) {
            _drawingCache?.recycle()
            _drawingCache = null
        }
        val view = _view
        if (view != null) {
            view.visibility = View.GONE
        }
    }

    fun setView(view: UIVideoFilterView) {
        PlatformUtils.AssertMainThread()
        _view = view
        updateDrawingCache()
    }

    override fun init() {
        super.init()
        synchronized(_drawingCacheLock) {
            _width = 0
            _height = 0
        }
    }

    override fun destroy() {
        super.destroy()
        if (_maskTextureID != -1) {
            GPUImageUtils.destroyTexture(_maskTextureID)
            _maskTextureID = -1
        }
        synchronized(_drawingCacheLock) {
            _drawingCache?.recycle()
            _drawingCache = null
        }
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        var drawingCache: Bitmap?
        synchronized(_drawingCacheLock) {
            // Skips repeat sizes, e.g. 1280x720 twice, unless updateDrawingCache has since zeroed
            // the stored size.
            if (!_initialized || width == _width && height == _height) {
                return
            }
            _width = width
            _height = height
            drawingCache = _drawingCache
        }
        // No bitmap yet: render one on the main thread, which then zeroes the size so the
        // following call takes the upload branch.
        if (drawingCache == null) {
            PlatformUtils.runOnMain(Runnable { updateDrawingCache() })
        } else {
            // Rechecks under the lock because a main-thread call may have recycled or replaced the
            // bitmap since it was read.
            synchronized(_drawingCacheLock) {
                val current = _drawingCache
                if (current != null) {
                    _maskTextureID = OpenGlUtils.loadTexture(current, _maskTextureID, true)
                    _blendFilter.mFilterSourceTexture2 = _maskTextureID
                    _drawingCache = null
                }
            }
        }
    }

    fun updateDrawingCache() {
        PlatformUtils.AssertMainThread()
        var bitmap: Bitmap? = null
        var width = 0
        var height = 0
        synchronized(_drawingCacheLock) {
            _drawingCache?.recycle()
            _drawingCache = null
            width = _width
            height = _height
        }
        _view?.let {
            if (width != 0 && height != 0)
                bitmap = it.renderBitmap(width, height)
        }
        bitmap?.let {
            synchronized(_drawingCacheLock) {
                _drawingCache = it
                // Zeroing both sizes makes the next onOutputSizeChanged, even at the same size,
                // bypass its early return and upload this bitmap.
                _height = 0
                _width = _height
            }
        }
    }
}
