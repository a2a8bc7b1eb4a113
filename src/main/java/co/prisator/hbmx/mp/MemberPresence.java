/*
 * Holds one member's presence: user ID, last-seen value and active flag.
 * ActiveConversationDelegateIntf receives a list of these in onMemberPresenceChanged.
 */
package co.prisator.hbmx.mp;

public final class MemberPresence {
    final String mUserID;
    /**
     * A long kept exactly as passed in. The unit is not defined in this class.
     */
    final long mLastSeen;
    final boolean mActive;
    public MemberPresence(
            String userID,
            long last_seen,
            boolean active) {
        this.mUserID = userID;
        this.mLastSeen = last_seen;
        this.mActive = active;
    }
    public final String getUserID() {
        return this.mUserID;
    }
    public final long getLastSeen() {
        return this.mLastSeen;
    }
    public final boolean getActive() {
        return this.mActive;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MemberPresence{");
        stringBuilder.append("mUserID=");
        stringBuilder.append(this.mUserID);
        stringBuilder.append(",");
        stringBuilder.append("mLastSeen=");
        stringBuilder.append(this.mLastSeen);
        stringBuilder.append(",");
        stringBuilder.append("mActive=");
        stringBuilder.append(this.mActive);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
