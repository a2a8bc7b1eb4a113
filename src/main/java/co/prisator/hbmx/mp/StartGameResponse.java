/*
 * Immutable result of GameInfoOpsIntf.startGame: a StartGameResponseStatus plus the start-game
 * message string.
 */
package co.prisator.hbmx.mp;

public final class StartGameResponse {
    public final StartGameResponseStatus mStatus;
    public final String mStartGameMessageJson;

    public StartGameResponse(
            StartGameResponseStatus pStatus,
            String pStartGameMessageJson) {
        mStatus = pStatus;
        mStartGameMessageJson = pStartGameMessageJson;
    }

    public StartGameResponseStatus getStatus() {
        return mStatus;
    }

    public String getStartGameMessageJson() {
        return mStartGameMessageJson;
    }

    /**
     * Prints status and message string; status ERROR with a null string yields
     * StartGameResponse{mStatus=ERROR,mStartGameMessageJson=null}.
     */
    @Override
    public String toString() {
        return "StartGameResponse{" +
                "mStatus=" + mStatus + "," +
                "mStartGameMessageJson=" + mStartGameMessageJson +
        "}";
    }
}
