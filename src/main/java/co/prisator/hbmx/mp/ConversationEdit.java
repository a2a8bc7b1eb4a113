package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * The set of fields to be updated by ConversationIntf.commit().
 */
public final class ConversationEdit
{
    /**
     * The set of edit attributes
     */
    final ConversationAttributes mAttributes;

    /**
     * The set of fields that are edited.
     */
    final HashSet<ConversationFields> mFields;

    /**
     * Both arguments are stored by reference, so later changes to the caller's HashSet show
     * through getFields(). An empty set names no field to update.
     */
    public ConversationEdit(
            @NonNull ConversationAttributes attributes,
            @NonNull HashSet<ConversationFields> fields)
    {
        mAttributes = attributes;
        mFields = fields;
    }

    @NonNull
    public ConversationAttributes getAttributes()
    {
        return mAttributes;
    }

    @NonNull
    public HashSet<ConversationFields> getFields()
    {
        return mFields;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "ConversationEdit{" +
                "mAttributes=" + mAttributes +
                ",mFields=" + mFields +
                "}";
    }
}
