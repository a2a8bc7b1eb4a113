/*
 * Holds an immutable pair of directory paths, one for caches and one for documents, stored once
 * and returned unchanged, with no checking or normalizing of the paths.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

public final class FileSystemSettings {
    /**
     * Argument order is caches first, then documents; both are Strings, so swapping them still
     * compiles.
     */
    public FileSystemSettings(@NonNull String cachesDirectory, @NonNull String documentsDirectory) {
        this.mCachesDirectory = cachesDirectory;
        this.mDocumentsDirectory = documentsDirectory;
    }
    @NonNull
    public String getCachesDirectory() {
        return mCachesDirectory;
    }
    @NonNull
    public String getDocumentsDirectory() {
        return mDocumentsDirectory;
    }

    @Override
    public String toString() {
        return "FileSystemSettings" + "{"
            + "mCachesDirectory=" + mCachesDirectory + ","
            + "mDocumentsDirectory=" + mDocumentsDirectory
        + "}";
    }

    final String mCachesDirectory;
    final String mDocumentsDirectory;
}
