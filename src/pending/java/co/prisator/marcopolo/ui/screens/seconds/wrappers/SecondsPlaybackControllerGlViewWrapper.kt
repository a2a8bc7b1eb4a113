/*
 * Adapts a weakly held GLViewIntf for the playback controller. Each query delegates to the live
 * view. Once the view is collected, the queries return neutral values instead of failing: a size
 * of 0, false, null or an empty matrix.
 */
package co.prisator.marcopolo.ui.screens.seconds.wrappers

import android.view.Surface
import co.prisator.hbmx.GLViewIntf
import co.prisator.hbmx.RunnableIntf
import co.prisator.hbmx.Status
import co.prisator.hbmx.VideoSettings
import java.lang.ref.WeakReference

internal class SecondsPlaybackControllerGlViewWrapper(
    private val _view: WeakReference<GLViewIntf>
) : GLViewIntf {
    override fun getBackingWidth(): Int {
        // The controller sees 0x0 once the view has been collected.
        return _view.get()?.getBackingWidth() ?: 0
    }

    override fun getBackingHeight(): Int {
        return _view.get()?.getBackingHeight() ?: 0
    }

    override fun isViewModeFit(): Boolean {
        return _view.get()?.isViewModeFit() ?: false
    }

    override fun configure(settings: VideoSettings): Status? {
        // Returns null both when the view is gone and when the view's own configure returns null,
        // so callers cannot tell the two apart.
        return _view.get()?.configure(settings)
    }

    override fun getProjectionMatrix(): ArrayList<Double> {
        // A new empty list is returned on each call when there is no view.
        return _view.get()?.getProjectionMatrix() ?: ArrayList()
    }

    override fun requestRender(renderBlock: RunnableIntf?): Boolean {
        // A false result also covers the case where the view is gone and the render block is never
        // run.
        return _view.get()?.requestRender(renderBlock) ?: false
    }

    override fun refreshPlatformSurface(count: Int) {
    }

    override fun getPlatformSurface(): Surface? {
        return _view.get()?.getPlatformSurface()
    }
}
