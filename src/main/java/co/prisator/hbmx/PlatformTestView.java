/*
 * A GLViewIntf with no surface and zero backing size that runs each render task immediately on the
 * calling thread and reports an identity projection matrix.
 */
package co.prisator.hbmx;

import android.opengl.Matrix;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class PlatformTestView implements GLViewIntf
{
    @Override
    @Nullable
    public Surface getPlatformSurface()
    {
        return null;
    }

    @Override
    public int getBackingWidth()
    {
        return 0;
    }

    @Override
    public int getBackingHeight()
    {
        return 0;
    }

    @Override
    public boolean isViewModeFit()
    {
        return false;
    }

    @Override
    public void refreshPlatformSurface(int imqSurfaceSize)
    {
    }

    @Override
    public boolean requestRender(RunnableIntf render)
    {
        // The task runs synchronously on the calling thread, and the request always reports
        // success.
        render.run();
        return true;
    }

    @Override
    public ArrayList<Double> getProjectionMatrix()
    {
        float mvm[] = new float[16];
        Matrix.setIdentityM(mvm, 0);
        // A rotation of zero degrees about the z axis leaves the identity, so the list holds 16
        // values with 1.0 at indexes 0, 5, 10 and 15.
        Matrix.setRotateM(mvm, 0, 0.0f, 0.0f, 0.0f, -1.0f);
        //noinspection Convert2streamapi
        ArrayList<Double> result = new ArrayList<>();
        for (float a : mvm) {
            result.add((double) a);
        }
        return result;
    }

    @Override
    public Status configure(VideoSettings settings)
    {
        // Returns null for any settings.
        return null;
    }
}
