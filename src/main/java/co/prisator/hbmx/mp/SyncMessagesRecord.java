/*
 * Wraps the message list of one conversation together with a separate count.
 */
package co.prisator.hbmx.mp;

import java.util.ArrayList;

public final class SyncMessagesRecord {
    final ArrayList<SyncMessageRecord> mEntries;
    /**
     * Stored independently of mEntries. Nothing here requires it to equal entries.size(), so a
     * count of 40 with 10 entries is accepted as is.
     */
    final int mCount;
    public SyncMessagesRecord(
            ArrayList<SyncMessageRecord> entries,
            int count) {
        this.mEntries = entries;
        this.mCount = count;
    }
    public final ArrayList<SyncMessageRecord> getEntries() {
        return this.mEntries;
    }
    public final int getCount() {
        return this.mCount;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SyncMessagesRecord{");
        stringBuilder.append("mEntries=");
        stringBuilder.append(this.mEntries);
        stringBuilder.append(",");
        stringBuilder.append("mCount=");
        stringBuilder.append(this.mCount);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
