package co.prisator.common.logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Provides a [log] to implementers, defaulting to an SLF4J logger
 * named after the implementing class.
 */
@Suppress("unused")
interface LogProducer {
    /**
     * Evaluated on every access, and named after the runtime class, so each implementer gets its
     * own logger.
     */
    val log: org.slf4j.Logger
        get() = LoggerFactory.getLogger(javaClass)
}
