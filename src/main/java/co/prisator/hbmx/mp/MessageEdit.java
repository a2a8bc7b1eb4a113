/*
 * Pairs a complete MessageAttributes with the set of MessageFields naming which attributes
 * changed, the same two arguments MessageIntf.commit takes. Both are stored by reference, so later
 * changes to the HashSet show through getFields.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public final class MessageEdit {


/*package*/ final MessageAttributes mAttributes;


/*package*/ final HashSet<MessageFields> mFields;

    public MessageEdit(@NonNull MessageAttributes attributes, @NonNull HashSet<MessageFields> fields) {
        this.mAttributes = attributes;
        this.mFields = fields;
    }
    @NonNull
    public MessageAttributes getAttributes() { return mAttributes; }
    @NonNull
    public HashSet<MessageFields> getFields() { return mFields; }

    @Override
    public String toString() {
        return "MessageEdit{"+
            "mAttributes=" + mAttributes +
            ","+
            "mFields=" + mFields +
        "}";
    }
}
