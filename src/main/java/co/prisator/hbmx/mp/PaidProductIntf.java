/*
 * Exposes one stored paid product: a caller can read its PaidProductAttributes, delete it, or
 * commit attributes together with a set of PaidProductFields.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public interface PaidProductIntf
{
    @NonNull
    PaidProductAttributes getAttributes();

    void deleteObject();

    void commit(@NonNull PaidProductAttributes attributes, @NonNull HashSet<PaidProductFields> fields);
}
