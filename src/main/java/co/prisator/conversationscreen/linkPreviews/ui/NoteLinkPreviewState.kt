/*
 * Models the three states of a note link preview: loading, empty, or shown with optional note
 * text, Open Graph metadata and a Uri click callback.
 */
package co.prisator.conversationscreen.linkPreviews.ui

import android.net.Uri

import co.prisator.datalayer.opengraph.domain.OpenGraphMetadata

sealed interface NoteLinkPreviewState {
    data object Loading : NoteLinkPreviewState
    data object Empty : NoteLinkPreviewState

    data class ShowLinkPreview(
        val noteText: String?,
        val previewMetaData: OpenGraphMetadata,
        val onClick: (Uri) -> Unit
    ) : NoteLinkPreviewState
}
