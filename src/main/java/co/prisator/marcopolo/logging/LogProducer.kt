/*
 * Gives implementers an SLF4J logger named after their runtime class, with helpers that take
 * message lambdas.
 */
package co.prisator.marcopolo.logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

interface LogProducer {
    val log: Logger get() = LoggerFactory.getLogger(javaClass)
}

fun LogProducer.logi(msg: () -> String) = log.info(msg())

fun LogProducer.logw(msg: () -> String) = log.warn(msg())
/**
 * Passes the throwable to the logger only when one is given.
 */
fun LogProducer.loge(error: Throwable? = null, msg: () -> String) =
    error?.let { log.error(msg(), it) } ?: log.error(msg())

// Debug logging is disabled in this build.
fun LogProducer.logd(msg: () -> String) {}
