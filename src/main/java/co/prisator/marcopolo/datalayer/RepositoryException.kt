/*
 * Exception for repository failures, holding an optional Status and an optional cause throwable.
 */
package co.prisator.marcopolo.datalayer

import co.prisator.hbmx.Status

class RepositoryException(
    val exception: Throwable? = null,
    val status: Status? = null,
) : Exception(exception)
