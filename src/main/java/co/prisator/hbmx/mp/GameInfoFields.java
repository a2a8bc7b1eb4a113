/*
 * One constant per GameInfoAttributes field, in the same order, passed as a HashSet to
 * GameInfoIntf.commit.
 */
package co.prisator.hbmx.mp;

public enum GameInfoFields {
    ID,
    VERSION,
    NAME,
    DISPLAY_ORDER,
    DESCRIPTION_TEXT,
    DESCRIPTION_SUB_TEXT,
    STARTER_PLAY_INSTRUCTIONS,
    STARTER_SUBTITLE_TEMPLATE,
    NOTE_TEMPLATE,
    OTHERS_SUBTITLE_TEMPLATE;
}
