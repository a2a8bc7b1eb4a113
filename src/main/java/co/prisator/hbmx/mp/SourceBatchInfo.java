/*
 * Immutable pair of an InviteSource and an optional BatchContext, returned by every
 * SourceBatchIntf batch method.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SourceBatchInfo {
    /*package*/ final InviteSource mSource;

    /*package*/ final BatchContext mBatch;

    /**
     * source must be non-null while batch may be null, so readers of getBatch must handle a
     * missing context.
     */
    public SourceBatchInfo(@NonNull InviteSource source,
                           @Nullable BatchContext batch) {
        this.mSource = source;
        this.mBatch = batch;
    }

    @NonNull
    public InviteSource getSource() {
        return mSource;
    }

    @Nullable
    public BatchContext getBatch() {
        return mBatch;
    }

    @Override
    public String toString() {
        return "SourceBatchInfo{" +
                "mSource=" + mSource +
                "," + "mBatch=" + mBatch +
                "}";
    }
}
