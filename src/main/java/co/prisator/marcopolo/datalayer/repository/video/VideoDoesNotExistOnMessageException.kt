/*
 * A Throwable with an optional message that defaults to null.
 */
package co.prisator.marcopolo.datalayer.repository.video

class VideoDoesNotExistOnMessageException(override val message: String? = null) : Throwable()
