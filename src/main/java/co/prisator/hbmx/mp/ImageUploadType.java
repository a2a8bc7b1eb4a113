/*
 * Two kinds of image upload, used to filter upload queries by type.
 */
package co.prisator.hbmx.mp;

public enum ImageUploadType {
    PROFILE,
    CONVERSATION_TILE
}
