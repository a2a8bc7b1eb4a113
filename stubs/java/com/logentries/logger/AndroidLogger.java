// Stand-in for the Logentries Android logger (com.logentries.logger, not served by any registry): the Logentries
// service can't be had here, so messages are recorded nowhere.
package com.logentries.logger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public class AndroidLogger {
    private boolean backgroundMode;

    private AndroidLogger() {
    }

    @NonNull
    public static synchronized AndroidLogger createInstance(@NonNull Context context, boolean useHttpPost, boolean useSsl,
                                                            boolean isUsingDataHub, @Nullable String dataHubAddress,
                                                            int dataHubPort, @NonNull String token, boolean logHostName)
            throws IOException {
        return new AndroidLogger();
    }

    public void log(@NonNull String message) {
    }

    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public boolean isBackgroundMode() {
        return backgroundMode;
    }
}
