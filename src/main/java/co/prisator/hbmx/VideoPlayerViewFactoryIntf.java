/*
 * Switches between GL and platform players and hands out the GL view or a new platform player;
 * either result may be null.
 */
package co.prisator.hbmx;

import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public interface VideoPlayerViewFactoryIntf {
    void enableGlPlayer();
    void enablePlatformPlayer();
    @Nullable
    GLViewIntf getGLView();
    @Nullable
    PlatformVideoPlayerIntf createPlatformPlayer();
}
