/*
 * An exception that carries an ErrorCode together with a message.
 */
package co.prisator.marcopolo.datalayer.repository.video

import co.prisator.hbmx.ErrorCode

data class HbmxDownloadException(val code: ErrorCode, override val message: String?) : Exception()
