/*
 * Exposes one stored group member: a caller can read its attributes, delete it, or commit
 * attributes together with a set of field names.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public interface PaidProductGroupMemberIntf
{
    @NonNull
    PaidProductGroupMemberAttributes getAttributes();

    void deleteObject();

    void commit(@NonNull PaidProductGroupMemberAttributes attributes, @NonNull HashSet<PaidProductGroupMemberFields> fields);
}
