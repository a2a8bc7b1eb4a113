/*
 * Names each SecondAttributes field in constructor order, so SecondIntf.commit can be told which
 * fields changed.
 */
package co.prisator.hbmx.mp;

public enum SecondFields {

    SXID,
    ADDED_UTC,
    DIGEST,
    IMAGE_XID,
    DELETED,
    UPLOAD_NEEDED,
    LOCALLY_AVAILABLE,
    LOCAL_THUMB_READY,
    LOCAL_GIF_READY,
    DOWNLOAD_UTC,
    DOWNLOAD_STATUS,
    DEMO_CONTENT,
    DEMO_VIDEO_URL,
    DEMO_THUMB_URL,
    IS_CARD,
    CARD_TEXT,
    CARD_BACKGROUND_ORDINAL
}
