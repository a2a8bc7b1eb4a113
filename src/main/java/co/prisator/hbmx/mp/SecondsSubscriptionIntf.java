/*
 * Stored subscription to a publisher. It exposes the publisher user, the attributes and the latest
 * Second (which has its own setter), writes chosen attribute fields through commit, or deletes the
 * record.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

@SuppressWarnings("WeakerAccess")
public interface SecondsSubscriptionIntf {
    @Nullable
    UserIntf getPublisherIntf();

    @NonNull
    SecondsSubscriptionAttributes getAttributes();

    @Nullable
    SecondIntf getLatestSecondIntf();

    void setLatestSecondIntf(@Nullable SecondIntf newLatestSecondIntf);

    /**
     * Only the fields listed in fieldsToUpdate are meant to be taken from newAttributes.
     */
    void commit(@NonNull SecondsSubscriptionAttributes newAttributes,
                @NonNull HashSet<SecondsSubscriptionFields> fieldsToUpdate);

    void deleteObject();
}
