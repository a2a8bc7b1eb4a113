/*
 * A stored trigger: read its attributes, commit new ones with the set of changed fields, or delete
 * it.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public interface TriggerIntf {

    @NonNull
    TriggerAttributes getAttributes();

    void commit(@NonNull TriggerAttributes attributes,
                @NonNull HashSet<TriggerFields> changedFields);

    void deleteObject();

}
