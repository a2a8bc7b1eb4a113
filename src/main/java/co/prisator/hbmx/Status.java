/*
 * Record of one error: an ErrorCode, a specific error name and description, a file, line and
 * function, and a string map of extra info. StatusException.toStatus builds one, and
 * TransmissionMeasurement and VideoConverterIntf carry it.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class Status {
    /*package*/ final ErrorCode mCode;
    /*package*/ final String mSpecificError;
    /*package*/ final String mSpecificErrorDescription;
    /*package*/ final String mFile;
    /*package*/ final int mLine;
    /*package*/ final String mFunc;
    /*package*/ final HashMap<String,String> mInfo;

    /**
     * Keeps the given HashMap itself rather than a copy, so later changes to that map show through
     * getInfo() and toString().
     */
    @SuppressWarnings("WeakerAccess")
    public Status(@NonNull ErrorCode code,
                  @NonNull String specificError,
                  @NonNull String specificErrorDescription,
                  @NonNull String file,
                  int line,
                  @NonNull String func,
                  @NonNull HashMap<String, String> info) {
        this.mCode = code;
        this.mSpecificError = specificError;
        this.mSpecificErrorDescription = specificErrorDescription;
        this.mFile = file;
        this.mLine = line;
        this.mFunc = func;
        this.mInfo = info;
    }

    @NonNull
    public ErrorCode getCode() {
        return mCode;
    }

    @NonNull
    public String getSpecificError() {
        return mSpecificError;
    }

    @NonNull
    public String getSpecificErrorDescription() {
        return mSpecificErrorDescription;
    }

    @NonNull
    public String getFile() {
        return mFile;
    }

    public int getLine() {
        return mLine;
    }

    @NonNull
    public String getFunc() {
        return mFunc;
    }

    /**
     * Returns the stored map, so a caller that changes it changes this Status as well.
     */
    @NonNull
    public HashMap<String, String> getInfo() {
        return mInfo;
    }

    /**
     * Prints mInfo with HashMap.toString, whose entry order is not fixed.
     */
    @Override
    public String toString() {
        return "Status{" +
                "mCode=" + mCode +
                ",mSpecificError=" + mSpecificError +
                ",mSpecificErrorDescription=" + mSpecificErrorDescription +
                ",mFile=" + mFile +
                ",mLine=" + mLine +
                ",mFunc=" + mFunc +
                ",mInfo=" + mInfo +
        "}";
    }
}
