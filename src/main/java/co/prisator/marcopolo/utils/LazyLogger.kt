/*
 * Property delegate that returns an SLF4J logger named for the owning object's class on every
 * read.
 */
package co.prisator.marcopolo.utils

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlin.reflect.KProperty

class LazyLogger {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Logger =
        LoggerFactory.getLogger(thisRef?.javaClass)
}
