/*
 * Value object holding two 16-bit counts, a suggested invite count and an invitee ordinal, fixed
 * at construction.
 */
package co.prisator.hbmx.mp;

public final class FuxInviteMetadata
{
    final short mSuggestedInviteCount;

    final short mInviteeOrdinal;

    /**
     * Parameters are short, so int values need a cast, for example (short) 3. Valid values range
     * from -32768 to 32767.
     */
    public FuxInviteMetadata(
            short suggestedInviteCount,
            short inviteeOrdinal)
    {
        this.mSuggestedInviteCount = suggestedInviteCount;
        this.mInviteeOrdinal = inviteeOrdinal;
    }

    public short getSuggestedInviteCount() {
        return mSuggestedInviteCount;
    }

    public short getInviteeOrdinal() {
        return mInviteeOrdinal;
    }

    @Override
    public String toString() {
        return "FuxInviteMetadata{" + "mSuggestedInviteCount=" + mSuggestedInviteCount + "," + "mInviteeOrdinal=" + mInviteeOrdinal + "}";
    }
}
