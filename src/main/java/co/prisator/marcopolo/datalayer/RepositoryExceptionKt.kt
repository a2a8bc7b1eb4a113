/*
 * Extensions that turn a Status into a RepositoryException, or into a failed Result that wraps
 * that exception.
 */
@file:JvmName("RepositoryExceptionKt")

package co.prisator.marcopolo.datalayer

import co.prisator.hbmx.Status

fun <T> Status.asResult(): Result<T> = Result.failure(asException())

fun Status.asException() = RepositoryException(status = this)
