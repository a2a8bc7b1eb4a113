/*
 * Records whether a full transcript and a summary are available for a support request, as two
 * flags set at construction.
 */
package co.prisator.hbmx.mp;

public final class SupportRequestTranscriptData {

    /**
     * The two flags are independent, so all four combinations can be built, including both false.
     */
    final boolean mFullTranscriptAvailable;

    final boolean mSummaryAvailable;

    public SupportRequestTranscriptData(boolean fullTranscriptAvailable,
                                        boolean summaryAvailable) {
        this.mFullTranscriptAvailable = fullTranscriptAvailable;
        this.mSummaryAvailable = summaryAvailable;
    }

    public boolean getFullTranscriptAvailable() {
        return this.mFullTranscriptAvailable;
    }

    public boolean getSummaryAvailable() {
        return this.mSummaryAvailable;
    }

    @Override
    public String toString() {
        return "SupportRequestTranscriptData{" +
            "mFullTranscriptAvailable=" + mFullTranscriptAvailable + "," +
            "mSummaryAvailable=" + mSummaryAvailable +
        "}";
    }
}
