/*
 * Holds the thumbnail, small and large URLs of one search result, each nullable.
 */
package co.prisator.marcopolo.ui.prototypes.giphySearch

data class GiphySearchResult(val thumbUrl: String?, val smallUrl: String?, val largeUrl: String?)
