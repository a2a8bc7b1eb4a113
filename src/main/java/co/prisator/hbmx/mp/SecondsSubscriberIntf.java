/*
 * Stored subscriber record. It reads the user and attributes, writes back the chosen fields
 * through commit, or deletes the record.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface SecondsSubscriberIntf {
    @Nullable
    UserIntf getSubscriberIntf();

    @NonNull
    SecondsSubscriberAttributes getAttributes();

    /**
     * Only the fields named in fieldsToUpdate are meant to be taken from newAttributes.
     */
    void commit(@NonNull SecondsSubscriberAttributes newAttributes, @NonNull HashSet<SecondsSubscriberFields> fieldsToUpdate);

    void deleteObject();
}
