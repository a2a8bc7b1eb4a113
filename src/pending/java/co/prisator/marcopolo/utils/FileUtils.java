/*
 * Static helpers for file work on the device: measuring free space and directory sizes, reading
 * whole files, copying resources, files and streams, managing an archive directory under the app's
 * files directory, and locating folders in shared storage. The copy helpers share one rule. copy
 * owns both streams and closes them, so copyRawResourceToFile and copyFile close the input
 * themselves only when opening the output fails before copy is reached. The class cannot be
 * instantiated.
 */
package co.prisator.marcopolo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.marcopolo.MPApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic utilities for working with files.
 */
public final class FileUtils {

    private static final Logger Log = LoggerFactory.getLogger(FileUtils.class);

    private static final String TEMP_PREFIX = "temp-";
    public static final String RESOURCE_SCHEME = "res";
    public static final String FILE_SCHEME = "file";
    public static final String ProviderAuthority = "co.prisator.marcopolo.provider";

    private static final int COPY_BUFFER_SIZE = 1024;

    private static final String ARCHIVE_PATH = "archive";
    private static final String LOCAL_CONVERSATION_ICON_OVERRIDE_PATH = "conv_icon_overrides";

    public static final String JPG_EXTENSION = ".jpg";
    public static final String GIF_EXTENSION = ".gif";
    public static final String MP4_EXTENSION = ".mp4";
    public static final String AUDIO_EXTENSION = ".m4a";
    public static final String JPG_CONTENT_TYPE = "image/jpeg";

    /**
     * Throwing here stops even reflective construction.
     */
    private FileUtils() { throw new AssertionError(); }

    @NonNull
    public static String getFilenameFromKey(@NonNull String key) {
        // Slashes in the key are replaced so it can be used as a file name.
        return key.replace('/', '+');
    }

    public static double getFreeSpaceMB(@NonNull final File directory) {
        double free;
        try {
            final StatFs stat = new StatFs(directory.getPath());
            // The block size is widened to long before multiplying to avoid int overflow. For
            // example, 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000 bytes, which
            // is above the int limit and comes to about 3906 MB.
            free = bytesToMB((long) stat.getBlockSize() * stat.getAvailableBlocks());
        } catch (Throwable e) {
            Log.warn("Failed to get free space on device");
            // On any failure the method reports effectively unlimited space instead of throwing.
            free = Double.MAX_VALUE;
        }
        return free;
    }

    public static double getPercentFreeSpace() {
        final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        long bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();

        // Both sides are in MB, so the units cancel and the result is a ratio from 0 to 1. For
        // example, 2048 MB free of 8192 MB gives 0.25.
        return bytesToMB(bytesAvailable) / bytesToMB(bytesTotal);
    }

    public static double bytesToMB(double bytes) {
        // Divides by 1,048,576; for example, 5,242,880 bytes gives 5.0.
        return bytes / (1024 * 1024);
    }

    public static long getDirectorySize(@NonNull final File directory) {
        long size = 0;
        // A missing path or a plain file yields 0, and subdirectories are summed recursively.
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null when the directory cannot be read, which also counts as 0.
            if (files != null) {
                for (File file : files) {
                    size += file.isDirectory() ? getDirectorySize(file) : file.length();
                }
            }
        }
        return size;
    }

    public static byte[] readFile(@NonNull final File file) {
        BufferedInputStream inputStream = null;
        // The buffer is sized from the file's length before reading. Errors below are logged, and
        // this array is still returned, never null.
        byte[] imageData = new byte[(int) file.length()];
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            inputStream.read(imageData, 0, imageData.length);
        } catch (Exception ex) {
            Log.warn("Error reading file: " + file.getName(), ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.warn("Unable to close file: " + file.getName(), e);
                }
            }
        }
        return imageData;
    }

    /**
     * Copies a raw resource to a file.
     */
    public static boolean copyRawResourceToFile(final int resId, @Nullable final String path, @NonNull final Context context) {
        try {
            final InputStream input = context.getResources().openRawResource(resId);
            final FileOutputStream output;
            // If the output cannot be opened, the input is closed here and the exception rethrown,
            // because copy, which would close it, is never reached.
            try {
                output = new FileOutputStream(path);
            } catch (IOException e) {
                input.close();
                throw e;
            }
            copy(input, output);
            return true;
        } catch (IOException e) {
            Log.error("Failed to copy resource to " + path, e);
        }
        return false;
    }

    /**
     * Creates a temporary file with the given filename suffix.
     */
    public static File createTempFile(@Nullable final String suffix) throws IOException {
        // create a temp file with the given suffix in the default temp directory
        return File.createTempFile(TEMP_PREFIX, suffix);
    }

    /**
     * Copies the source file to the destination
     */
    public static boolean copyFile(@Nullable final File sourceFile, @NonNull final File destinationFile) {
        try {
            final FileInputStream input = new FileInputStream(sourceFile);
            final FileOutputStream output;
            try {
                output = new FileOutputStream(destinationFile);
            } catch (IOException e) {
                input.close();
                throw e;
            }
            // Returns copy's own result, so a failure partway through the copy gives false without
            // a log entry. Only exceptions from opening or closing streams are logged.
            return copy(input, output);
        } catch (IOException e) {
            Log.error("Failed to copy file to " + destinationFile.getPath(), e);
        }
        return false;
    }

    /**
     * Copy data from a source stream to a destination stream and close both.
     * Return true if succeed, return false if failed.
     */
    public static boolean copy(@NonNull final InputStream input, @NonNull final OutputStream output) throws IOException {
        try {
            // Copy the bits from inputStream to outputStream
            final byte[] buf = new byte[COPY_BUFFER_SIZE];
            int len;
            // read returns -1 at end of stream, which ends the loop. A shorter read writes only
            // the len bytes received.
            while((len = input.read(buf, 0, buf.length)) >= 0) {
                output.write(buf, 0, len);
            }
            output.flush();

        } catch (Exception e) {
            // Errors while reading, writing or flushing become false, and the finally block still
            // closes both streams.
            return false;
        } finally {
            try {
                input.close();
            } finally {
                output.close();
            }
        }
        return true;
    }

    public static void createArchiveDirectory() {
        final File archiveDir = new File(getArchivePath());
        // mkdir creates only the last level and its result is ignored, so an existing directory is
        // not an error.
        archiveDir.mkdir();
    }

    public static void clearArchiveDirectory() {
        final File archiveDir = new File(getArchivePath());
        // list returns null when the directory is missing, which leaves nothing to delete.
        String[] files = archiveDir.list();
        if (files != null) {
            for (String file : files) {
                // Only direct entries are deleted; a subdirectory is removed only if it is already
                // empty.
                new File(archiveDir, file).delete();
            }
        }
    }

    @NonNull
    private static String getArchivePath() {
        // Built from the application's internal files directory, so the archive stays inside the
        // app's own storage.
        return MPApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + ARCHIVE_PATH;
    }

    @NonNull
    public static String getLocalConversationIconOverridePath() {
        return MPApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + LOCAL_CONVERSATION_ICON_OVERRIDE_PATH;
    }

    public static File getPicturesDir(final String subdir) {
        final File picsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The new folder is a sibling of the shared Pictures folder, not inside it. With Pictures
        // at <root>/Pictures and subdir "X", the result is <root>/X.
        final File newDir = new File(picsDir.getParent(), subdir);
        // mkdirs also creates missing parents; its result is ignored, so the returned File may not
        // exist if creation failed.
        if (!newDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            newDir.mkdirs();
        }
        return newDir;
    }
}
