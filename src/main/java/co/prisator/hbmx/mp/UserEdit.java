/*
 * Pairs a full UserAttributes snapshot with the set of UserFields the edit covers. Both references
 * are kept as given and returned by the getters, so changing the set obtained from getFields
 * changes this edit.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public final class UserEdit {
    final UserAttributes mAttributes;
    final HashSet<UserFields> mFields;

    public UserEdit(@NonNull UserAttributes attributes, @NonNull HashSet<UserFields> fields) {
        mAttributes = attributes;
        mFields = fields;
    }

    @NonNull
    public UserAttributes getAttributes() {
        return mAttributes;
    }

    @NonNull
    public HashSet<UserFields> getFields() {
        return mFields;
    }

    @Override
    public String toString() {
        return "UserEdit{" +
        "mAttributes=" + mAttributes +
        ",mFields=" + mFields +
        "}";
    }
}
