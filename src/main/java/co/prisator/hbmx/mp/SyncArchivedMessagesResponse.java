/*
 * Result of an archived-message sync: a success flag and an archive mark, held as immutable public
 * fields with getters.
 */
package co.prisator.hbmx.mp;

@SuppressWarnings("WeakerAccess")
public final class SyncArchivedMessagesResponse {
    public final boolean mSuccess;
    /**
     * Holds whatever value the caller passed. Nothing here ties it to mSuccess, so callers decide
     * whether to read it on failure.
     */
    public final long mArchiveMarkSec;

    public SyncArchivedMessagesResponse(
            boolean success,
            long archivemarksec) {
        this.mSuccess = success;
        this.mArchiveMarkSec = archivemarksec;
    }

    public boolean getSuccess() {
        return mSuccess;
    }

    public long getArchiveMarkSec() {
        return mArchiveMarkSec;
    }

    @Override
    public String toString() {
        return "SyncArchivedMessagesResponse{" +
                "mSuccess=" + mSuccess +
                ",mArchiveMarkSec=" + mArchiveMarkSec +
        "}";
    }
}
