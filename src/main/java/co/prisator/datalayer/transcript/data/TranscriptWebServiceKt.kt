/*
 * Holds a top-level retry-count constant, compiled into the JVM class TranscriptWebServiceKt.
 */
@file:JvmName("TranscriptWebServiceKt")

package co.prisator.datalayer.transcript.data

const val MAX_RETRY_COUNT = 0
