/*
 * Holds a page's fetched title, description, URL and optional image link.
 */
package co.prisator.datalayer.opengraph.domain

data class OpenGraphMetadata(
    val title: String,
    val textDescription: String,
    val imageUrl: String?,
    val url: String
)
