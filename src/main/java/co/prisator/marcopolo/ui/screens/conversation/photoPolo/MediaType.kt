/*
 * Media kinds a caller asks MediaRetriever.getMedia to include.
 */
package co.prisator.marcopolo.ui.screens.conversation.photoPolo

enum class MediaType {
    Image, Video;
}
