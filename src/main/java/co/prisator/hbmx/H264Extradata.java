package co.prisator.hbmx;

import androidx.annotation.NonNull;

/**
 * Object which maps to the C++ class H264Extradata.
 *
 * This is a "value-only" type which is exactly equivalent to a tuple containing the same fields
 * defined in the Djinni interface.  Therefore, we use it only to hold data without any
 * restrictions around how to use the object.
 */
@SuppressWarnings("ALL")
public final class H264Extradata {
    /**
     * Both arrays are stored as passed, not copied, so this object and the caller share them;
     * later writes to the source array show up here.
     */
    final @NonNull byte[]  mSps;
    final @NonNull byte[]  mPps;

    public H264Extradata(
            @NonNull byte[] spsArg,
            @NonNull byte[] ppsArg) {
        mSps = spsArg;
        mPps = ppsArg;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes this value for every holder.
     */
    public @NonNull byte[] getSps() {
        return mSps;
    }

    public @NonNull byte[] getPps() {
        return mPps;
    }

    @Override
    public String toString() {
        return "H264Extradata{" +
                "mSps=" + mSps +
                "," + "mPps=" + mPps +
        "}";
    }

}
