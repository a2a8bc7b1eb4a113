/*
 * Bookmarking must be enabled; then an explicit showBookmarkButton value wins, else
 * showCardOnSuccess decides.
 */
package co.prisator.marcopolo.ui.screens.player

val showBookmarkButton: suspend (Boolean, Boolean?, Boolean) -> Boolean =
    { enableBookmarking: Boolean, showBookmarkButton: Boolean?, showCardOnSuccess: Boolean ->
        enableBookmarking && (showBookmarkButton ?: showCardOnSuccess)
    }
