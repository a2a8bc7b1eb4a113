/*
 * Logging helpers: rememberLogger keeps an SLF4J logger across recompositions, and LogProducer
 * extensions log lazily built messages at info, warn or error, passing any throwable along; logd
 * and logt have empty bodies, so their messages are never built.
 */
@file:JvmName("LogProducerKt")

package co.prisator.common.logging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * remember has no key, so a later change of name keeps the first logger.
 */
@Composable
fun rememberLogger(name: String): Logger = remember {
    LoggerFactory.getLogger(name)
}

// Debug output is discarded.
inline fun LogProducer.logd(
    throwable: Throwable? = null,
    msg: () -> String,
) {
}

// Trace output is discarded.
inline fun LogProducer.logt(msg: () -> String) {
}

inline fun LogProducer.logi(
    throwable: Throwable? = null,
    msg: () -> String,
) {
    if (throwable != null) {
        log.info(msg(), throwable)
    } else {
        log.info(msg())
    }
}

inline fun LogProducer.logw(
    throwable: Throwable? = null,
    msg: () -> String,
) {
    if (throwable != null) {
        log.warn(msg(), throwable)
    } else {
        log.warn(msg())
    }
}

inline fun LogProducer.loge(
    throwable: Throwable? = null,
    msg: () -> String = { "" },
) {
    if (throwable != null) {
        log.error(msg(), throwable)
    } else {
        log.error(msg())
    }
}
