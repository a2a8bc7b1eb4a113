/*
 * Immutable value object for one game entry: id, version, name, display order, two description
 * texts, starter play instructions and three text templates. GameInfoIntf exposes and commits it
 * alongside GameInfoFields. GameInfoTableIntf.queryOrCreateById takes the same ten values as
 * separate arguments in the same order. GameInfoOpsIntf.setMissingGameStrings receives a
 * GameInfoIntf together with a conversation and a message.
 */
package co.prisator.hbmx.mp;

public final class GameInfoAttributes {
    public final String mId;
    public final int mVersion;
    public final String mName;
    public final int mDisplayOrder;
    public final String mDescriptionText;
    public final String mDescriptionSubText;
    public final String mStarterPlayInstructions;
    public final String mStarterSubtitleTemplate;
    public final String mNoteTemplate;
    public final String mOthersSubtitleTemplate;

    /**
     * Assigns the ten arguments by position. Eight parameters are Strings, so swapping two of them
     * at a call site still compiles and stores text in the wrong field.
     */
    public GameInfoAttributes(
            String pId,
            int pVersion,
            String pName,
            int pDisplayOrder,
            String pDescriptionText,
            String pDescriptionSubText,
            String pStarterPlayInstructions,
            String pStarterSubtitleTemplate,
            String pNoteTemplate,
            String pOthersSubtitleTemplate) {
        mId = pId;
        mVersion = pVersion;
        mName = pName;
        mDisplayOrder = pDisplayOrder;
        mDescriptionText = pDescriptionText;
        mDescriptionSubText = pDescriptionSubText;
        mStarterPlayInstructions = pStarterPlayInstructions;
        mStarterSubtitleTemplate = pStarterSubtitleTemplate;
        mNoteTemplate = pNoteTemplate;
        mOthersSubtitleTemplate = pOthersSubtitleTemplate;
    }

    public String getId() {
        return mId;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getName() {
        return mName;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public String getDescriptionText() {
        return mDescriptionText;
    }

    public String getDescriptionSubText() {
        return mDescriptionSubText;
    }

    public String getStarterPlayInstructions() {
        return mStarterPlayInstructions;
    }

    public String getStarterSubtitleTemplate() {
        return mStarterSubtitleTemplate;
    }

    public String getNoteTemplate() {
        return mNoteTemplate;
    }

    public String getOthersSubtitleTemplate() {
        return mOthersSubtitleTemplate;
    }

    /**
     * Prints every field as name=value, with int fields in decimal and null strings as null;
     * version 3 and display order 1 appear as mVersion=3 and mDisplayOrder=1 in the output.
     */
    @Override
    public String toString() {
        return "GameInfoAttributes{" +
                "mId=" + mId + "," +
                "mVersion=" + mVersion + "," +
                "mName=" + mName + "," +
                "mDisplayOrder=" + mDisplayOrder + "," +
                "mDescriptionText=" + mDescriptionText + "," +
                "mDescriptionSubText=" + mDescriptionSubText + "," +
                "mStarterPlayInstructions=" + mStarterPlayInstructions + "," +
                "mStarterSubtitleTemplate=" + mStarterSubtitleTemplate + "," +
                "mNoteTemplate=" + mNoteTemplate + "," +
                "mOthersSubtitleTemplate=" + mOthersSubtitleTemplate +
        "}";
    }
}
