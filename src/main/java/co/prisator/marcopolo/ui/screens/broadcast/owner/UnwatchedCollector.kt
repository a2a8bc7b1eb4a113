/*
 * Only a present response flagged unwatched counts; null counts as watched.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.VideoResponse

internal fun VideoResponse?.isUnwatched(): Boolean = this != null && this.unwatched
