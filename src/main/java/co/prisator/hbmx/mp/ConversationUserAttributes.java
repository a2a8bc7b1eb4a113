/*
 * Immutable admin flag plus role for one conversation member. ConversationUserIntf.commit takes
 * one of these together with a mask of ConversationUserFields, which has one constant per field
 * here.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class ConversationUserAttributes
{
    /*package*/ final boolean mAdmin;

    /*package*/ final ConversationUserRole mRole;

    public ConversationUserAttributes(boolean admin, @NonNull ConversationUserRole role)
    {
        this.mAdmin = admin;
        this.mRole = role;
    }

    public boolean getAdmin()
    {
        return this.mAdmin;
    }

    @NonNull
    public ConversationUserRole getRole()
    {
        return this.mRole;
    }

    @Override
    public String toString()
    {
        return "ConversationUserAttributes{" +
                "mAdmin=" + mAdmin +
                ",mRole=" + mRole +
                "}";
    }
}
