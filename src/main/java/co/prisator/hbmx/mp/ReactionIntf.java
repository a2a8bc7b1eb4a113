/*
 * One reaction record: read or commit its attributes with the changed fields, and reach its
 * creator, message and video, any of which may be null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface ReactionIntf {
    void commit(@NonNull ReactionAttributes attributes, @NonNull HashSet<ReactionFields> changedFields);
    @NonNull ReactionAttributes getAttributes();
    @Nullable UserIntf getCreatorIntf();
    @Nullable MessageIntf getMessageIntf();
    @Nullable VideoIntf getVideoIntf();
}
