package co.prisator.hbmx;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/** Interface to a platform implementation of a GL surface view for use with the video player isntance. */
public interface GLViewIntf {
    /** Returns the matrix used to project the GL view. */
    @NonNull ArrayList<Double> getProjectionMatrix();
    /**
    * Supply the view that video should be rendered to.
    *
    * @param videoSettings sets the video source and other properties (filtering on GL)
    */
    @Nullable Status configure(@NonNull VideoSettings videoSettings);
    /** Returns the backing width for a GL something ala [(UIView*)self bounds].size.width. */
    int getBackingWidth();
    /** Returns the backing height for a GL something ala [(UIView*)self bounds].size.height. */
    int getBackingHeight();
    /** Gets if the view not fill the entire view. */
    boolean isViewModeFit();
    /**
     * Returns the platform specific surface for rendering to. If it is not null it is assumed to contain the new (null on iOS)
     * surface for rendering to and refreshPlatformSurface() will be called later. If null is returned, configure() is called to attach a view
     * for rendering and requestRender() is called as necessary (with refreshPlatformSurface() being called from that).
     */
    @Nullable Surface getPlatformSurface();
    /**
     * Tells the platform layer a new frame is available and that it should be rendered to. This is like calling requestRender() only the
     * case where a platform specific surface was returned from getPlatformSurface(). If it was not, configure() is called for the view,
     * followed by calls to requestRender() when something interesting happens (like the video starting playback). Calls to requestRender()
     * will trigger refreshPlatformSurface() to be called if the draw lock can be acquired, otherwise the call to requestRender() may be
     * ignored. If the view or surface is destroyed then refreshPlatformSurface() should be called with a null surface to let the player know
     * what happened. The player can request a re-render after configuring a new view or surface if necessary.
     *
     * On IOS if OpenGL ES is used then it is safe to call configure() directly. Metal uses getPlatformSurface() in the expected manner.
     */
    void refreshPlatformSurface(int frame);
    /**
     * Platform is notified if it can draw a frame or not. If the function returns false it is not possible to draw. If the function return
     * true then refreshPlatformSurface should be called in several cases:
     *  - with a a null surface to let the player know a surface was destroyed.
     *  - with a non-null surface to let the player know that a surface is available to be rendered to.
     *  - on iPlatformSurface::requestRender calls to allow drawing video frames to the platform surface.
     *
     * @param waitingCallback if not a null-pointer, the platform must call the drawFrame method when the surface is able to be rendered to
     * @return true if it is possible to draw to a surface - if false the passed in callback will not be called
     */
    boolean requestRender(@Nullable RunnableIntf waitingCallback);
}
