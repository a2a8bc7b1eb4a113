/*
 * Declares a table that creates support requests in three forms and queries them by a minimum
 * retry time. The plain form takes a scenario, the message form takes an optional message and
 * transcript data, and the second form takes second data. All three creators may return null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface SupportRequestTableIntf {

    /**
     * May return null
     */
    @Nullable
    SupportRequestIntf create(@NonNull String emailAddress, @NonNull String requestBody, @NonNull String activeTestDrive, @NonNull SupportRequestScenario scenario);

    /**
     * May return null
     */
    @Nullable
    SupportRequestIntf createForMessage(@NonNull String emailAddress, @NonNull String requestBody, @NonNull String activeTestDrive, @Nullable MessageIntf messageIntf, @Nullable SupportRequestTranscriptData transcriptData);

    /**
     * May return null
     */
    @Nullable
    SupportRequestIntf createForSecond(@NonNull String emailAddress, @NonNull String requestBody, @NonNull String activeTestDrive, @NonNull SupportRequestSecondData secondData);

    /**
     * Annotated non-null, so a query with no matches yields an empty list rather than null.
     */
    @NonNull
    ArrayList<SupportRequestIntf> queryAllByMinRetryTime(long minRetryTime);
}
