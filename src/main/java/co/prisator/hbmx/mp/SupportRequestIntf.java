package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface SupportRequestIntf {

    /**
     * updates (as specified in set)
     */
    void commit(@NonNull SupportRequestAttributes object, @NonNull HashSet<SupportRequestFields> set);

    void deleteObject();

    @NonNull
    SupportRequestAttributes getAttributes();

    /**
     * May be null
     */
    @Nullable
    MessageIntf getMessageIntf();

    /**
     * Unlike the message, transcript and backoff getters, this never returns null.
     */
    @NonNull
    SupportRequestSecondData getSecondData();

    /**
     * May be null
     */
    @Nullable
    SupportRequestTranscriptData getTranscriptData();

    /**
     * May be null
     */
    @Nullable
    BackoffTimingIntf getBackoffTimingIntf();
}
