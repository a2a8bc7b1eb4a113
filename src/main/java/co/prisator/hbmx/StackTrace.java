/*
 * Describes one thread in a crash report: its name, its number and its frames as text lines.
 * CrashReport groups these per thread, and toString prints them.
 */
package co.prisator.hbmx;

import java.util.ArrayList;

public final class StackTrace {
    final String mThreadName;
    final long mThreadNum;
    /**
     * Held by reference, and getFrames returns this same list. Nothing checks it for null or
     * empty.
     */
    final ArrayList<String> mFrames;
    public StackTrace(
            String thread_name,
            long thread_num,
            ArrayList<String> frames) {
        this.mThreadName = thread_name;
        this.mThreadNum = thread_num;
        this.mFrames = frames;
    }
    public final String getThreadName() {
        return this.mThreadName;
    }
    public final long getThreadNum() {
        return this.mThreadNum;
    }
    public final ArrayList<String> getFrames() {
        return this.mFrames;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("StackTrace{");
        stringBuilder.append("mThreadName=");
        stringBuilder.append(this.mThreadName);
        stringBuilder.append(",");
        stringBuilder.append("mThreadNum=");
        stringBuilder.append(this.mThreadNum);
        stringBuilder.append(",");
        stringBuilder.append("mFrames=");
        stringBuilder.append(this.mFrames);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
