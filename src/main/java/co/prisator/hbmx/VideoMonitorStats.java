/*
 * Immutable value holding PSNR summary figures (minimum, maximum and average as floats) plus the
 * count of frames they cover, as returned by PsnrMonitorIntf.getStatistics.
 */
package co.prisator.hbmx;

public final class VideoMonitorStats {

    public final float mPsnrMin;
    public final float mPsnrMax;
    public final float mPsnrAvg;
    public final int   mPsnrFrames;

    public VideoMonitorStats(float psnrMin,
                             float psnrMax,
                             float psnrAvg,
                             int   psnrFrames) {
        mPsnrMin = psnrMin;
        mPsnrMax = psnrMax;
        mPsnrAvg = psnrAvg;
        mPsnrFrames = psnrFrames;
    }

    public float getPsnrMin() {
        return mPsnrMin;
    }

    public float getPsnrMax() {
        return mPsnrMax;
    }

    public float getPsnrAvg() {
        return mPsnrAvg;
    }

    public int getPsnrFrames() {
        return mPsnrFrames;
    }

    /**
     * Prints the fields in constructor order, e.g.
     * VideoMonitorStats{mPsnrMin=30.5,mPsnrMax=42.0,mPsnrAvg=36.2,mPsnrFrames=120}.
     */
    @Override
    public String toString() {
        return "VideoMonitorStats{" +
                "mPsnrMin=" + mPsnrMin +
                ",mPsnrMax=" + mPsnrMax +
                ",mPsnrAvg=" + mPsnrAvg +
                ",mPsnrFrames=" + mPsnrFrames +
                "}";
    }
}
