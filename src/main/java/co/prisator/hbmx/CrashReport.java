/*
 * Holds one crash: a list of per-thread StackTrace records, the number of the crashing thread and
 * a reason string. The fields are final, but the list is kept by reference.
 */
package co.prisator.hbmx;

import java.util.ArrayList;

/**
 * A compiled crash report
 */
public final class CrashReport {
    /**
     * Stored exactly as passed in. getThreads hands back this same list, so any change a caller
     * makes to it is seen by every other holder of this report.
     */
    final ArrayList<StackTrace> mThreads;
    final long mCrashingThreadNum;
    final String mReason;
    public CrashReport(
            ArrayList<StackTrace> threads,
            long crashingThreadNum,
            String reason) {
        this.mThreads = threads;
        this.mCrashingThreadNum = crashingThreadNum;
        this.mReason = reason;
    }
    public final ArrayList<StackTrace> getThreads() {
        return this.mThreads;
    }
    public final long getCrashingThreadNum() {
        return this.mCrashingThreadNum;
    }

    public final String getReason() {
        return this.mReason;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CrashReport{");
        stringBuilder.append("mThreads=");
        stringBuilder.append(this.mThreads);
        stringBuilder.append(",");
        stringBuilder.append("mCrashingThreadNum=");
        stringBuilder.append(this.mCrashingThreadNum);
        stringBuilder.append(",");
        stringBuilder.append("mReason=");
        stringBuilder.append(this.mReason);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
