/*
 * Holds a video response's put flag, put-needed flag and non-null xid in final fields;
 * VideoResponseIntf.getAttributes returns one, and changes are made by building a new instance and
 * passing it to commit.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class VideoResponseAttributes {


        
    public VideoResponseAttributes(
            boolean a_put,
            boolean a_put_needed,
            @NonNull String a_xid
    ) {
                this.mPut = a_put;
                this.mPutNeeded = a_put_needed;
                this.mXid = a_xid;
    }

        public boolean getPut() {
            return mPut;
        }

        public boolean getPutNeeded() {
            return mPutNeeded;
        }

        @NonNull
        public String getXid() {
            return mXid;
        }

    @Override
    public String toString() { 
        return "VideoResponseAttributes{mPut=" + mPut + ",mPutNeeded=" + mPutNeeded + ",mXid=" + mXid + "}";
    }

    /**
     * Package-private, so code in this package can read the fields directly as well as through the
     * getters.
     */
    final boolean mPut;

    final boolean mPutNeeded;

    final String mXid;
}
